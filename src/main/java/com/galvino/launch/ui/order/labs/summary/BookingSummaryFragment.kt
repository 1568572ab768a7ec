/*
 * Shows the lab-test booking summary: a list of cart items, contact fields, coupon and slot rows,
 * and a button that places the order. onCreate reads the delivery-charge note and analytics flow
 * from the arguments. onViewCreated then builds the adapter with them, binds each lab cart
 * emission from the repository into it, and observes the view model's cart and order results.
 * Adapter row actions come back through the Callback methods: some go to the view model, others
 * open dialogs or the pickup-scheduling screen. Every analytics event goes through trackEvent, so
 * it is logged both as a simple event and as a flow event.
 */
package com.galvino.launch.ui.order.labs.summary

import android.arch.lifecycle.ViewModelProvider
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.data.models.CartCreate
import com.galvino.launch.data.models.Response.ViewState
import com.galvino.launch.repository.Repositories
import com.galvino.launch.ui.base.BaseFragment
import com.galvino.launch.ui.common.CartCreateDialog
import com.galvino.launch.ui.common.CartInvalidDialog
import com.galvino.launch.ui.common.OrientedSpacingDecoration
import com.galvino.launch.ui.order.detail.CouponDialogFragment
import com.galvino.launch.ui.order.labs.schedulePickup.SchedulePickUpActivity
import com.galvino.launch.ui.order.placed.OrderPlacedActivity
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.schedulers.SchedulerProvider
import com.galvino.launch.utility.view.EditTextFlow
import com.galvino.launch.utility.view.addTo
import com.galvino.launch.utility.view.applySchedulers
import com.galvino.launch.utility.view.getActivityViewModel
import com.galvino.launch.utility.view.observe
import io.reactivex.Flowable
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_booking_summary.*
import kotlinx.android.synthetic.main.fragment_booking_summary.view.*
import retrofit2.HttpException
import timber.log.Timber

/**
 * Acts as the adapter's Callback, so row actions such as coupon, address, slot and add-test land
 * in the overrides below.
 */
class BookingSummaryFragment : BaseFragment(), LabSummaryAdapter.Callback {

    @Inject lateinit var scheduler: SchedulerProvider
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var viewModel: BookingSummaryViewModel
    @Inject lateinit var repository: Repositories
    @Inject lateinit var preferences: AppPreferences
    @Inject lateinit var analytics: AnalyticsTracker

    /**
     * Assigned in setupList; observeCart's onNext uses it, so setupList has to run before any cart
     * emission is bound.
     */
    private lateinit var bookingSummaryAdapter: LabSummaryAdapter
    /**
     * Stays null unless the arguments carry the charge; setupList then falls back to "10" for the
     * report note.
     */
    private var reportDeliveryCharge: String? = null
    /**
     * Holds the last checkbox value from the adapter, so a later Place Order tap resends the same
     * consultation choice.
     */
    private var consultationChecked = false
    /**
     * Keeps the slot-unavailable dialog built on an HTTP 400 order error.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Stays FL_UNKNOWN when there are no arguments; it is tagged onto analytics and passed to
     * every screen this fragment opens.
     */
    private var flow = AnalyticsTracker.FlowType.FL_UNKNOWN

    companion object {
        @JvmStatic
        fun newInstance(param1: String, flow: String):BookingSummaryFragment {
            val fragment = BookingSummaryFragment()
            val args = Bundle()
            args.putString("REPORT_DELIVERY_CHARGE", param1)
            args.putString("FLOW", flow)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
         return inflater.inflate(R.layout.fragment_booking_summary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Replaces the injected view model with the one getActivityViewModel returns through the
        // factory, so every later call uses that instance.
        viewModel =  getActivityViewModel(BookingSummaryViewModel::class.java, viewModelFactory)
        val token = if (preferences.accessToken != "") preferences.accessToken else ""
        // The adapter must exist before observeCart binds emissions, and the button and observers
        // need the view model fetched above.
        setupList(view)
        observeCart()
        setupPlaceOrderButton()
        observeOrderState()
    }


    private fun setupPlaceOrderButton() {
        btnPlaceCodOrder.setOnClickListener {
            // Only an empty mobile number blocks the request; the loader shown here is hidden by
            // the cartResponse observer.
            if (validateMobile()) {
                b_s_ProgressLayout.showLoading()
                viewModel.validateAndProceed(consultationChecked)
            }
        }
    }

    private fun observeOrderState() {
        // Acts only when the view model has marked the mobile as valid; a null response then means
        // the contact check failed and shows the validation toast.
        observe(viewModel.cartResponse) { cartResponse ->
            if (viewModel.mobileValid) {
                b_s_ProgressLayout.showContent()
                if (cartResponse == null) {
                    Toast.makeText(context, getString(R.string.book_summary_mobile_email_validation), Toast.LENGTH_SHORT).show()
                }
            }
            // Reset the mobile validity flag
            viewModel.mobileValid = false;
        }

        observe(viewModel.orderResponse) { response ->
            response?.let {
                // LOADING shows the loader, SUCCESS opens the order-placed screen, ERROR picks a
                // reaction from the HTTP status; other states are ignored.
                when (it.status) {
                    ViewState.LOADING -> b_s_ProgressLayout.showLoading()
                    ViewState.SUCCESS -> {
                        // The stored lab cart id is cleared on every success, but the next screen
                        // opens only when the response carries an order.
                        preferences.labCartId = ""
                        it.data?.let { order ->
                            trackEvent("ODR_SUM_CONFIRM")
                            startActivity(
                                OrderPlacedActivity.createIntent(
                                    requireContext(),
                                    order,
                                    flow))
                        }
                    }
                    ViewState.ERROR -> {
                        b_s_ProgressLayout.showContent()
                        trackEvent(AnalyticsTracker.LabEvent.LAB_ORDER_ERROR.name)
                        // -1 when the error is not an HTTP error
                        val errorCode = it.error?.let { error -> (error as? HttpException)?.code() ?: -1 }
                        when {
                          // Example: an HttpException with code 412 opens the invalid-cart dialog,
                          // a 400 offers rescheduling, while an IOException maps to -1 and a null
                          // error to null, both ending in the generic toast.
                          errorCode == 412 -> {
                            trackEvent(AnalyticsTracker.LabEvent.LAB_SMRY_INVALID_CART.name)
                            CartInvalidDialog.newInstance(CartCreate.Category.LAB).show(childFragmentManager, null)
                          }
                          errorCode == 400 -> {
                            trackEvent(AnalyticsTracker.LabEvent.LAB_SMRY_NO_SLOT_EXCP.name)
                            // Built only while attached to an activity; OK reopens pickup
                            // scheduling with REORDER_TO_FRONT, which brings a running instance
                            // forward instead of stacking a new one.
                            alertDialog = activity?.let { activity ->
                              val builder = AlertDialog.Builder(activity)
                              builder.setTitle(R.string.slot_not_available_title)
                              builder.setMessage(R.string.slot_not_available_exception)
                              builder.setPositiveButton(R.string.text_ok) { dialog, _ ->
                                val intent = SchedulePickUpActivity.createIntent(requireContext())
                                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                intent.putExtra("FLOW", flow.name)
                                startActivity(intent)
                                dialog.dismiss()
                              }
                              builder.setNegativeButton(R.string.text_cancel) { dialog, _ ->
                                dialog.dismiss()
                              }
                              builder.create()
                            }
                            alertDialog?.show()
                          }
                          else -> {
                            b_s_ProgressLayout.showContent()
                            Toast.makeText(context, getString(R.string.order_confirm_placing_order_content), Toast.LENGTH_SHORT).show()
                          }
                        }
                    }
                    else -> { }
                }
            }
        }
    }

    private fun observeCart() {
        // The subscription is added to the base fragment's disposables; an error is only logged
        // and ends the stream, so later cart changes stop reaching the list.
        repository.lab.observeCart()
            .applySchedulers(scheduler)
            .subscribeBy(
              onError = {
                  Timber.w(it, "Error in medicine relay stream")
              },
              onNext = {
                  b_s_ProgressLayout.showContent()
                  bookingSummaryAdapter.bindCart(it.value)
              })
            .addTo(getDisposables())
    }

    /**
     * Checks only that the mobile number is non-empty; format checks are left to the view model's
     * contact observation.
     */
    private fun validateMobile():Boolean {
        return when {
            viewModel.mobileNumber.isEmpty() -> {
                Toast.makeText(context, getString(R.string.err_msg_mobile), Toast.LENGTH_SHORT).show()
                false
            }
            else -> {
                true
            }
        }
    }

    private fun setupList(view: View) {
        bookingSummaryAdapter = LabSummaryAdapter(requireContext(), preferences, analytics, flow)
        bookingSummaryAdapter.callback = this
        // The argument value is used as-is; "10" applies only when no charge was passed.
        bookingSummaryAdapter.reportNote = reportDeliveryCharge ?: "10"
        // A checkbox change shows the loader, remembers the choice and revalidates at once,
        // passing false as the second argument.
        bookingSummaryAdapter.consultationCheckListener = {
            b_s_ProgressLayout.showLoading()
            consultationChecked = it
            viewModel.validateAndProceed(it, false)
        }
        // Removing a row shows the loader until the next cart emission calls showContent.
        bookingSummaryAdapter.removeItemListener = {
            b_s_ProgressLayout.showLoading()
            viewModel.removeLabTest(it)
        }
        view.rvSectionedBookingSummary.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = bookingSummaryAdapter
            addItemDecoration(OrientedSpacingDecoration(context, spacingDp = 8, paddingDp = 16))
        }
        // Starts the summary load after the list and listeners exist, so the first results have
        // somewhere to render.
        viewModel.loadSummary()
    }

    override fun onCouponAction(applied: Boolean) {
        trackEvent(AnalyticsTracker.LabEvent.LAB_SMRY_CUPN_APPLY.name)
        // Reads the code from the general cart repository, not the lab one; with no cart or no
        // code the dialog opens with an empty string.
        val couponCode = repository.cart.getCart()?.couponCode ?: ""
        CouponDialogFragment.newInstance(couponCode, CouponDialogFragment.CouponType.LAB_CART_COUPON.name, flow)
            .show(getChildFragmentManager(), CouponDialogFragment::class.java.canonicalName)
    }

    override fun onContactFieldsChanged(
        mobileFlowable: Flowable<EditTextFlow>,
        emailFlowable: Flowable<EditTextFlow>
    ) {
        // The view model combines both flows; its mobile state feeds validateMobile and the
        // mobileValid check.
        viewModel.observeContactFields(mobileFlowable, emailFlowable)
    }

    /**
     * Opens the same scheduling screen as onSlotEdit; only the analytics event differs.
     */
    override fun onDeliveryAddressEdit() {
        trackEvent(AnalyticsTracker.LabEvent.LAB_SMRY_ADDRS_CHNG.name)
        val intent = SchedulePickUpActivity.createIntent(requireContext())
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        intent.putExtra("FLOW", flow.name)
        startActivity(intent)
    }

    override fun onSlotEdit() {
        trackEvent(AnalyticsTracker.LabEvent.LAB_SMRY_SLOT_CHNG.name)
        val intent = SchedulePickUpActivity.createIntent(requireContext())
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        intent.putExtra("FLOW", flow.name)
        startActivity(intent)
    }

    /**
     * Intentionally left empty for the lab summary.
     */
    override fun onUrgentDeliveryInfo() {}

    override fun onAddLab() {
      // Opens the cart-creation dialog for the LAB category.
      CartCreateDialog.newInstance(CartCreate.Category.LAB).show(childFragmentManager, null)
    }

    /**
     * Every event name is logged twice: once plain and once with the current flow.
     */
    private fun trackEvent(name: String) {
        analytics.logSimpleEvent(name)
        analytics.logFlowEvent(name, flow)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            reportDeliveryCharge = bundle.getString("REPORT_DELIVERY_CHARGE")
            // A missing FLOW key falls back to FL_UNKNOWN, but valueOf throws
            // IllegalArgumentException for a string that matches no constant.
            flow = AnalyticsTracker.FlowType.valueOf(
                bundle.getString("FLOW") ?: AnalyticsTracker.FlowType.FL_UNKNOWN.name)
        }
    }

}
