/*
 * Runs the fine-location permission flow for SelectLocationActivity. requestLocationWithCheck does
 * one of three things: it goes straight to requestLocation, shows a rationale, or asks the system
 * for the permission. The activity must forward its permission result to handlePermissionResult,
 * which ends the flow under the same request code.
 */
package com.galvino.launch.ui.location

import android.support.v4.app.ActivityCompat
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import java.lang.ref.WeakReference

/**
 * The request calls and the result check share this code, so handlePermissionResult ignores
 * results from other requests.
 */
private val REQUEST_CODE: Int = 7

private val PERMISSIONS: Array<String> = arrayOf("android.permission.ACCESS_FINE_LOCATION")

fun SelectLocationActivity.requestLocationWithCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSIONS)) {
        requestLocation()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSIONS)) {
        showLocationRationale(LocationPermissionRequest(this))
    } else {
        ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_CODE)
    }
}

fun SelectLocationActivity.handlePermissionResult(requestCode: Int, grantResults: IntArray) {
    if (requestCode == REQUEST_CODE) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            requestLocation()
        } else {
            // After a denial, the system offering no rationale means the user chose not to be
            // asked again.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSIONS)) {
                showPermissionNeverAskAgain()
            } else {
                showPermissionDenied()
            }
        }
    }
}

/**
 * Holds the activity weakly, so a pending rationale does not keep it alive, and both actions do
 * nothing once it is collected.
 */
private class LocationPermissionRequest(target: SelectLocationActivity) : PermissionRequest {
    private val weakTarget: WeakReference<SelectLocationActivity> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.showPermissionDenied()
    }
}
