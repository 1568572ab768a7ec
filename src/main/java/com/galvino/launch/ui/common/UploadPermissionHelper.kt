/*
 * Runs the camera and gallery permission flows for UploadPrescriptionSheet as extension functions.
 * Each show function launches directly when the permissions are held, shows a rationale carrying a
 * PermissionRequest when one is due, or else requests the permissions with its own request code.
 * onCameraPermissionResult routes both request codes, launching on success and otherwise choosing
 * the never-ask-again or denied handler. The request classes let the rationale UI continue or
 * cancel the flow later.
 */
package com.galvino.launch.ui.common

import android.Manifest
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import java.lang.ref.WeakReference

/**
 * Camera use needs storage as well, and both must be granted before launchCamera runs.
 */
private val cameraPermissions: Array<String> = arrayOf(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
private val storagePermissions: Array<String> = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
/**
 * These codes tell the two flows apart in onCameraPermissionResult; any other code is ignored
 * there.
 */
private val cameraRequestCode: Int = 5
private val storageRequestCode: Int = 6


fun UploadPrescriptionSheet.showCameraWithPermissionCheck(){
    when{
        PermissionUtils.hasSelfPermissions(activity, *cameraPermissions) -> launchCamera()
        PermissionUtils.shouldShowRequestPermissionRationale(this, *cameraPermissions) -> showCameraRationale(CameraPermissionRequest(this))
        else -> requestPermissions(cameraPermissions, cameraRequestCode)
    }
}

fun UploadPrescriptionSheet.onCameraPermissionResult(requestCode: Int, grantResults: IntArray){
    if( requestCode== cameraRequestCode){
        when {
            PermissionUtils.verifyPermissions(*grantResults) -> launchCamera()
            // A denial with no rationale due is treated as never ask again; a denial where a
            // rationale is due counts as a plain denial.
            !PermissionUtils.shouldShowRequestPermissionRationale(this, *cameraPermissions) -> showCameraPermissionNeverAskAgain()
            else -> showCameraPermissionDenied()
        }
    }else if( requestCode== storageRequestCode){
        when {
            PermissionUtils.verifyPermissions(*grantResults) -> launchGallery()
            !PermissionUtils.shouldShowRequestPermissionRationale(this, *storagePermissions) -> showGalleryPermissionNeverAskAgain()
            else -> showGalleryPermissionDenied()
        }
    }
}

fun UploadPrescriptionSheet.showStorageWithPermissionCheck() {
    when{
        PermissionUtils.hasSelfPermissions(activity, *storagePermissions) -> launchGallery()
        PermissionUtils.shouldShowRequestPermissionRationale(this, *storagePermissions) -> showGalleryRationale(StoragePermissionRequest(this))
        else -> requestPermissions(storagePermissions, storageRequestCode)
    }

}

private class CameraPermissionRequest(target: UploadPrescriptionSheet) : PermissionRequest {

    /**
     * Held weakly so a pending rationale does not keep the sheet alive; once it is collected,
     * proceed and cancel do nothing.
     */
    private val weakTarget = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        target.requestPermissions(cameraPermissions, cameraRequestCode)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.showCameraPermissionDenied()
    }
}

private class StoragePermissionRequest(target: UploadPrescriptionSheet) : PermissionRequest {

    private val weakTarget = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        target.requestPermissions(storagePermissions, storageRequestCode)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.showGalleryPermissionDenied()
    }
}
