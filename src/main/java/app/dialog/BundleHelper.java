/*
 * Fails on a null value or bundle, naming the given parameter, then returns the bundle's int
 * stored under key, or 0 when the key is absent.
 */
package app.dialog;

import android.os.Bundle;

public final class BundleHelper {

    public static int readInt(String value, String valueParamName, Bundle bundle, String bundleParamName, String key) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, valueParamName);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bundle, bundleParamName);
        return bundle.getInt(key);
    }
}
