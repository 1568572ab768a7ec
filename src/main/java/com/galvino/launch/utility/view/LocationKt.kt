/*
 * Location helpers: one turns a lambda into a Play services LocationCallback, and another asks the
 * system LocationManager whether the GPS provider is switched on.
 */
package com.galvino.launch.utility.view

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

// No-op callbacks
private val emptyBundleLambda: (Bundle?) -> Unit = {}

private val emptyIntLambda: (Int) -> Unit = {}

private val emptyProviderStatusLambda: (String?, Int, Bundle?) -> Unit = { _, _, _ -> }

private val emptyStringLambdaTwo: (String?) -> Unit = {}

private val emptyStringLambdaOne: (String?) -> Unit = {}

private val emptyLocationLambda: (Location) -> Unit = { _ -> }

private val emptyLocationResultLambda: (LocationResult?) -> Unit = {}

/**
 * The lambda is crossinline because it is called from inside the anonymous callback object rather
 * than directly in this function's body.
 */
inline fun createLocationCallback(crossinline locationResult: (LocationResult?) -> Unit): LocationCallback {
    return object : LocationCallback() {
        override fun onLocationResult(result: LocationResult?) {
            super.onLocationResult(result)
            // The result may be null, so the lambda has to handle null.
            locationResult(result)
        }
    }
}

/**
 * The service is cast directly, so a null location service throws instead of returning false.
 */
fun Context.isGpsEnabled(): Boolean =
    (getSystemService(Context.LOCATION_SERVICE) as LocationManager).isProviderEnabled(LocationManager.GPS_PROVIDER)
