/*
 * Lets a rationale dialog resume or abandon the camera permission request for an
 * EditProfileFragment; it holds the fragment weakly, so both actions do nothing once the fragment
 * is collected.
 */
package com.galvino.launch.ui.profile.edit

import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

internal class CameraPermissionRequest(target: EditProfileFragment) : PermissionRequest {

    private val targetRef: WeakReference<EditProfileFragment> = WeakReference(target)

    override fun proceed() {
        val target = targetRef.get() ?: return
        target.requestPermissions(getCameraPermissions(), getRequestCodeCamera())
    }

    override fun cancel() {
        val target = targetRef.get() ?: return
        target.showCameraPermissionDenied()
    }
}
