/*
 * Shows a permission prompt whose title, text, icon and buttons come from an argument bundle built
 * by newInstance. onCreateView reads the bundle into the lateinit fields, then onViewCreated fills
 * the views and wires the buttons by DialogType. Only SHOW_RATIONALE reports back, passing true or
 * false to callback after dismissing. ASK_NEVER_AGAIN opens the system app settings and
 * PERMISSION_DENIED just closes. The host must set callback, and it is cleared on detach.
 */
package com.galvino.launch.ui.common

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatImageView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import com.galvino.launch.R
import com.galvino.launch.ui.base.BaseAppCompatActivity

/**********************
 * Reusable PermissionDialogFragment - For requesting permissions
 *
 * Pass the callback and in callback after checking allow or deny perform your operation
 */

class PermissionDialogFragment : BaseAppCompatActivity() {

    /**
     * These are filled only from arguments in onCreateView; with no arguments set, onViewCreated
     * reads them unset and throws UninitializedPropertyAccessException, so instances must come
     * from newInstance.
     */
    private lateinit var title: String
    private lateinit var content: String
    private lateinit var type: PermissionDialogFragment.DialogType
    private lateinit var permission: String

    /**
     * Passed through the bundle by ordinal, so reordering these constants changes which dialog an
     * existing argument bundle produces.
     */
    enum class DialogType {
        SHOW_RATIONALE, PERMISSION_DENIED, ASK_NEVER_AGAIN
    }

    //to interact with activity and get the permission result
    var callback: ((Boolean) -> Any)? = null

    //to send the user to application details page
    private fun openAppDetailsSetting() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // The package name is fixed here, so the settings screen opened is always the details page
        // for com.galvino.launch.
        intent.data = Uri.fromParts("package", "com.galvino.launch", null)
        startActivity(intent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_dialog_permission, container, false)
        arguments?.let {
            title = it.getString(titleKey)
            content = it.getString(contentKey)
            permission = it.getString(permissionKey)
            // Turns the stored ordinal back into the enum, e.g. a stored int of 2 yields
            // ASK_NEVER_AGAIN.
            type = PermissionDialogFragment.DialogType.values()[it.getInt(warningKey)]
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireView().findViewById<TextView>(R.id.tvTitle)).text = title
        (requireView().findViewById<TextView>(R.id.tvContent)).text = content
        val iconView: AppCompatImageView = requireView().findViewById(R.id.ivIcon)

        // Matches the exact permission string; READ_CONTACTS and WRITE_CONTACTS share one icon,
        // and any permission not listed, such as CALL_PHONE, falls to the call icon.
        val drawable2 = when (permission) {
            Manifest.permission.CAMERA -> ContextCompat.getDrawable(requireContext(), com.galvino.launch.R.drawable.ic_menu_camera)
            Manifest.permission.ACCESS_COARSE_LOCATION -> ContextCompat.getDrawable(requireContext(), com.galvino.launch.R.drawable.ic_location_on_black_24dp)
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> ContextCompat.getDrawable(requireContext(), com.galvino.launch.R.drawable.ic_menu_gallery)
            Manifest.permission.READ_CONTACTS,Manifest.permission.WRITE_CONTACTS -> ContextCompat.getDrawable(requireContext(), com.galvino.launch.R.drawable.ic_person_black_24dp)
            Manifest.permission.READ_SMS -> ContextCompat.getDrawable(requireContext(), com.galvino.launch.R.drawable.ic_sms_black_24dp)
            else -> ContextCompat.getDrawable(requireContext(), com.galvino.launch.R.drawable.ic_call_black_dp)

        }
        iconView.setImageDrawable(drawable2)

        // Only SHOW_RATIONALE keeps both buttons; the other two types hide the negative button,
        // leaving a single action.
        when (type) {
            DialogType.SHOW_RATIONALE -> {
                requireView().findViewById<Button>(R.id.btnPositive).text = getString(R.string.btn_text_allow)
                requireView().findViewById<Button>(R.id.btnNegative).text = getString(R.string.btn_text_deny)
            }

            DialogType.PERMISSION_DENIED -> {
                requireView().findViewById<Button>(R.id.btnNegative).visibility = View.GONE
                requireView().findViewById<Button>(R.id.btnPositive).text = getString(R.string.text_ok)
            }

            DialogType.ASK_NEVER_AGAIN -> {
                requireView().findViewById<Button>(R.id.btnPositive).text = getString(R.string.text_open_setting)
                requireView().findViewById<Button>(R.id.btnNegative).visibility = View.GONE
            }
        }

        // For SHOW_RATIONALE nothing happens when callback is null, not even dismiss, so the
        // dialog stays open until a callback is set.
        requireView().findViewById<Button>(R.id.btnPositive).setOnClickListener {
            when (type) {
                DialogType.SHOW_RATIONALE -> {
                    callback?.let { it -> //callback for the activity
                        dismiss()
                        // Dismissed before the result is delivered, so the callback runs after the
                        // dialog has been told to close.
                        it.invoke(true)
                    }
                }

                // The settings screen opens before dismiss() runs for this type.
                DialogType.ASK_NEVER_AGAIN -> {
                    openAppDetailsSetting()
                    dismiss()
                }
                DialogType.PERMISSION_DENIED -> dismiss() // OK
            }
        }
        // The negative button is hidden for every type but SHOW_RATIONALE, so the other branch
        // does nothing; false is passed only when a callback is set.
        requireView().findViewById<Button>(R.id.btnNegative).setOnClickListener {
            when (type) {
                DialogType.SHOW_RATIONALE -> {
                    callback?.let { it ->
                        dismiss()
                        it.invoke(false)
                    }
                }
                else -> {}
            }
        }
    }


    //free up memory to avoid memory leaks
    override fun onDetach() {
        super.onDetach()
        // Once detached, callback stays null until the host assigns it again, and until then the
        // rationale buttons do not respond.
        callback = null
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.let {
            // The title feature has to be dropped before the dialog gets its content, which is why
            // it happens while the dialog is being created.
            it.requestFeature(Window.FEATURE_NO_TITLE)
            // Makes the window background transparent so only the inflated layout draws behind the
            // content.
            it.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            // Back presses and outside touches do not close the dialog, so it closes only through
            // its buttons.
            isCancelable = false
        }
        return dialog
    }

    /*
    DialogFragment creator to create the instance of the dialog
     */
    companion object {
        private var titleKey = "ARG_TITLE"
        private var contentKey = "ARG_CONTENT"
        private var permissionKey = "ARG_PERMISSION"
        private var warningKey = "ARG_WARNING"
        /**
         * The permissions parameter is a single permission string that selects the icon; the type
         * is stored as its ordinal under warningKey.
         */
        fun newInstance(title: String, content: String, permissions: String, type: DialogType) = PermissionDialogFragment().apply {
            arguments = Bundle().apply {
                putString(titleKey, title)
                putString(contentKey, content)
                putString(permissionKey, permissions)
                putInt(warningKey, type.ordinal)
            }
        }
    }

}
