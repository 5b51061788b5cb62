package app.conversion

import android.app.Activity
import android.location.Location
import android.os.Looper

import androidx.core.content.ContextCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest

/**
 * `class LocationTracker(activity: Activity`: Provides precision location services to the
 * calling sites.
 */
class LocationTracker(activity: Activity) {
    private var client: FusedLocationProviderClient
    private var request: LocationRequest
    private var callback: LocationCallback
    private var location: Location? = null

    /**
     * `init{}`: Client creation, and handler.
     */
    init {
        client = LocationServices.getFusedLocationProviderClient(activity)

        // Check for permissions.
        ContextCompat.checkSelfPermission(
            activity,
            "android.permission.ACCESS_FINE_LOCATION"
        )
        ContextCompat.checkSelfPermission(
            activity,
            "android.permission.ACCESS_COARSE_LOCATION"
        )

        // Request the last known location.
        client.lastLocation.addOnSuccessListener {
        }

        // Location request settings.
        request = LocationRequest.create()
        // Updates are requested every 10 s and accepted as often as every 5 s.
        request.setInterval(10000)
        request.setFastestInterval(5000)
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

        // Apply all request settings to a builder/request.
        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(request)

        // Create client settings manager object.
        val settingsClient = LocationServices.getSettingsClient(activity)
        // This checks whether device location settings satisfy the request, and the result arrives
        // asynchronously.
        val locationSettings = settingsClient.checkLocationSettings(builder.build())

        // Add listener to the message queue.
        locationSettings.addOnSuccessListener {

        }

        // Add a failure listener.
        locationSettings.addOnFailureListener { exception ->

        }

        // Callback handler.
        callback = object: LocationCallback() {
            // Only the last location of each batch is kept, and an empty batch leaves the previous
            // value.
            override fun onLocationResult(locationResult: LocationResult) {
                if (locationResult.locations.isEmpty()) {
                    return
                }
                for (location in locationResult.locations) {
                    this@LocationTracker.location = location
                }
            }
        }
    }

    /**
     * `fun startUpdates()`: Locks on to the request.
     */
    fun startUpdates()
    {
        try {
            // Results arrive on the main thread. Without location permission the SecurityException
            // is swallowed and no updates start.
            client.requestLocationUpdates(request, callback, Looper.getMainLooper())
        } catch (e: SecurityException) {
            // Missing location permission is ignored.
        }
    }

    /**
     * `fun stopUpdates()`: Stops the request loop.
     */
    fun stopUpdates()
    {
        // Removal matches by callback instance, which is why the same callback object is kept in a
        // field.
        client.removeLocationUpdates(callback)
    }

    /**
     * `fun getLastLocation()`: Returns last know location, to the call site.
     */
    fun getLastLocation(): Location? {
        return location
    }
}
