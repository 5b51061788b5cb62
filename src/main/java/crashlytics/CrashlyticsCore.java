/*
 * Gives access to the Crashlytics component registered on the default Firebase app and lets
 * callers turn crash collection on or off. The setter works under the controller's arbiter lock:
 * it stores the requested value, writes or removes it in SharedPreferences, then updates the
 * arbiter's state under a second lock.
 */
package crashlytics;

import android.content.SharedPreferences;

import java.util.Objects;

import j4.j_2;

import y5.b0_2;
import y5.w_2;

public class CrashlyticsCore {
    public final w_2 controller;

    public CrashlyticsCore(w_2 controller) {
        this.controller = controller;
    }

    public static CrashlyticsCore getInstance() {
        com.google.firebase.a_2 app = com.google.firebase.a_2.b();
        app.a();
        CrashlyticsCore crashlyticsCore = app.d.a(CrashlyticsCore.class);
        // A missing component throws NullPointerException with this message rather than returning
        // null.
        Objects.requireNonNull(crashlyticsCore, "FirebaseCrashlytics component is not present.");
        return crashlyticsCore;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        w_2 crashlyticsController = this.controller;
        Boolean requested = enabled;
        b0_2 arbiter = crashlyticsController.b;
        synchronized (arbiter) {
            if (requested != null) {
                arbiter.f = false;
            }
            Boolean resolved;
            if (requested != null) {
                resolved = requested;
            } else {
                com.google.firebase.a_2 app = arbiter.b;
                app.a();
                resolved = arbiter.a(app.a);
            }
            arbiter.g = resolved;
            SharedPreferences.Editor edit = arbiter.a.edit();
            if (requested != null) {
                edit.putBoolean("firebase_crashlytics_collection_enabled", requested.booleanValue());
            } else {
                edit.remove("firebase_crashlytics_collection_enabled");
            }
            // commit writes synchronously on the calling thread, so the setting is on disk before
            // the method returns; its boolean result is ignored.
            edit.commit();
            synchronized (arbiter.c) {
                if (arbiter.b()) {
                    if (!arbiter.e) {
                        arbiter.d.b(null);
                        arbiter.e = true;
                    }
                } else if (arbiter.e) {
                    arbiter.d = new j_2<>();
                    arbiter.e = false;
                }
            }
        }
    }
}
