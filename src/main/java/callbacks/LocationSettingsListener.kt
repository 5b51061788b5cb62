package callbacks

import androidx.activity.result.IntentSenderRequest

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.lordatec.torqapp.ui.activity.ToolScanA

/**
 * `class LocationSettingsListener`: The answer to ToolScanA's location-settings check. When the
 * user can switch location on, Play services' dialog is shown through the activity's
 * permissionLauncher (its result goes to ActivityResultListener). Settings already met start the
 * scan; otherwise no scan follows.
 */
class LocationSettingsListener(private val activity: ToolScanA, private val task: Task<LocationSettingsResponse>) :
    OnCompleteListener<LocationSettingsResponse> {
    override fun onComplete(result: Task<LocationSettingsResponse>) {
        try {
            task.getResult(ApiException::class.java)
            activity.log("`LocationSettingsListener`: Location settings satisfied. Calling `prepareBLEScan()`.")
            activity.prepareBLEScan()
        } catch (exception: ResolvableApiException) {
            activity.log("`LocationSettingsListener`: Asking the user to switch location on.")
            activity.permissionLauncher.launch(IntentSenderRequest.Builder(exception.resolution).build())
        } catch (exception: ApiException) {
            activity.log("`LocationSettingsListener`: Location settings unavailable. $exception")
            activity.swipeRefreshLayout.isRefreshing = false
        }
    }
}
