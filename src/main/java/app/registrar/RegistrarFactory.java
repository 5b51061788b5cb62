/*
 * Builds one component from a dependency container, with the kind fixed in the constructor
 * deciding what is built. Seven preset instances cover kinds 0 to 6. Kinds 0, 1, 3, 4 and the
 * default pass the container to a static method on a registrar class and return its result. Kind 2
 * builds a VersionPublisher from the Context and the set of ResponseSplitter components. Kind 5
 * builds a ConfigListenerFactory from the set of ComponentListener components and one
 * ListenerHolder created lazily and shared across calls.
 */
package app.registrar;

import android.content.Context;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

import java.util.Set;

import i7.ComponentListener;
import i7.ConfigListenerFactory;
import i7.ListenerHolder;
import o6.ResponseSplitter;
import o6.VersionPublisher;
import t5.ComponentContainer;
import t5.ComponentFactory;
import t5.Container;

public final class RegistrarFactory implements ComponentFactory {
    public static final RegistrarFactory abtRegistrar = new RegistrarFactory(0);
    public static final RegistrarFactory transportRegistrar = new RegistrarFactory(1);
    public static final RegistrarFactory heartBeatRegistrar = new RegistrarFactory(2);
    public static final RegistrarFactory installationsRegistrar = new RegistrarFactory(3);
    public static final RegistrarFactory perfRegistrar = new RegistrarFactory(4);
    public static final RegistrarFactory configListenerRegistrar = new RegistrarFactory(5);
    public static final RegistrarFactory remoteConfigRegistrar = new RegistrarFactory(6);
    /**
     * Read on every create call. Kind 6 and any value outside 0 to 6 reach the default branch, so
     * a new RegistrarFactory(9) builds the same thing as remoteConfigRegistrar.
     */
    public final int kind;

    public RegistrarFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object create(Container container) {
        switch (this.kind) {
            case 0:
                return AbtRegistrar.a(container);
            case 1:
                return TransportRegistrar.a(container);
            case 2:
                // Kinds 2 and 5 cast the container to ComponentContainer, so a Container of any
                // other type throws ClassCastException on these paths.
                ComponentContainer componentContainer = (ComponentContainer) container;
                Context context = componentContainer.get(Context.class);
                Set<ResponseSplitter> setOf = componentContainer.setOf(ResponseSplitter.class);
                return new VersionPublisher(context, setOf);
            case 3:
                return FirebaseInstallationsRegistrar.a(container);
            case 4:
                return FirebasePerfRegistrar.a(container);
            case 5:
                Set<ComponentListener> setOf2 = ((ComponentContainer) container).setOf(ComponentListener.class);
                // Lazily create the shared holder (double-checked locking).
                ListenerHolder listenerHolder = ListenerHolder.instance;
                if (listenerHolder == null) {
                    synchronized (ListenerHolder.class) {
                        listenerHolder = ListenerHolder.instance;
                        if (listenerHolder == null) {
                            listenerHolder = new ListenerHolder(0);
                            ListenerHolder.instance = listenerHolder;
                        }
                    }
                }
                // Every ConfigListenerFactory built after the first call gets the same holder,
                // while the listener set is read from the container again on each call.
                return new ConfigListenerFactory(setOf2, listenerHolder);
            default:
                return RemoteConfigRegistrar.a(container);
        }
    }
}
