/*
 * Gates contact loading in InviteFriendsFragment on the READ_CONTACTS runtime permission, using
 * PermissionsDispatcher helpers. showContactsWithPermissionCheck either loads contacts at once,
 * shows a rationale wrapped around a ShowContactsRequest, or asks the system directly. The
 * system's answer is handled by onContactsPermissionResult under the same file-level request code,
 * which loads contacts, opens the settings dialog or asks again.
 */
package com.galvino.launch.ui.invite

import android.Manifest
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import java.lang.ref.WeakReference

/**
 * Both request paths use this code, and onContactsPermissionResult only acts on results carrying
 * it.
 */
private val requestCode = 3
private val permissions = arrayOf(Manifest.permission.READ_CONTACTS)

internal fun InviteFriendsFragment.showContactsWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(
            activity, *permissions
        )
    ) {

        loadContacts()

    } else if (PermissionUtils.shouldShowRequestPermissionRationale(
            this, *permissions
        )
    ) {

        // The rationale UI gets a PermissionRequest, so it decides whether to go on with the
        // system prompt or cancel.
        showRationale(ShowContactsRequest(this))

    } else {

        requestPermissions(permissions, requestCode)
    }

}

private class ShowContactsRequest internal constructor(target: InviteFriendsFragment) : PermissionRequest {
    /**
     * Held weakly so a pending rationale does not keep the fragment alive; once it is collected,
     * proceed and cancel do nothing.
     */
    private val weakTarget = WeakReference<InviteFriendsFragment>(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        target.requestPermissions(permissions, requestCode)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        // Cancelling does not drop the flow but hands it to requestContactsPermission.
        target.requestContactsPermission()
    }
}

internal fun InviteFriendsFragment.onContactsPermissionResult(
    requestCode: Int,
    grantResults: IntArray
) {
    when (requestCode) {
        // Fully qualified because the requestCode parameter shadows the file-level value.
        com.galvino.launch.ui.invite.requestCode -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                loadContacts()
            } else {
                // Never ask again selected, or device policy prohibits the app from having that permission.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *permissions)) {
                    showPermissionSettingsDialog()
                } else {
                    requestContactsPermission()
                }
            }
        }
    }
}
