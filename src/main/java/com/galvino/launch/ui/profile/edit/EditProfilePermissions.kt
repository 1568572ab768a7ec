/*
 * Drives the camera and gallery permission checks for EditProfileFragment. Each showXWithCheck
 * opens the feature when its permissions are already held. It shows a rationale carrying a request
 * object when the system asks for one, and otherwise requests the permissions directly. The
 * fragment's permission result then goes to onCameraPermissionResult, which opens the feature or
 * shows the settings or denied message. The codes and permission arrays stay private here and
 * reach the request classes through the getters.
 */
package com.galvino.launch.ui.profile.edit

import android.Manifest
import permissions.dispatcher.PermissionUtils

fun EditProfileFragment.showCameraWithCheck() {
    // The camera path needs both CAMERA and WRITE_EXTERNAL_STORAGE, so holding only storage still
    // leads to a request.
    if (PermissionUtils.hasSelfPermissions(activity, *CAMERA_PERMISSIONS)) {
        openCamera()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *CAMERA_PERMISSIONS)) {
        showCameraRationale(CameraPermissionRequest(this))
    } else {
        requestPermissions(CAMERA_PERMISSIONS, REQUEST_CAMERA)
    }
}

fun EditProfileFragment.showStorageWithCheck() {
    if (PermissionUtils.hasSelfPermissions(activity, *STORAGE_PERMISSIONS)) {
        openGallery()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *STORAGE_PERMISSIONS)) {
        showGalleryRationale(StoragePermissionRequest(this))
    } else {
        requestPermissions(STORAGE_PERMISSIONS, REQUEST_STORAGE)
    }
}

fun EditProfileFragment.onCameraPermissionResult(requestCode: Int, grantResults: IntArray) {
    // Handles both request codes despite its name; any other code falls through and is ignored.
    when (requestCode) {
        REQUEST_CAMERA -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                openCamera()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *CAMERA_PERMISSIONS)) {
                showCameraPermissionSettings()
            } else {
                showCameraPermissionDenied()
            }
        }
        REQUEST_STORAGE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                openGallery()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *STORAGE_PERMISSIONS)) {
                showGalleryPermissionSettings()
            } else {
                showGalleryPermissionDenied()
            }
        }
    }
}

fun getCameraPermissions() = CAMERA_PERMISSIONS

fun getStoragePermissions() = STORAGE_PERMISSIONS

fun getRequestCodeCamera() = REQUEST_CAMERA

fun getRequestCodeStorage() = REQUEST_STORAGE

/**
 * The two codes must stay distinct so each result reaches its own branch.
 */
private val REQUEST_CAMERA = 1
private val REQUEST_STORAGE = 2

private val CAMERA_PERMISSIONS = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE)

private val STORAGE_PERMISSIONS = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE)
