/*
 * Makes saving a news bitmap depend on write access to storage. If access is already granted, the
 * bitmap is saved at once. Otherwise a NewsDetailPermissionRequest is stored in pendingRequest and
 * is either handed to the rationale or followed by a direct system request. The activity must pass
 * its permission results to onRequestPermissionsResult here, which acts on the stored request and
 * then clears it. Only one request is held; a second call replaces the first.
 */
package com.galvino.launch.ui.home.news

import android.Manifest
import android.graphics.Bitmap
import android.support.v4.app.ActivityCompat
import com.galvino.launch.data.models.News
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.GrantableRequest

private val REQUEST_CODE = 4
private val PERMISSIONS = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE
)

// Request waiting for the user's answer to the rationale or the system dialog
private var pendingRequest: GrantableRequest? = null

/**
 * Exposed so NewsDetailPermissionRequest.proceed can repeat the request with the same code and
 * permissions.
 */
fun getPermissions(): Array<String> = PERMISSIONS

fun getRequestCode(): Int = REQUEST_CODE

fun NewsDetailActivity.saveBitmapWithPermissionCheck(
        bitmap: Bitmap,
        news: News
) {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSIONS)) {
        saveBitmap(bitmap, news)
    } else {
        // The request is stored before either branch, so a later grant can still reach the bitmap
        // and news.
        pendingRequest = NewsDetailPermissionRequest(this, bitmap, news)
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSIONS)) {
            pendingRequest?.let { requestStoragePermission(it) }
        } else {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_CODE)
        }
    }
}

fun NewsDetailActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CODE -> {
            when {
                // Every permission granted: the stored request saves the bitmap.
                PermissionUtils.verifyPermissions(*grantResults) -> pendingRequest?.grant()
                // Denied with no rationale to show is treated as "never ask again".
                !PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSIONS) -> showNeverAskStoragePermission()
                else -> showDeniedStoragePermission()
            }
            // Cleared whatever the outcome; results with other request codes are ignored.
            pendingRequest = null
        }
    }
}
