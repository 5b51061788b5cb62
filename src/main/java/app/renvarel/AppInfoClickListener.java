/*
 * Handles clicks on the app-info screen, with the action chosen at construction deciding what
 * opens: 0 starts the open-source licences activity, 1 opens the Apache licence URL, 2 opens the
 * privacy URL and any other value opens the EULA URL. The three URL cases read the address from a
 * string resource, wrap it in a VIEW intent and start it from the fragment, logging before and
 * after each launch.
 */
package app.renvarel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.lordatec.torqapp.R;
import com.lordatec.torqapp.ui.fragment.AppInfoF;

public final class AppInfoClickListener implements View.OnClickListener {
    /**
     * The action is fixed for each listener instance, and values outside 0 to 2 fall to the EULA
     * branch rather than being rejected.
     */
    public final int action;
    public final AppInfoF fragment;

    public AppInfoClickListener(AppInfoF fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                fragment.log("`thirdPartyListener():` Executing. Launching `OssLicensesMenuActivity`.");
                // The licences activity is started with requireContext() as its context.
                fragment.startActivity(new Intent(fragment.requireContext(), OssLicensesMenuActivity.class));
                fragment.log("`thirdPartyListener():` Completed.");
                return;
            }
            case 1: {
                String url = fragment.getString(R.string.apacheLicense);
                fragment.log("`materialIconClickListener():` Executing. Creating web Intent to display on screen.");
                // A VIEW intent with a URI lets the system choose an app that can show it; if none
                // is installed, startActivity throws ActivityNotFoundException, which nothing here
                // catches.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                fragment.startActivity(intent);
                fragment.log("`materialIconClickListener():` Completed.");
                return;
            }
            case 2: {
                String url = fragment.getString(R.string.lordatecPrivacy);
                fragment.log("`privacyClickListener():` Executing. Creating web Intent to display on screen.");
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                fragment.startActivity(intent);
                fragment.log("`privacyClickListener():` Completed.");
                return;
            }
            default: {
                String url = fragment.getString(R.string.appEULA);
                fragment.log("`privacyClickListener():` Executing. Creating web Intent to display on screen.");
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                fragment.startActivity(intent);
                fragment.log("`privacyClickListener():` Completed.");
                return;
            }
        }
    }
}
