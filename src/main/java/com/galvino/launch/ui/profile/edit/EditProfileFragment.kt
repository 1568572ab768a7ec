/*
 * Lets the signed-in customer edit their name, email and gender, and optionally replace their
 * profile photo, then saves the result. onViewCreated fills the form through loadCustomer and sets
 * up the photo tap and the update button. Camera and gallery choices from the picker bottom sheet
 * come back as AppAction events on the bus and lead to showCameraWithCheck or
 * showStorageWithCheck, then to pickImage, the crop screen (request code 203) and
 * onActivityResult. That sets imageUri, which updateCustomer later sends along with the form
 * fields. Every Rx subscription is registered with this fragment through subscribeWithManager.
 */
package com.galvino.launch.ui.profile.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.events.AppAction
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.repository.Repositories
import com.galvino.launch.data.api.Api
import com.galvino.launch.data.models.Gender
import com.galvino.launch.data.models.Language
import com.galvino.launch.data.persistence.Customer
import com.galvino.launch.data.persistence.Database
import com.galvino.launch.ui.base.BaseFragment
import com.galvino.launch.ui.common.ImagePickerBottomSheet
import com.galvino.launch.ui.common.PermissionDialogFragment
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.view.HideKeyboardRunnable
import com.galvino.launch.utility.view.SoftInputRunnable
import com.galvino.launch.utility.view.getTrimmedText
import com.galvino.launch.utility.view.subscribeWithManager
import com.mlsdev.rximagepicker.RxImagePicker
import com.mlsdev.rximagepicker.Sources
import com.mlsdev.rximagepicker.RxImageConverters
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_edit_profile.*
import permissions.dispatcher.PermissionRequest
import timber.log.Timber
import javax.inject.Inject

/**
 * Shared state is limited to imageUri and profileImageUrl; everything else is read straight from
 * the views or from AppPreferences when needed.
 */
class EditProfileFragment : BaseFragment() {

    @Inject
    lateinit var analytics: AnalyticsTracker
    @Inject
    lateinit var preferences: AppPreferences
    @Inject
    lateinit var api: Api
    @Inject
    lateinit var bus: StickyEventBus<Any>
    @Inject
    lateinit var repository: Repositories
    @Inject
    lateinit var database: Database

    /**
     * Null until a crop finishes with RESULT_OK; a null value here means updateCustomer sends the
     * customer without a new photo.
     */
    private var imageUri: Uri? = null
    /**
     * Holds the remote photo URL from the last loaded customer, replaced by the update response
     * only when that response carries a non-null URL.
     */
    private var profileImageUrl: String? = null

    /**
     * Reads the customer on the io scheduler and fills the form on the main thread; each onNext
     * emission overwrites the fields, so any text typed before a later emission is replaced.
     */
    private fun loadCustomer() {
        repository.customer.getCustomer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithManager(hasDisposableManager = this,
                        onError = {
                            Timber.e(it, "Failed to getCustomer customer model")
                        },
                        onNext = {
                            etName.setText(it.name)
                            tvMobile?.setText(it.mobile)
                            etEmail.setText(it.email)

                            spinnerGender.setText(Gender.toString(requireContext(), Gender.value(it.gender)))
                            profileImageUrl = it.profileImageUrl

                            val builder = RequestOptions().placeholder(R.drawable.ic_user_default_image)
                                    .error(R.drawable.ic_user_default_image)
                                    .circleCrop()
                                    .centerCrop()

                            Glide.with(requireContext())
                                    .applyDefaultRequestOptions(builder)
                                    .asBitmap()
                                    .load(it.profileImageUrl.orEmpty())
                                    .into(ivProfilePic)
                        })
    }

    /**
     * Reading this property has side effects: the validators run in order name, email, gender, and
     * && stops at the first failure. With an empty name and a bad email, only the name error is
     * shown and focused. Only when all three pass is the keyboard hidden; the result is returned
     * even if hiding throws.
     */
    private val hideKeyboardIfValid: Boolean
        get() {
            val valid = validateName() && validateEmail() && validateGender()
            if (valid) {
                try {
                    // Setting the window to keep the keyboard hidden stops it from reopening after
                    // it is dismissed below.
                    activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                    if (activity?.currentFocus != null) {
                        activity?.currentFocus?.windowToken?.let {
                            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)
                        }
                    }
                } catch (ex: Exception) {
                    Timber.e(ex, "Failed to hide keyboard")
                }

            }
            return valid
        }

    /**
     * Builds the Customer from the form plus id, mobile number and pincode kept in preferences;
     * the mobile number is not read back from tvMobile. The loading state is shown first and is
     * cleared on both success and error. On success, the host activity is finished.
     */
    private fun updateCustomer() {
        rootLayout.showLoading()

        val customerId = preferences.customerId
        val customerName = etName.getTrimmedText()
        // Maps the selected label back to the Gender enum and stores its constant name;
        // validateGender has already rejected a blank selection before this runs.
        val gender = Gender.toEnum(requireContext(), spinnerGender.getTrimmedText()).name
        val customerMobile = preferences.customerMobileNumber
        val customerEmail = etEmail.getTrimmedText()
        // The language preference is always sent as EN, whatever the customer had before.
        val languageEn = Language.EN.name
        val pin = preferences.pincode

        val customer = Customer(
                id = customerId,
                name = customerName,
                currentPincode = pin,
                gender = gender,
                mobile = customerMobile,
                email = customerEmail,
                languagePreference = languageEn
        )

        // imageUri may be null here, in which case only the text fields are part of the update.
        repository.customer.updateCustomerWithImage(customer, imageUri)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithManager(hasDisposableManager = this,
                        onError = {
                            rootLayout.showContent()
                            Timber.e(it, "error updating data")
                            Toast.makeText(context,
                                    getString(R.string.err_customer_data_update),
                                    Toast.LENGTH_SHORT).show()
                        },
                        onNext = {
                            Toast.makeText(context,
                                    getString(R.string.text_successfully_updated),
                                    Toast.LENGTH_SHORT).show()
                            if (it.profileImageUrl != null) {
                                profileImageUrl = it.profileImageUrl
                            }
                            rootLayout.showContent()
                            activity?.finish()
                        })
    }

    /**
     * Checks the trimmed text against Android's EMAIL_ADDRESS pattern, so a blank field also
     * fails. On success, the wrapper's error is turned off instead of only being set to null.
     */
    private fun validateEmail(): Boolean {
        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(etEmail.getTrimmedText()).matches()) {
            tilEmail.error = getString(R.string.err_msg_invalid_email)
            focusAndShowError(etEmail)
            return false
        }
        // Turning error display off also removes the error text from tilEmail.
        tilEmail.isErrorEnabled = false
        return true
    }

    /**
     * trim with it <= ' ' strips spaces and control characters, so a label made only of whitespace
     * counts as empty. On failure the field is focused, marked and its dropdown opened so a gender
     * can be picked at once.
     */
    private fun validateGender(): Boolean {
        return if (spinnerGender.text.toString().trim { it <= ' ' }.isEmpty()) {
            focusAndShowError(spinnerGender)
            spinnerGender.error = getString(R.string.err_msg_gender)
            spinnerGender.showDropDown()
            false
        } else {
            spinnerGender.error = null
            true
        }
    }

    /**
     * Rejects a name that is empty after trimming; the text is not trimmed here, but
     * updateCustomer sends the trimmed value.
     */
    private fun validateName(): Boolean {
        val nameEditText = etName.text.toString()

        if (nameEditText.trim { it <= ' ' }.isEmpty()) {
            layoutName.error = getString(R.string.err_first_name)
            focusAndShowError(etName)
            return false
        } else {
            layoutName.isErrorEnabled = false
        }

        return true
    }

    /**
     * Records the cropped image as the photo to upload, then shows it. The circle is made with
     * RoundedBitmapDrawableFactory in setResource instead of through the request options.
     */
    private fun showProfileImage(imageUri: Uri?) {
        this.imageUri = imageUri
        val builder = RequestOptions().placeholder(R.drawable.ic_user_default_image)
                .error(R.drawable.ic_user_default_image)
                .centerCrop()

        Glide.with(this)
                .applyDefaultRequestOptions(builder)
                .asBitmap()
                .load(imageUri ?: "")
                .into(object : BitmapImageViewTarget(ivProfilePic) {
                    override fun setResource(resource: Bitmap?) {
                        val circularBitmapDrawable = RoundedBitmapDrawableFactory.create(requireContext().resources, resource)
                        circularBitmapDrawable.isCircular = true
                        // ivProfilePic is null-checked because the bitmap can arrive after the
                        // view is gone.
                        ivProfilePic?.setImageDrawable(circularBitmapDrawable)
                    }
                })
    }

    /**
     * Gets an image from the given source, converts the returned uri with RxImageConverters and
     * opens the crop screen on it. The crop keeps a fixed aspect ratio; its shape is RECTANGLE on
     * API 28 (P) and above and OVAL below.
     */
    private fun pickImage(option: Sources) {
        RxImagePicker.with(activity)
                .requestImage(option)
                .flatMap { uri -> RxImageConverters.uriToFullImage(context, uri) }
                .subscribeWithManager(this,
                        onError = {
                            Timber.e(it, option.name, " is not working")
                        },
                        onNext = {
                            val applySdk = Build.VERSION.SDK_INT
                            val cropImageIntent = CropImage.activity(it)
                            cropImageIntent.setFixAspectRatio(true)
                            val indicator = if (applySdk >= Build.VERSION_CODES.P)
                                CropImageView.CropShape.RECTANGLE
                            else
                                CropImageView.CropShape.OVAL
                            cropImageIntent.setCropShape(indicator)
                            startActivityForResult(cropImageIntent.getIntent(requireContext()), 203)
                        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_edit_profile, container, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 203 is the request code of the crop screen started in pickImage
        if (requestCode == 203) {
            if (resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK is handled; a cancelled crop leaves any earlier imageUri in
                // place.
                val result = CropImage.getActivityResult(data)
                showProfileImage(result.uri)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every request code is passed on to onCameraPermissionResult, which handles the
        // permission outcome for the camera and gallery checks.
        onCameraPermissionResult(requestCode, grantResults)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.setTitle(getString(R.string.title_edit_profile))

        activity?.let {
            // SoftInputRunnable for etName is posted to run 100 ms later instead of being run
            // inline.
            Handler().postDelayed(SoftInputRunnable(it, true, etName), 100)
        }

        // These labels must be the same strings that Gender.toEnum accepts, since the chosen text
        // is mapped back to the enum in updateCustomer.
        val genders = ArrayList(Gender.strings(requireContext()))
        val genderAdapter = ArrayAdapter(activity,
                android.R.layout.simple_spinner_dropdown_item, genders)

        spinnerGender.setAdapter(genderAdapter)

        // Called after the adapter is set, so the loaded gender label is shown in a dropdown that
        // already has its options.
        loadCustomer()

        // Hides the keyboard the same way hideKeyboardIfValid does, then opens the picker sheet on
        // the child fragment manager. The choice made in the sheet arrives through the bus handler
        // below, not through a return value.
        ivProfilePic.setOnClickListener {
            try {
                activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                if (activity?.currentFocus != null) {
                    activity?.currentFocus?.windowToken?.let {
                        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)
                    }
                }
            } catch (ex: Exception) {
                Timber.e(ex, "Failed to hide keyboard")
            }
            val title = getString(R.string.text_add_your_photograph)
            val subTitle = getString(R.string.text_choose_an_option_to_upload)
            ImagePickerBottomSheet.newInstance(title, subTitle).show(childFragmentManager, ImagePickerBottomSheet::class.java.canonicalName)
        }

        btnUpdate.setOnClickListener {
            // The update only starts when all three fields pass validation.
            if (hideKeyboardIfValid) {
                updateCustomer()
            }
        }

        // Only the camera and gallery picker actions start anything; all other AppAction values
        // are ignored.
        bus.observeOfType(AppAction::class)
                .subscribeWithManager(hasDisposableManager = this,
                        onError = {
                            Timber.e(it, "Failure in event bus")
                        },
                        onNext = {
                            when (it) {
                                AppAction.ACTION_ON_PICKER_CAMERA_CLICK -> showCameraWithCheck()
                                AppAction.ACTION_ON_PICKER_GALLERY_CLICK -> showStorageWithCheck()
                                else -> {}
                            }
                        })
    }

    /**
     * The keyboard is forced visible only if the view actually took focus.
     */
    private fun focusAndShowError(view: View) {
        if (view.requestFocus()) {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    override fun onDestroyView() {
        activity?.let {
            // A zero delay still defers HideKeyboardRunnable until after this callback and the
            // view teardown have finished.
            Handler().postDelayed(HideKeyboardRunnable(it), 0)
        }
        super.onDestroyView()
    }

    companion object {
        /**
         * Attaches an empty arguments Bundle; the fragment reads no arguments.
         */
        fun newInstance(): EditProfileFragment {
            val fragment = EditProfileFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    /**
     * Public entry points that start the picker for the camera or the gallery, with no permission
     * check of their own.
     */
    fun openCamera() = pickImage(Sources.CAMERA)

    fun openGallery() = pickImage(Sources.GALLERY)

    /**
     * The denied, settings and rationale dialogs below differ only in their text, permission and
     * DialogType. Each is added through the host's fragmentManager and does nothing if that
     * manager is null.
     */
    fun showCameraPermissionDenied() {
        val permissionDialog = PermissionDialogFragment.newInstance(getString(R.string.camera_permission),
                getString(R.string.text_denied_camera_permission),
                android.Manifest.permission.CAMERA,
                PermissionDialogFragment.DialogType.PERMISSION_DENIED)

        fragmentManager?.let {
            it.beginTransaction().let {
                it.add(permissionDialog, PermissionDialogFragment::class.java.canonicalName)
                // commitAllowingStateLoss avoids an exception if the state is already saved, but
                // the dialog can then be lost on restore.
                it.commitAllowingStateLoss()
            }
        }
    }

    fun showGalleryPermissionDenied() {
        // The gallery dialogs name WRITE_EXTERNAL_STORAGE as the permission they concern.
        val permissionDialog = PermissionDialogFragment.newInstance(getString(R.string.gallery_permission),
                getString(R.string.text_denied_gallery_permission),
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                PermissionDialogFragment.DialogType.PERMISSION_DENIED)

        fragmentManager?.let {
            it.beginTransaction().let {
                it.add(permissionDialog, PermissionDialogFragment::class.java.canonicalName)
                it.commitAllowingStateLoss()
            }
        }
    }

    /**
     * ASK_NEVER_AGAIN is used for the settings variants, pointing the user to system settings
     * because the system prompt will not appear again.
     */
    fun showCameraPermissionSettings() {
        val permissionDialog = PermissionDialogFragment.newInstance(getString(R.string.camera_permission),
                getString(R.string.camera_permission_open_settings),
                android.Manifest.permission.CAMERA,
                PermissionDialogFragment.DialogType.ASK_NEVER_AGAIN)

        fragmentManager?.let {
            it.beginTransaction().let {
                it.add(permissionDialog, PermissionDialogFragment::class.java.canonicalName)
                it.commitAllowingStateLoss()
            }
        }
    }

    fun showGalleryPermissionSettings() {
        val permissionDialog = PermissionDialogFragment.newInstance(getString(R.string.gallery_permission),
                getString(R.string.gallery_permission_open_settings),
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                PermissionDialogFragment.DialogType.ASK_NEVER_AGAIN)

        fragmentManager?.let {
            it.beginTransaction().let {
                it.add(permissionDialog, PermissionDialogFragment::class.java.canonicalName)
                it.commitAllowingStateLoss()
            }
        }
    }

    /**
     * The dialog's answer resumes the pending request: true calls proceed and false calls cancel,
     * so every result ends the request one way or the other.
     */
    fun showCameraRationale(permissionRequest: PermissionRequest) {
        val permissionDialog = PermissionDialogFragment.newInstance(getString(R.string.camera_permission),
                getString(R.string.camera_permission_title),
                android.Manifest.permission.CAMERA,
                PermissionDialogFragment.DialogType.SHOW_RATIONALE)

        permissionDialog.callback = { isGranted ->
            if (isGranted) permissionRequest.proceed() else permissionRequest.cancel()
        }

        fragmentManager?.let {
            it.beginTransaction().let {
                it.add(permissionDialog, PermissionDialogFragment::class.java.canonicalName)
                it.commitAllowingStateLoss()
            }
        }
    }

    /**
     * Same as the camera rationale, but for storage access; the callback must be set before the
     * dialog is added so an answer is never dropped.
     */
    fun showGalleryRationale(permissionRequest: PermissionRequest) {
        val permissionDialog = PermissionDialogFragment.newInstance(getString(R.string.gallery_permission),
                getString(R.string.gallery_permission_title),
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                PermissionDialogFragment.DialogType.SHOW_RATIONALE)

        permissionDialog.callback = { isGranted ->
            if (isGranted) permissionRequest.proceed() else permissionRequest.cancel()
        }

        fragmentManager?.let {
            it.beginTransaction().let {
                it.add(permissionDialog, PermissionDialogFragment::class.java.canonicalName)
                it.commitAllowingStateLoss()
            }
        }
    }
}
