/*
 * Works out once, in the constructor, whether Firebase data collection is on by default. A flag
 * stored in a per-name SharedPreferences file takes priority. Without it, the app manifest's
 * meta-data entry is used, and without both the result is true.
 */
package datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import n6.c_2;

public class DataCollectionSettings {
    public boolean enabled;
    public final c_2 postManifestInit;
    public final SharedPreferences preferences;
    public final Context storageContext;

    public DataCollectionSettings(Context context, String settingsName, c_2 postManifestInit) {
        Context renamedContext = context;
        int sdkInt = Build.VERSION.SDK_INT;
        // on API 24+ the preferences live in device-protected storage
        if (sdkInt >= 24) {
            Object ignored = d0.a_2.a_5;
            if (sdkInt >= 24) {
                renamedContext = context.createDeviceProtectedStorageContext();
            } else {
                renamedContext = null;
            }
        }
        this.storageContext = renamedContext;
        this.preferences = renamedContext.getSharedPreferences("com.google.firebase.common.prefs:" + settingsName, 0);
        this.postManifestInit = postManifestInit;
        // readEnabled reads preferences and storageContext, so it must run after both are
        // assigned.
        this.enabled = readEnabled();
    }

    private boolean readEnabled() {
        Bundle bundle;
        if (this.preferences.contains("firebase_data_collection_default_enabled")) {
            return this.preferences.getBoolean("firebase_data_collection_default_enabled", true);
        }
        try {
            PackageManager packageManager = this.storageContext.getPackageManager();
            if (packageManager != null) {
                // Flag 128 is PackageManager.GET_META_DATA; without it, metaData is left null.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(this.storageContext.getPackageName(), 128);
                if (applicationInfo != null && (bundle = applicationInfo.metaData) != null && bundle.containsKey("firebase_data_collection_default_enabled")) {
                    return applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return true;
    }
}
