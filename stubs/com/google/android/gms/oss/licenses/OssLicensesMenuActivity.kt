/*
 * Stand-in for play-services-oss-licenses' licence list (the library is not served here): an
 * empty screen under the library's class name, so AppInfoF's "third-party licences" link has a target.
 */
package com.google.android.gms.oss.licenses

import androidx.appcompat.app.AppCompatActivity

class OssLicensesMenuActivity : AppCompatActivity()
