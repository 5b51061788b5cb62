/*
 * Holds the analytics provider, a listener list, and a settings cache and file store that start as
 * defaults. The volatile fields can be swapped, and each new value is seen by other threads.
 */
package crashlytics;

import java.util.ArrayList;
import java.util.List;

import t5.s_2;

public class CrashlyticsController {
    public final p6.a_2<s5.a_2> analyticsProvider;
    public volatile x5.b_2 settingsCache;
    public final List<x5.a_2> listeners;
    public volatile w5.a_2 fileStore;

    public CrashlyticsController(p6.a_2<s5.a_2> analyticsProvider) {
        x5.c_2 defaultSettingsCache = new x5.c_2();
        y.d_2 defaultFileStore = new y.d_2(3);
        this.analyticsProvider = analyticsProvider;
        this.settingsCache = defaultSettingsCache;
        this.listeners = new ArrayList<>();
        this.fileStore = defaultFileStore;
        // registers a handler with the provider
        ((s_2) analyticsProvider).a(new AnalyticsAvailableHandler(this, 2));
    }
}
