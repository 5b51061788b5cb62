package app.dialog;

import android.os.Bundle;

public final class BundleHelper {

    public static int readInt(String value, String valueParamName, Bundle bundle, String bundleParamName, String key) {
        i5.Intrinsics.checkNotNullParameter(value, valueParamName);
        i5.Intrinsics.checkNotNullParameter(bundle, bundleParamName);
        // Bundle.getInt returns 0 when the key is missing or holds no int.
        return bundle.getInt(key);
    }
}
