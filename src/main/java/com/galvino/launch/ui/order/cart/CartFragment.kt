/*
 * Runs the cart screen: a collapsible bottom sheet of uploaded prescriptions, a medicine item
 * list, a doctor-consultation checkbox and a search card. onCreate reads the arguments written by
 * newInstance and builds both adapters from the current cart snapshot, so they exist before
 * onViewCreated attaches them. onViewCreated subscribes to the cart stream, and each emission
 * refreshes the prescriptions, the checkbox and the medicine list on the main thread. Toggling
 * consultation and deleting a prescription call the cart repository on the io scheduler, revert
 * the UI on error and open CartInvalidDialog on HTTP 412. Most analytics events are logged twice,
 * once plain and once tagged with the flow.
 */
package com.galvino.launch.ui.order.cart

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.Snackbar
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.analytics.AnalyticsTracker.DeliveryOptionEvent
import com.galvino.launch.analytics.AnalyticsTracker.FlowType
import com.galvino.launch.analytics.AnalyticsTracker.UploadPrescriptionEvents
import com.galvino.launch.analytics.AnalyticsTracker.UploadPrescriptionEvents.UploadPrescriptionSource
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.repository.Repositories
import com.galvino.launch.data.api.Api
import com.galvino.launch.data.models.CartPrescription
import com.galvino.launch.ui.base.BaseFragment
import com.galvino.launch.ui.common.CartInvalidDialog
import com.galvino.launch.ui.common.ImagePickerBottomSheet
import com.galvino.launch.ui.common.UploadPrescriptionSheet
import com.galvino.launch.ui.order.medicine.SearchMedicineActivity
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.schedulers.SchedulerProvider
import com.galvino.launch.utility.view.setVisibleOrGone
import com.galvino.launch.utility.view.subscribeWithManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_cart.*
import retrofit2.HttpException
import timber.log.Timber

class CartFragment : BaseFragment(), CartPrescriptionAdapter.PrescriptionActionListener,
    MedicineCartAdapter.CartActionListener {

  /**
   * All injected fields are lateinit, so reading one before injection throws
   * UninitializedPropertyAccessException.
   */
  @Inject lateinit var analytics: AnalyticsTracker
  @Inject lateinit var scheduler: SchedulerProvider
  @Inject lateinit var bus: StickyEventBus<Any>
  @Inject lateinit var preferences: AppPreferences
  @Inject lateinit var api: Api
  @Inject lateinit var repository: Repositories

  /**
   * Both adapters are built in onCreate and only attached to their lists in onViewCreated.
   */
  private lateinit var prescriptionAdapter: CartPrescriptionAdapter
  private lateinit var medicineAdapter: MedicineCartAdapter
  private lateinit var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>

  /**
   * Keeps the running consultation request so that a new tap can dispose of it before it starts
   * another.
   */
  private var consultationDisposable: Disposable? = null
  /**
   * Set from the arguments; decides whether the prescription sheet starts expanded and the arrow
   * starts turned.
   */
  private var openPrescriptions: Boolean = false
  /**
   * Tags every flow event; stays FL_UNKNOWN when no flow argument was given.
   */
  private var flow: FlowType = FlowType.FL_UNKNOWN

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_cart, container, false)
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    // BottomSheetBehavior.from throws if cvPrescription's layout params carry no
    // BottomSheetBehavior, so the layout must attach one.
    bottomSheetBehavior = BottomSheetBehavior.from(cvPrescription)
    bottomSheetBehavior.state =
        if (openPrescriptions) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
    // 180 degrees is the expanded position, which is the same angle onSlide gives at offset 1.
    prescriptionArrow?.rotation =
        if (openPrescriptions) 180F else 0F

    bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
      override fun onSlide(
        bottomSheet: View,
        slideOffset: Float
      ) {
        // slideOffset goes from 0 when collapsed to 1 when expanded, so the arrow turns with the
        // sheet; at an offset of 0.5 it sits at 90 degrees.
        prescriptionArrow?.rotation = slideOffset * 180
      }

      // The arrow is already driven by onSlide, so state changes need no handling.
      override fun onStateChanged(
        bottomSheet: View,
        newState: Int
      ) {
      }
    })

    // Both the arrow and the label toggle the sheet, and the event logged, open or close, follows
    // the state before the tap.
    listOf(
        prescriptionArrow,
        tvAddedPrescription
    ).forEach {
      it?.setOnClickListener {
        bottomSheetBehavior.state =
            if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
              analytics.logSimpleEvent("CART_CLOSE_UPLOAD")
              analytics.logFlowEvent("CART_CLOSE_UPLOAD", flow)
              BottomSheetBehavior.STATE_COLLAPSED
            } else {
              analytics.logSimpleEvent("CART_OPEN_UPLOAD")
              analytics.logFlowEvent("CART_OPEN_UPLOAD", flow)
              BottomSheetBehavior.STATE_EXPANDED
            }
      }
    }

    // With no movement method and no key listener the field takes no typing and only shows the
    // search box.
    etSearchMedicine.movementMethod = null
    etSearchMedicine.keyListener = null

    rvPrescriptions.apply {
      layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
      adapter = prescriptionAdapter
    }

    // CompoundButton toggles before it calls the click listener, so isChecked here already holds
    // the state being requested.
    cbDoctorConsultation
        .setOnClickListener {
          pbLoadingConsultation.setVisibleOrGone(visible = true)
          // Blocks repeat taps while the request runs; both the error callback and the success
          // callback make the box clickable again.
          cbDoctorConsultation.isClickable = false
          consultationDisposable?.dispose()
          consultationDisposable = repository.cart.requestDoctorCall(cbDoctorConsultation.isChecked)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribeWithManager(this,
                  {
                    Timber.e(it, "Error in opting for doctor consulation")
                    pbLoadingConsultation.setVisibleOrGone(visible = false)
                    cbDoctorConsultation.isClickable = true
                    // Roll the checkbox back to its state before the failed request
                    val message: String
                    // isChecked still holds the requested state: true means an opt-in failed and
                    // the box goes back to unchecked, false means an opt-out failed and it goes
                    // back to checked.
                    if (cbDoctorConsultation.isChecked) {
                      analytics.logSimpleEvent("CART_OPTIN_DOC_ERROR")
                      analytics.logFlowEvent("CART_OPTIN_DOC_ERROR", flow)
                      cbDoctorConsultation.isChecked = false
                      message = getString(R.string.bottom_image_picker_opt_doctor_consultation_error)
                    } else {
                      analytics.logSimpleEvent("CART_OPTOUT_DOC_ERROR")
                      analytics.logFlowEvent("CART_OPTOUT_DOC_ERROR", flow)
                      cbDoctorConsultation.isChecked = true
                      message = getString(R.string.bottom_image_picker_decline_doctor_consultation_error_)
                    }
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    // Only a 412 response opens the invalid-cart dialog; any other error shows
                    // just the toast.
                    if (it is HttpException) {
                      if (it.code() == 412) {
                        analytics.logSimpleEvent("CART_INVALID")
                        analytics.logFlowEvent("CART_INVALID", flow)
                        CartInvalidDialog.newInstance().show(fragmentManager, null)
                      }
                    }
                  },
                  {
                    // On success isChecked is the state the server accepted, so it picks the OPTIN
                    // or the OPTOUT event.
                    analytics.logSimpleEvent(if (cbDoctorConsultation.isChecked) "CART_OPTIN_DOC" else "CART_OPTOUT_DOC")
                    analytics.logFlowEvent(if (cbDoctorConsultation.isChecked) "CART_OPTIN_DOC" else "CART_OPTOUT_DOC", flow)
                    pbLoadingConsultation.setVisibleOrGone(visible = false)
                    cbDoctorConsultation.isClickable = true
                  })
        }

    // Each emission wraps the cart in value, which may be null; a null cart counts as having no
    // prescriptions, no callback and no items.
    repository.cart.observeCart()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWithManager(this,
            { Timber.e(it, "Error in fetching data from cart stream ") }) {
          val cart = it.value
          // Reversed in the same way as the initial list built in onCreate, so both sources show
          // the same order.
          val prescriptions = cart?.prescriptions?.reversed()
          // The list is reassigned only when the count changes, for example when 2 prescriptions
          // are shown and 3 are emitted.
          if (prescriptionAdapter.prescriptions.size != prescriptions?.size)
            prescriptionAdapter.prescriptions = prescriptions.orEmpty()

          // Writing isChecked in code does not fire the click listener, so this sync sends no
          // request.
          cbDoctorConsultation.isChecked =
              cart?.doctorCallback ?: false
          // Elvis binds tighter than ==, so this reads (size ?: 0) == 0: the box is enabled only
          // when the cart has no prescriptions.
          cbDoctorConsultation.isEnabled =
              cart?.prescriptions?.size ?: 0 == 0

          // The text colour follows the enabled rule above: blackTwo with zero prescriptions and
          // colorGrayishTwo otherwise.
          cbDoctorConsultation
              .setTextColor(
                  ContextCompat.getColor(
                      requireContext(),
                      if ((cart?.prescriptions?.size ?: 0) == 0) R.color.blackTwo
                      else R.color.colorGrayishTwo
                  )
              )

          // With zero items the empty-state group is shown and the list is hidden; with one or
          // more items it is the other way round.
          val items = cart?.item.orEmpty()
          medicineAdapter.updateCartItems(items)
          groupMedicineEmptyState.setVisibleOrGone(items.isEmpty())
          rvAddedMedicines.setVisibleOrGone(items.isNotEmpty())
        }

    rvAddedMedicines.apply {
      (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
      layoutManager = LinearLayoutManager(context)
      adapter = medicineAdapter
      addItemDecoration(CartItemDivider(this, context, RecyclerView.VERTICAL))
    }

    cardSearchView.setOnClickListener {
      analytics.logSimpleEvent("CART_SEARCH")
      analytics.logFlowEvent("CART_SEARCH", flow)
      analytics.trackWebEngageName("Search medicine click cart")
      // The events are logged even when detached, but the intent is built only while attached,
      // because requireContext and requireActivity throw otherwise.
      if (!isAdded) {
        return@setOnClickListener
      }
      val intent = SearchMedicineActivity.createIntent(requireContext(), fromHome = false, flow = flow)
      // Builds a shared-element transition from cardSearchView under the name search_view_target.
      val optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
          requireActivity(), cardSearchView,
          "search_view_target"
      )
      startActivity(intent, optionsCompat.toBundle())
    }
  }

  /**
   * Called by the prescription adapter; the prescription's id is removed from deletingStates
   * whether the delete succeeds or fails.
   */
  override fun onDeleteClicked(prescription: CartPrescription) {
    analytics.logSimpleEvent("CART_DEL_PRES")
    analytics.logFlowEvent("CART_DEL_PRES", flow)
    repository.cart.deletePrescription(prescription.id)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWithManager(this, {

          analytics.logSimpleEvent("CART_DEL_PRES_ERROR")
          analytics.logFlowEvent("CART_DEL_PRES_ERROR", flow)
          prescriptionAdapter.deletingStates.remove(prescription.id)
          prescriptionAdapter.notifyDataSetChanged() // as it is failed

          Snackbar.make(
              rootLayout,
              getString(R.string.cart_prescription_delete_error),
              Snackbar.LENGTH_SHORT
          ).show()
          Timber.e(it, "Error in deleting prescription")
          // HTTP 412 is handled here in the same way as in the consultation request.
          if (it is HttpException) {
            if (it.code() == 412) {
              analytics.logSimpleEvent("CART_INVALID")
              analytics.logFlowEvent("CART_INVALID", flow)
              CartInvalidDialog.newInstance().show(fragmentManager, null)
            }
          }
        }) {
          analytics.logSimpleEvent("CART_DEL_PRES_SUCCESS")
          analytics.logFlowEvent("CART_DEL_PRES_SUCCESS", flow)
          prescriptionAdapter.deletingStates.remove(prescription.id)
          Snackbar.make(
              rootLayout,
              getString(R.string.cart_prescription_delete_success),
              Snackbar.LENGTH_SHORT
          ).show()
        }
  }

  /**
   * Logs the upload tap and opens the sheet for uploading a prescription image.
   */
  override fun onAddClicked() {
    analytics.logSimpleEvent("CART_UPLOAD")
    analytics.trackWebEngageEvent(UploadPrescriptionEvents.build(UploadPrescriptionSource.CART_SCREEN))

    UploadPrescriptionSheet.newInstance(
        title = getString(R.string.home_screen_upload_prescription),
        subTitle = getString(R.string.bottom_image_picker_content)
    ).show(fragmentManager, ImagePickerBottomSheet::class.java.canonicalName)
  }

  /**
   * Reads the arguments that newInstance writes and builds the adapters before any view exists.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    openPrescriptions = arguments?.getBoolean("ARG_OPEN_PRESCRIPTIONS", false) ?: false
    // valueOf throws IllegalArgumentException for a name that matches no FlowType constant;
    // newInstance always stores a constant's name.
    flow =
        FlowType.valueOf(arguments?.getString("ARG_FLOW") ?: FlowType.FL_UNKNOWN.name)

    // Starts from the synchronous cart snapshot, reversed as in the stream handler, so the list is
    // filled before the first emission arrives.
    prescriptionAdapter = CartPrescriptionAdapter(
        requireContext(),
        repository.cart.getCart()?.prescriptions?.reversed().orEmpty(), this, true
    )

    medicineAdapter = MedicineCartAdapter(requireContext(), repository, preferences, this)

    if (!preferences.accessToken.equals("")) {
      val token = preferences.accessToken
    }
    setHasOptionsMenu(true)
  }

  /**
   * Shows an information dialog about the assured option with the cashback value from preferences,
   * and an OK button that dismisses it.
   */
  override fun onLFAssuredClicked() {
    val dialog = AlertDialog.Builder(context).create()
    dialog.setTitle(dialog.context.getString(R.string.galvino_assured))

    // The preference value fills the format placeholder in galvino_assured_info.
    dialog.setMessage(
        dialog.context.getString(
            R.string.galvino_assured_info,
            preferences.expressLCAssuredUndeliveredCashBack
        )
    )

    dialog.setButton(
        DialogInterface.BUTTON_POSITIVE, getString(R.string.text_ok),
        AssuredDismissListener(dialog)
    )
    dialog.show()

    analytics.logSimpleEvent(DeliveryOptionEvent.ASSURED_ICON.name)
    analytics.logFlowEvent(DeliveryOptionEvent.ASSURED_ICON.name, flow)
  }

  /**
   * Shows the express delivery information dialog and logs the tap.
   */
  override fun onLFUrgentClicked() {
    val dialog = AlertDialog.Builder(context).create()
    dialog.setTitle(dialog.context.getString(R.string.express_delivery))

    // The three preference values fill the placeholders of express_delivery_info in the order they
    // are passed: charge, cashback, maximum cashback.
    dialog.setMessage(
        dialog.context.getString(
            R.string.express_delivery_info,
            preferences.expressDeliveryCharge,
            preferences.expressLCAssuredUndeliveredCashBack,
            preferences.maximumExpressLCAssuredCashback
        )
    )

    dialog.setButton(
        DialogInterface.BUTTON_POSITIVE, getString(R.string.text_ok),
        ExpressDismissListener(dialog)
    )
    dialog.show()

    analytics.logSimpleEvent(DeliveryOptionEvent.EXPRESS_ICON.name)
    analytics.logFlowEvent(DeliveryOptionEvent.EXPRESS_ICON.name, flow)
  }

  companion object {
    /**
     * The argument keys must match the ones onCreate reads; storing the flow by name lets valueOf
     * restore it there.
     */
    fun newInstance(
      openPrescriptions: Boolean = false,
      flow: FlowType
    ) = CartFragment().apply {
      arguments = Bundle().apply {
        putBoolean("ARG_OPEN_PRESCRIPTIONS", openPrescriptions)
        putString("ARG_FLOW", flow.name)
      }
    }
  }
}
