/*
 * Shows a bottom sheet that lets the user add prescription images from the camera or gallery and,
 * when opened from home, opt in or out of a doctor callback. The factory stores the title,
 * subtitle, origin flags and patient id in the fragment arguments, and onCreate copies them into
 * fields that the view setup and the upload paths read. A tap on camera or gallery logs analytics,
 * then goes through the permission flow to launchCamera or launchGallery, which pick the cart
 * upload path or the per-patient order upload path by fromOrderDetail. Each upload path picks
 * images, converts them to files and uploads them. It switches the layout through updateLoadingUi,
 * and on success dismisses the sheet and then either posts to the sticky bus or shows a toast.
 */
package com.galvino.launch.ui.common

import android.Manifest
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.analytics.AnalyticsTracker.UploadPrescriptionSourceEvents.PointOfInitiation
import com.galvino.launch.analytics.AnalyticsTracker.UploadPrescriptionSourceEvents.PrescriptionSource
import com.galvino.launch.events.AppAction
import com.galvino.launch.events.OrderPrescriptionUploadEvent
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.repository.Repositories
import com.galvino.launch.data.models.Cart
import com.galvino.launch.data.models.CartPrescription
import com.galvino.launch.ui.base.BaseBottomSheet
import com.galvino.launch.ui.order.cart.CartActivity
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.view.setVisibleOrGone
import com.galvino.launch.utility.view.subscribeWithManager
import com.mlsdev.rximagepicker.RxImagePicker
import com.mlsdev.rximagepicker.Sources
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.android.synthetic.main.bottom_sheet_upload_prescription.*
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import retrofit2.HttpException
import timber.log.Timber

/**
 * Can be built through its no-arg constructor, but only newInstance fills the arguments; a sheet
 * built without them shows empty titles, treats both origin flags as false and uses patient id 0.
 */
class UploadPrescriptionSheet @Inject constructor() : BaseBottomSheet() {

    /**
     * Gets a simple event for each camera, gallery and doctor action in the cart path, plus a flow
     * event only when the sheet was opened from home.
     */
    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * Carries the result of a finished upload onward: a cart launch action from home, or an
     * OrderPrescriptionUploadEvent in the order-detail path.
     */
    @Inject
    lateinit var bus: StickyEventBus<Any>

    /**
     * The cart side is read to set up the doctor checkbox and gets cart uploads and doctor
     * requests; the order side gets per-patient uploads.
     */
    @Inject
    lateinit var repository: Repositories

    /**
     * Only passed to FlowType.resolveForGuest to choose the flow type used for analytics and for
     * the cart launch.
     */
    @Inject
    lateinit var preference: AppPreferences

    private lateinit var title: String
    private lateinit var subTitle: String
    /**
     * fromHome decides the analytics names, whether the doctor checkbox exists and what follows a
     * cart upload; fromOrderDetail sends uploads to the patient path instead of the cart.
     */
    private var fromHome: Boolean = false
    private var fromOrderDetail: Boolean = false
    /**
     * Kept so that a new pick from the same source first disposes the previous chain, leaving at
     * most one live camera chain and one live gallery chain.
     */
    private var cameraSubscription: Disposable? = null
    private var gallerySubscription: Disposable? = null
    /**
     * Only read when fromOrderDetail is true; it stays 0 when no id was given.
     */
    private var patientId: Long = 0

    companion object {

        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_SUB_TITLE = "ARG_SUB_TITLE"
        private const val ARG_FROM_HOME = "ARG_FROM_HOME"
        private const val ARG_FROM_ORDER_DETAIL = "ARG_FROM_ORDER_DETAIL"
        private const val ARG_PATIENT_ID = "ARG_PATIENT_ID"

        /**
         * Packs every parameter into the arguments bundle so the values come back under the same
         * keys in onCreate, also after the fragment is recreated. Example: newInstance(t, s,
         * fromOrderDetail = true, patientId = 7) later makes launchCamera upload to patient 7.
         */
        fun newInstance(
            title: String,
            subTitle: String,
            fromHome: Boolean = false,
            fromOrderDetail: Boolean = false,
            patientId: Long = 0
        ) =
            UploadPrescriptionSheet().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_SUB_TITLE, subTitle)
                    putBoolean(ARG_FROM_HOME, fromHome)
                    putBoolean(ARG_FROM_ORDER_DETAIL, fromOrderDetail)
                    putLong(ARG_PATIENT_ID, patientId)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to empty strings, false and 0 instead of failing; the
        // lateinit strings must be set here before onViewCreated and updateLoadingUi read them.
        title = arguments?.getString(ARG_TITLE) ?: ""
        subTitle = arguments?.getString(ARG_SUB_TITLE) ?: ""
        fromHome = arguments?.getBoolean(ARG_FROM_HOME) ?: false
        fromOrderDetail = arguments?.getBoolean(ARG_FROM_ORDER_DETAIL) ?: false
        patientId = arguments?.getLong(ARG_PATIENT_ID) ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.bottom_sheet_upload_prescription, container, false)

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Passing the grant results on lets the camera permission flow go on to launchCamera or to
        // one of the denial handlers after the system dialog closes.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onCameraPermissionResult(requestCode, grantResults)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments
        tvTitle.text = title
        tvSubTitle.text = subTitle
        // The checkbox only appears for the home entry; its first state mirrors the cart's
        // doctorCallback flag, and it is false when there is no cart.
        cbDoctorConsultation.setVisibleOrGone(fromHome)
        cbDoctorConsultation.isChecked = repository.cart.getCart()?.doctorCallback ?: false
        // Opting in or out is only possible while the cart holds no prescriptions, and the text
        // color uses the same test. Example: a cart with 2 prescriptions gives a disabled checkbox
        // in the grayish color, while a missing cart counts as 0 and stays enabled.
        cbDoctorConsultation.isEnabled = (repository.cart.getCart()?.prescriptions?.size ?: 0) == 0
        cbDoctorConsultation.setTextColor(
            ContextCompat.getColor(requireContext(),
                if ((repository.cart.getCart()?.prescriptions?.size ?: 0) == 0) R.color.blackTwo else R.color.colorGrayishTwo)
        )

        // Other events
        llCamera.setOnClickListener {
            // The flow type is resolved on each tap from the current preferences and is not
            // cached.
            val sheetLoggingEventType = AnalyticsTracker.FlowType.resolveForGuest(
                AnalyticsTracker.FlowType.FL_CAMERA,
                preference
            )
            // Simple event names are split by origin; the flow event below is sent only for the
            // home origin.
            analytics.logSimpleEvent(
                if (fromHome) "HOME_CAMERA" else "CART_CAMERA"
            )
            if (fromHome)
                analytics.logFlowEvent(
                    "HOME_CAMERA",
                    sheetLoggingEventType
                )
            analytics.trackWebEngageEvent(
                AnalyticsTracker.UploadPrescriptionSourceEvents.build(
                    if (fromHome)
                        PrescriptionSource.HOME
                    else
                        PrescriptionSource.CART_SCREEN,
                    PointOfInitiation.CAMERA
                )
            )
            // The permission check comes after all the analytics, so the tap is logged even if
            // camera permission is then refused; launchCamera runs only once the permission is
            // granted.
            this@UploadPrescriptionSheet.showCameraWithPermissionCheck()
        }
        llGallery.setOnClickListener {
            val sheetLoggingEventType = AnalyticsTracker.FlowType.resolveForGuest(
                AnalyticsTracker.FlowType.FL_GALLERY,
                preference
            )
            analytics.logSimpleEvent(
                if (fromHome) "HOME_GALLERY" else "CART_GALLERY"
            )
            if (fromHome)
                analytics.logFlowEvent(
                    "HOME_GALLERY",
                    sheetLoggingEventType
                )
            analytics.trackWebEngageEvent(
                AnalyticsTracker.UploadPrescriptionSourceEvents.build(
                    if (fromHome)
                        PrescriptionSource.HOME
                    else
                        PrescriptionSource.CART_SCREEN,
                    PointOfInitiation.GALLERY
                )
            )
            // Same order as the camera tap, gated on the storage permission; launchGallery runs
            // only after it is granted.
            this@UploadPrescriptionSheet.showStorageWithPermissionCheck()
        }
        // The doctor listener is wired only for home, in step with the checkbox being gone in
        // every other case.
        if (fromHome) {
            // By the time this click listener runs, the checkbox has already toggled, so isChecked
            // is the state being requested. Camera, gallery and the checkbox are made unclickable
            // and a spinner is shown until the request ends, so no upload or second request can
            // start in the meantime.
            cbDoctorConsultation.setOnClickListener {
                llGallery.isClickable = false
                llCamera.isClickable = false
                pbLoadingConsultation.setVisibleOrGone(true)
                cbDoctorConsultation.isClickable = false
                val sheetLoggingEventType = AnalyticsTracker.FlowType.resolveForGuest(
                    AnalyticsTracker.FlowType.FL_DOCTOR,
                    preference
                )
                // The request runs on the io scheduler and its result comes back on the main
                // thread; the error handler is passed first and the success handler second.
                repository.cart.requestDoctorCall(cbDoctorConsultation.isChecked)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWithManager(
                        this@UploadPrescriptionSheet,
                        { throwable ->
                            llGallery.isClickable = true
                            // The error path unlocks the controls and puts the checkbox back to
                            // its state before the click. The message follows the state that
                            // failed: a failed opt-in unchecks the box and shows the opt-in error,
                            // and a failed opt-out checks it again.
                            llCamera.isClickable = true
                            pbLoadingConsultation.setVisibleOrGone(false)
                            cbDoctorConsultation.setClickable(true)
                            val message = if (cbDoctorConsultation.isChecked) {
                                analytics.logSimpleEvent("HOME_OPTIN_DOC_ERROR")
                                if (fromHome)
                                    analytics.logFlowEvent(
                                        "HOME_OPTIN_DOC_ERROR",
                                        sheetLoggingEventType
                                    )
                                cbDoctorConsultation.isChecked = false
                                getString(R.string.bottom_image_picker_opt_doctor_consultation_error)
                            } else {
                                analytics.logSimpleEvent("HOME_OPTOUT_DOC_ERROR")
                                if (fromHome)
                                    analytics.logFlowEvent(
                                        "HOME_OPTOUT_DOC_ERROR",
                                        sheetLoggingEventType
                                    )
                                cbDoctorConsultation.isChecked = true
                                getString(R.string.bottom_image_picker_decline_doctor_consultation_error_)
                            }
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                            // Elvis binds tighter than ==, so any error that is not an
                            // HttpException becomes -1 and never matches; only HTTP 412 opens
                            // CartInvalidDialog, after the toast is shown.
                            if ((throwable as? HttpException)?.code() ?: -1 == 412) {
                                analytics.logSimpleEvent("CART_INVALID")
                                if (fromHome)
                                    analytics.logFlowEvent(
                                        "CART_INVALID",
                                        sheetLoggingEventType
                                    )
                                CartInvalidDialog.newInstance().show(fragmentManager, null)
                            }
                        },
                        { cart ->
                            analytics.logSimpleEvent(
                                if (cbDoctorConsultation.isChecked) "HOME_OPTIN_DOC" else "HOME_OPTOUT_DOC"
                            )
                            // On success the opt-in or opt-out event follows the checkbox state,
                            // and then the controls are unlocked.
                            if (fromHome)
                                analytics.logFlowEvent(
                                    if (cbDoctorConsultation.isChecked.not()) "HOME_OPTOUT_DOC" else "HOME_OPTIN_DOC",
                                    sheetLoggingEventType
                                )
                            llGallery.isClickable = true
                            llCamera.isClickable = true
                            cbDoctorConsultation.setClickable(true)
                            pbLoadingConsultation.setVisibleOrGone(false)
                            // Only a cart that comes back with doctorCallback set closes the sheet
                            // and opens CartActivity with the doctor flow type; after a successful
                            // opt-out the sheet stays open.
                            if (cart.doctorCallback) {
                                Toast.makeText(
                                    context,
                                    getString(R.string.bottom_image_picker_opt_doctor_consultation),
                                    Toast.LENGTH_SHORT
                                ).show()
                                dismiss()
                                context?.startActivity(
                                    CartActivity.createIntent(
                                        requireContext(),
                                        true,
                                        AnalyticsTracker.FlowType.resolveForGuest(
                                            AnalyticsTracker.FlowType.FL_DOCTOR,
                                            preference
                                        )
                                    )
                                )
                            }
                        }
                    )
            }
        }
    }

    /**
     * The cart upload path for both sources. Each picked batch first emits a loading model and
     * then one model holding the cart returned by the upload; the subscriber turns the first into
     * the uploading layout and the second into dismissal.
     */
    private fun uploadFromSource(source: Sources) {
        // showLoading true means the upload has started and cart is null; false carries the cart
        // from the repository.
        data class UiModel(val showLoading: Boolean, val cart: Cart?)

        if (source == Sources.CAMERA) {
            /**
             * Disposing the previous camera chain first means a repeat tap replaces the earlier
             * upload instead of running two.
             */
            cameraSubscription?.dispose()
            /**
             * startWith sits inside flatMap, so the loading state is emitted only after the picker
             * returns an image, not when the picker opens; conversion and upload both run on io.
             */
            val cameraPickObservable =
                RxImagePicker.with(activity).requestImage(source)
                    .flatMap { uri ->
                        Observable.just(uri)
                            .flatMap { com.mlsdev.rximagepicker.RxImageConverters.uriToFullImage(context, uri) }
                            .flatMap { repository.cart.uploadPrescription(it).toObservable() }
                            .map { UiModel(showLoading = false, cart = it) }
                            .startWith(UiModel(showLoading = true, cart = null))
                    }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            cameraSubscription = cameraPickObservable.subscribeWithManager(
                this@UploadPrescriptionSheet,
                { throwable ->
                    analytics.logSimpleEvent(if (fromHome) "HOME_CAMERA_ERROR" else "CART_CAMERA_ERROR")
                    // Passing true restores the normal content and lets the sheet be cancelled
                    // again after a failed pick, conversion or upload.
                    updateLoadingUi(true)
                    Toast.makeText(
                        context,
                        getString(R.string.upload_prescription_upload_failure),
                        Toast.LENGTH_SHORT
                    ).show()
                    Timber.e(throwable, "Failed to pick image from ${source.name}")
                    // Same 412 test as the doctor request: only HTTP 412 opens the invalid-cart
                    // dialog.
                    if ((throwable as? HttpException)?.code() ?: -1 == 412) {
                        analytics.logSimpleEvent("CART_INVALID")
                        CartInvalidDialog.newInstance().show(fragmentManager, null)
                    }
                }
            ) {
                // Passing false switches to the uploading layout and blocks cancelling until the
                // upload ends.
                if (it.showLoading)
                    updateLoadingUi(false)
                else {
                    dismiss()
                    // From home the sheet hands off by posting a launch-cart action on the bus;
                    // from the cart screen it only shows a success toast.
                    if (fromHome) {
                        analytics.logSimpleEvent("HOME_CAMERA_SUCCESS")
                        bus.post(AppAction.ACTION_LAUNCH_CART_FROM_CAMERA)
                    } else {
                        analytics.logSimpleEvent("CART_CAMERA_SUCCESS")
                        Toast.makeText(
                            context,
                            getString(R.string.cart_prescription_success),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        } else {
            gallerySubscription?.dispose()
            // The gallery allows several images. Each URI is converted, the files are gathered
            // into one list, and the list goes up in a single uploadPrescriptions call. distinct
            // drops entries that are equal by equals, so if three picks give two equal files, two
            // files are uploaded.
            val observable =
                RxImagePicker.with(activity)
                    .requestMultipleImages()
                    .flatMap { uris ->
                        Observable.fromIterable(uris)
                            .flatMap { com.mlsdev.rximagepicker.RxImageConverters.uriToFullImage(context, it) }
                            .toList()
                            .toObservable()
                            .map { list -> list.distinct() } // remove image duplicates
                            .flatMap { files ->
                                repository.cart.uploadPrescriptions(files).toObservable()
                            }.map { UiModel(showLoading = false, cart = it) }
                            .startWith(UiModel(showLoading = true, cart = null))
                    }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

            gallerySubscription = observable.subscribeWithManager(
                this@UploadPrescriptionSheet,
                { throwable ->
                    analytics.logSimpleEvent(if (fromHome) "HOME_GALLERY_ERROR" else "CART_GALLERY_ERROR")
                    updateLoadingUi(true)
                    Toast.makeText(
                        context,
                        getString(R.string.upload_prescription_upload_failure),
                        Toast.LENGTH_SHORT
                    ).show()
                    Timber.e(throwable, source.name, " is not working")
                    if ((throwable as? HttpException)?.code() ?: -1 == 412) {
                        analytics.logSimpleEvent("CART_INVALID")
                        CartInvalidDialog.newInstance().show(fragmentManager, null)
                    }
                }
            ) {
                if (it.showLoading)
                    updateLoadingUi(false)
                else {
                    // Unlike the camera path, the normal layout is put back before the sheet is
                    // dismissed.
                    updateLoadingUi(true)
                    dismiss()
                    if (fromHome) {
                        analytics.logSimpleEvent("HOME_GALLERY_SUCCESS")
                        bus.post(AppAction.ACTION_LAUNCH_CART_FROM_GALLERY)
                    } else {
                        analytics.logSimpleEvent("CART_GALLERY_SUCCESS")
                        Toast.makeText(
                            context,
                            getString(R.string.cart_prescription_success),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    /**
     * The order-detail path sends uploads to the order side tagged with patientId, and posts the
     * resulting CartPrescription list as an OrderPrescriptionUploadEvent instead of updating the
     * cart. It logs no analytics and does not test for HTTP 412.
     */
    private fun uploadFromSourceForPatient(source: Sources, patientId: Long) {
        // showLoading true comes with a null list; false carries the prescriptions the upload
        // returned.
        data class UiModel(val showLoading: Boolean, val cartPrescriptions: List<CartPrescription>?)

        if (source == Sources.CAMERA) {
            /**
             * As in the cart path, disposing first keeps a repeat camera tap from running two
             * uploads.
             */
            cameraSubscription?.dispose()
            val cameraPickObservable =
                RxImagePicker.with(activity).requestImage(source)
                    .flatMap { uri ->
                        Observable.just(uri)
                            .flatMap { com.mlsdev.rximagepicker.RxImageConverters.uriToFullImage(context, uri) }
                            .flatMap {
                                // A single upload yields one CartPrescription, which is wrapped
                                // with listOf below so that both sources post the same event
                                // shape.
                                repository.order.uploadPrescription(
                                    it,
                                    patientId
                                ).toObservable()
                            }
                            .doOnError {
                                // Logs the failure and still passes the error on to the
                                // subscriber's error handler.
                                Timber.e(it, "Error uploading image")
                            }
                            .map { UiModel(showLoading = false, cartPrescriptions = listOf(it)) }
                            .startWith(UiModel(showLoading = true, cartPrescriptions = null))
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            cameraSubscription = cameraPickObservable.subscribeWithManager(
                this@UploadPrescriptionSheet,
                { throwable ->
                    updateLoadingUi(true)
                    // On failure the layout is restored first, so the user can pick again or close
                    // the sheet.
                    Toast.makeText(
                            context,
                            getString(R.string.upload_prescription_upload_failure),
                            Toast.LENGTH_SHORT
                    ).show()
                    Timber.e(throwable, "Failed to pick image from ${source.name}")
                }
            ) {
                if (it.showLoading)
                    updateLoadingUi(false)
                else {
                    dismiss()
                    // The list is always present here, because null only goes with showLoading
                    // true.
                    bus.post(OrderPrescriptionUploadEvent(it.cartPrescriptions ?: emptyList()))
                }
            }
        } else {
            gallerySubscription?.dispose()
            // Same batch conversion and deduplication as the cart gallery path, with the whole
            // list sent in one call together with patientId.
            val observable =
                RxImagePicker.with(activity)
                        .requestMultipleImages()
                        .flatMap { uris ->
                            Observable.fromIterable(uris)
                                    .flatMap { com.mlsdev.rximagepicker.RxImageConverters.uriToFullImage(context, it) }
                                    .toList()
                                    .toObservable()
                                    .map { list -> list.distinct() } // remove image duplicates
                                    .flatMap { files ->
                                        repository.order.uploadPrescriptions(files, patientId).toObservable()
                                    }.map { UiModel(showLoading = false, cartPrescriptions = it) }
                                    .startWith(UiModel(showLoading = true, cartPrescriptions = null))
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())

            gallerySubscription = observable.subscribeWithManager(
                this@UploadPrescriptionSheet,
                { throwable ->
                    updateLoadingUi(true)
                    Toast.makeText(
                            context,
                            getString(R.string.upload_prescription_upload_failure),
                            Toast.LENGTH_SHORT
                    ).show()
                    Timber.e(throwable, source.name, " is not working")
                }
            ) {
                // The first model switches to the uploading layout; the second restores it, closes
                // the sheet and hands the prescriptions to the bus.
                if (it.showLoading)
                    updateLoadingUi(false)
                else {
                    updateLoadingUi(true)
                    dismiss()
                    bus.post(OrderPrescriptionUploadEvent(it.cartPrescriptions ?: emptyList()))
                }
            }
        }
    }

    /**
     * true shows the content group with the original title and subtitle and lets the sheet be
     * cancelled. false hides the content, shows the upload progress bar, swaps in the uploading
     * texts and blocks cancelling. The views are reached through safe calls.
     */
    private fun updateLoadingUi(doneUpload: Boolean) {
        isCancelable = doneUpload
        pbUpload?.setVisibleOrGone(doneUpload.not())
        groupContent?.setVisibleOrGone(doneUpload)
        // The checkbox comes back only for the home entry, and only when no upload is running.
        cbDoctorConsultation?.setVisibleOrGone(fromHome && doneUpload)
        if (doneUpload) {
            tvTitle?.text = title
            tvSubTitle?.text = subTitle
        } else {
            tvTitle?.text = getString(R.string.bottom_image_picker_uploading_prescription)
            tvSubTitle?.text = getString(R.string.bottom_image_picker_uploading_prescription_content)
        }
    }

    /**
     * Runs once CAMERA is granted; fromOrderDetail picks the patient path with the stored
     * patientId over the cart path.
     */
    @NeedsPermission(value = arrayOf(Manifest.permission.CAMERA))
    fun launchCamera() {
        if (fromOrderDetail)
            uploadFromSourceForPatient(Sources.CAMERA, patientId)
        else
            uploadFromSource(Sources.CAMERA)
    }

    /**
     * Shows the rationale dialog and lets its answer settle the pending request: proceed asks the
     * system again, and cancel ends it.
     */
    @OnShowRationale(Manifest.permission.CAMERA)
    fun showCameraRationale(request: PermissionRequest) {
        val dialog = PermissionDialogFragment.newInstance(
            getString(R.string.camera_permission),
            getString(R.string.camera_permission_title),
            Manifest.permission.CAMERA,
            PermissionDialogFragment.DialogType.SHOW_RATIONALE
        )
        dialog.callback = { allowed ->
            if (allowed) request.proceed() else request.cancel()
        }
        // The dialog is added through childFragmentManager and tagged with its own class name.
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(dialog, dialog.javaClass.simpleName)
        transaction.commit()
    }

    /**
     * After a refusal this only shows an informational dialog; no upload starts.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    fun showCameraPermissionDenied() {
        val dialog = PermissionDialogFragment.newInstance(
            getString(R.string.camera_permission),
            getString(R.string.text_denied_camera_permission),
            Manifest.permission.CAMERA,
            PermissionDialogFragment.DialogType.PERMISSION_DENIED
        )
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(dialog, dialog.javaClass.simpleName)
        transaction.commit()
    }

    /**
     * When further prompts are blocked, this shows the dialog with the open-settings text and
     * leaves nothing pending to proceed.
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    fun showCameraPermissionNeverAskAgain() {
        val dialog = PermissionDialogFragment.newInstance(
            getString(R.string.camera_permission),
            getString(R.string.camera_permission_open_settings),
            Manifest.permission.CAMERA,
            PermissionDialogFragment.DialogType.ASK_NEVER_AGAIN
        )
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(dialog, dialog.javaClass.simpleName)
        transaction.commit()
    }

    /**
     * Gallery picking is gated on WRITE_EXTERNAL_STORAGE, and the same origin switch as in
     * launchCamera picks the upload path.
     */
    @NeedsPermission(value = [Manifest.permission.WRITE_EXTERNAL_STORAGE])
    fun launchGallery() {
        if (fromOrderDetail)
            uploadFromSourceForPatient(Sources.GALLERY, patientId)
        else
            uploadFromSource(Sources.GALLERY)
    }

    /**
     * Same rationale flow as for the camera, here for storage: the dialog's answer proceeds with
     * or cancels the request.
     */
    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showGalleryRationale(request: PermissionRequest) {
        val dialog = PermissionDialogFragment.newInstance(
            getString(R.string.gallery_permission),
            getString(R.string.gallery_permission_title),
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            PermissionDialogFragment.DialogType.SHOW_RATIONALE
        )
        dialog.callback = { allowed ->
            if (allowed) request.proceed() else request.cancel()
        }
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(dialog, dialog.javaClass.simpleName)
        transaction.commit()
    }

    /**
     * After a refusal of storage access this only shows an informational dialog; no pick starts.
     */
    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showGalleryPermissionDenied() {
        val dialog = PermissionDialogFragment.newInstance(
            getString(R.string.gallery_permission),
            getString(R.string.text_denied_gallery_permission),
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            PermissionDialogFragment.DialogType.PERMISSION_DENIED
        )
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(dialog, dialog.javaClass.simpleName)
        transaction.commit()
    }

    /**
     * When storage prompts are blocked, this shows the open-settings text for the gallery.
     */
    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showGalleryPermissionNeverAskAgain() {
        val dialog = PermissionDialogFragment.newInstance(
            getString(R.string.gallery_permission),
            getString(R.string.gallery_permission_open_settings),
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            PermissionDialogFragment.DialogType.ASK_NEVER_AGAIN
        )
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(dialog, dialog.javaClass.simpleName)
        transaction.commit()
    }

}
