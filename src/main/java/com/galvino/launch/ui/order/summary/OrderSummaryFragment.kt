/*
 * Shows the order summary for the current cart and lets the user either place a cash-on-delivery
 * order or go to payment. On view creation, loadSummary submits medicines, or skips that step for
 * deep links, and then fetches the cart summary for the stored cart id. On success it calls
 * observeCart, which builds the list adapter and keeps it updated from the repository's cart
 * stream. The adapter calls back into this fragment for delivery option changes, coupon editing,
 * address editing and info dialogs. Each Rx operation keeps its own disposable, which is disposed
 * before the operation restarts, and analytics events are tagged with the flow read from the
 * fragment arguments.
 */
package com.galvino.launch.ui.order.summary

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.Toast
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.data.models.Cart
import com.galvino.launch.data.models.CartCreate
import com.galvino.launch.data.models.DeliveryOption
import com.galvino.launch.data.models.PaymentMethod
import com.galvino.launch.data.persistence.Order
import com.galvino.launch.repository.Repositories
import com.galvino.launch.ui.base.BaseFragment
import com.galvino.launch.ui.common.CartCreateDialog
import com.galvino.launch.ui.common.CartInvalidDialog
import com.galvino.launch.ui.order.address.SelectShippingAddressActivity
import com.galvino.launch.ui.order.cart.CartActivity
import com.galvino.launch.ui.order.detail.CouponDialogFragment
import com.galvino.launch.ui.order.detail.HowItWorksDialog
import com.galvino.launch.ui.order.payment.PaymentActivity
import com.galvino.launch.ui.order.placed.OrderPlacedActivity
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.schedulers.SchedulerProvider
import com.galvino.launch.utility.view.setVisibleOrGone
import com.galvino.launch.utility.view.subscribeWithManager
import com.vlonjatg.progressactivity.ProgressConstraintLayout
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import timber.log.Timber
import javax.inject.Inject

/**
 * Registered as the adapter's callback, so each OrderSummaryCallback method here runs in response
 * to a tap inside the summary list.
 */
class OrderSummaryFragment :
    BaseFragment(),
    OrderSummaryAdapter.OrderSummaryCallback {

    @Inject
    lateinit var repository: Repositories

    @Inject
    lateinit var preferences: AppPreferences

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var scheduler: SchedulerProvider

    /**
     * Set while cart items are scanned before placing an order or paying, and reset to false at
     * the start of each scan.
     */
    private var invalidItemFound: Boolean = false
    /**
     * Holds the comment of the last item found not valid to buy in the latest scan; it is read
     * only when invalidItemFound is true, which happens only after it has been assigned.
     */
    private lateinit var commentInvalidItem: String

    // variable for recyclerview presentation
    private lateinit var mAdapter: OrderSummaryAdapter

    // rx variables
    private var summaryDisposable: Disposable? = null
    /**
     * Each disposable is disposed before its operation restarts, so a repeated tap or reload
     * replaces the running request instead of adding a second one.
     */
    private var placeOrderDisposable: Disposable? = null
    private var deliveryDisposable: Disposable? = null
    private var cartDisposable: Disposable? = null

    /**
     * The last non-null cart emitted by the cart stream, which is also handed to the adapter.
     */
    private lateinit var cartInstance: Cart
    /**
     * True when the hosting activity was started with the is_deep_link_flag extra, in which case
     * loadSummary skips submitting medicines.
     */
    private var isDeepLink: Boolean = false

    /**
     * Passed with every flow-tagged analytics event and to the activities and dialogs started from
     * here; it stays FL_UNKNOWN until onViewCreated reads the argument.
     */
    private var flow:AnalyticsTracker.FlowType = AnalyticsTracker.FlowType.FL_UNKNOWN

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_order_summary, container, false)
    }

    /**
     * Request code 1000 is shared by the payment and address screens, so a successful return from
     * either one reloads the summary; all other results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            loadSummary()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (requireActivity().intent.getBooleanExtra("is_deep_link_flag", false)) {
            isDeepLink = true
        }
        // Reads the name stored by newInstance; a missing argument falls back to FL_UNKNOWN, while
        // a name that is not a FlowType constant makes valueOf throw.
        flow = AnalyticsTracker.FlowType.valueOf(arguments?.getString("ARG_FLOW") ?: AnalyticsTracker.FlowType.FL_UNKNOWN.name)
        // Computed once here and also captured by the make-payment listener below, so both use the
        // cart's source type as it was when the view was created.
        val isRefill = repository.cart.getCart()?.sourceType == Order.Type.REFILL.name
        analytics.trackWebEngageEvent(
            AnalyticsTracker.OrderSummaryEvents.build(
                if (isRefill)
                    "Order Summary refill"
                else
                    "Order Summary new"
            )
        )
        loadSummary()

        // Before placing an order, every cart item is checked for valid_to_buy; if any item fails,
        // its comment is shown and no order is placed.
        requireView().findViewById<Button>(R.id.btnPlaceOrder).setOnClickListener {
            // The cart is read at click time rather than taken from the cartInstance field.
            var orderSummaryCart: Cart  = repository.cart.getCart()!!
            invalidItemFound = false

            // The scan never stops early, so with two invalid items the message comes from the
            // second one.
            orderSummaryCart.item!!.forEach {

                Log.e("VALID>>",it.valid_to_buy.toString())

                if (!it.valid_to_buy!!) {

                    invalidItemFound = true
                    commentInvalidItem = it.comment!!
                }
            }

            // Only one dialog is shown, however many items are invalid.
            if (invalidItemFound) {

                val dialog: AlertDialog = AlertDialog.Builder(context).create()
                dialog.setMessage(commentInvalidItem)
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.text_ok), DismissBulkMedicineListener(dialog))
                dialog.show()

            } else {
                // Confirm events are logged only when every item passed the check.
                analytics.logSimpleEvent("ODR_SUM_CONFIRM")
                analytics.logFlowEvent("ODR_SUM_CONFIRM",flow)
                placeOrder()
            }
        }

        // Runs the same validity scan as placing an order, but a cart that passes opens the
        // payment screen instead.
        requireView().findViewById<Button>(R.id.btnMakePayment).setOnClickListener {
            var orderSummaryCart:Cart =  repository.cart.getCart()!!
            invalidItemFound = false

            orderSummaryCart.item!!.forEach {

                Log.e("VALID>>",it.valid_to_buy.toString())


                if (!it.valid_to_buy!!) {

                    invalidItemFound = true
                    commentInvalidItem = it.comment!!
                }
            }

            if (invalidItemFound) {

                val dialog: AlertDialog = AlertDialog.Builder(context).create()
                dialog.setMessage(commentInvalidItem)
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.text_ok), DismissMakePaymentListener(dialog))
                dialog.show()

            } else {
                analytics.logSimpleEvent(AnalyticsTracker.PaymentEvent.PAY_ODR_SUM_MAKE_PAY.name)
                analytics.logFlowEvent(AnalyticsTracker.PaymentEvent.PAY_ODR_SUM_MAKE_PAY.name,flow)
                analytics.trackWebEngageEvent(
                    AnalyticsTracker.OrderDetailEvents.build(
                        if (isRefill)
                            "Order Summary payment click refill"
                        else
                            "Order Summary payment click new"
                    )
                )
                // Passes the cart's payment channels, payable amount and id, with orderId set to
                // 0; request code 1000 sends a successful result back to onActivityResult.
                startActivityForResult(
                    PaymentActivity.createIntent(
                        requireContext(),
                        paymentChannels = ArrayList(orderSummaryCart.paymentChannels),
                        payableAmount = orderSummaryCart.totalPayableAmount,
                        cartId = orderSummaryCart.id,
                        orderId = 0,
                        flow = flow
                    ),
                    1000)
            }
        }
    }

    /**
     * Runs after every successful summary load. Each call builds a new adapter from the current
     * cart and replaces the previous cart-stream subscription.
     */
    private fun observeCart() {
        // When there is no cached cart no adapter is built, but the stream subscription below is
        // still replaced.
        if (repository.cart.getCart() != null) {
            mAdapter = OrderSummaryAdapter(
                requireContext(),
                preferences,
                repository.cart.getCart()!!, analytics

            ).apply {
                callback = this@OrderSummaryFragment
            }

            requireView().findViewById<RecyclerView>(R.id.mRecyclerView).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = mAdapter
            }
        }
        // Disposing first keeps a single cart-stream subscription alive, even though this method
        // runs after every summary load.
        cartDisposable?.dispose()
        cartDisposable = repository.cart.observeCart()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithManager(this, CartStreamErrorLogger, onNext = {
                if (it?.value != null) {
                    // Null emissions and wrappers with a null value are skipped, which leaves the
                    // adapter's current cart in place.
                    cartInstance = it.value
                    mAdapter.cart = cartInstance
                }
            })
    }

    /**
     * Shows the loading state, then fetches the summary and delivers the result on the main
     * thread. On success it shows the content, hides the make-payment button when the payable
     * amount is exactly 0F, and calls observeCart.
     */
    private fun loadSummary() {

        requireView().findViewById<ProgressConstraintLayout>(R.id.rootLayout).showLoading()
        analytics.logSimpleEvent("ODR_SUM_GET")
        analytics.logFlowEvent("ODR_SUM_GET",flow)
        summaryDisposable?.dispose()

        // A single-item Flowable lets the deep-link case reach the same flatMap without submitting
        // medicines first.
        val source = if (isDeepLink) {
            Flowable.just(true)
        } else {
                repository.cart.submitMedicines()
        }

        // flatMap starts one summary fetch for each item the source emits, so the fetch always
        // runs after the submit step has produced its result.
        summaryDisposable = source
            .flatMap { repository.cart.fetchCartSummary(preferences.cartId) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithManager(this, {
                // Any error switches the layout to its error state, whose retry button reruns this
                // whole load.
                analytics.logSimpleEvent("ODR_SUM_ERROR")
                analytics.logFlowEvent("ODR_SUM_ERROR",flow)
                Timber.e(it, "Error in syncing medicine and getting cart summary")
                requireView().findViewById<ProgressConstraintLayout>(R.id.rootLayout).showError(
                    R.drawable.connection_oops,
                    getString(R.string.order_confirm_getting_order),
                    getString(R.string.order_confirm_getting_order_content),
                    getString(R.string.try_again),
                    View.OnClickListener {
                        loadSummary()
                    }
                )
                // Elvis binds tighter than ==, so non-HTTP errors become -1, and only an HTTP 412
                // also opens the cart-invalid dialog over the error state.
                if ((it as? HttpException)?.code() ?: -1 == 412) {
                    analytics.logSimpleEvent("CART_INVALID")
                    analytics.logFlowEvent("CART_INVALID",flow)
                    CartInvalidDialog.newInstance().show(fragmentManager, null)
                }
            }, onNext = { cart ->

                requireView().findViewById<ProgressConstraintLayout>(R.id.rootLayout).showContent()
                analytics.logSimpleEvent("ODR_SUM_SUCCESS")
                analytics.logFlowEvent("ODR_SUM_SUCCESS",flow)
                if (cart?.excessiveOrderedQuantity == true) {
                    // Builds one paragraph for each item flagged with excessive quantity,
                    // separates paragraphs with a blank line and appends the question; for items A
                    // and B the text reads A, blank line, B, blank line, question.
                    var item = ""
                    cart?.item?.filter {
                        it.excessiveOrderedQuantity == true
                    }?.forEach {
                        item += "${if (item.isBlank()) "" else "\n\n"}${
                        requireContext().getString(R.string.order_summary_bulk_medicine_message, it.bulkOrderQuantity, it.name, cart.patientFirstName)
                        }"
                    }
                    item += "\n\n${requireContext().getString(R.string.order_summary_bulk_medicine_want_to_cont)}"
                    // The dialog cannot be cancelled with back or an outside touch. Continue only
                    // dismisses it, while Go to cart opens the cart and finishes this activity.
                    AlertDialog.Builder(context)
                        .setTitle(requireContext().getString(R.string.order_summary_bulk_medicine_title))
                        .setMessage(item)
                        .setPositiveButton(requireContext().getString(R.string.order_summary_continue), ContinueClickListener)
                        .setNegativeButton(requireContext().getString(R.string.order_summary_go_to_cart)) { _, _ ->
                            startActivity(
                                CartActivity.createIntent(requireContext(), openPrescriptions = false, flow = AnalyticsTracker.FlowType.FL_UNKNOWN).apply {
                                    // CLEAR_TOP closes any activities above an existing cart
                                    // activity in the task instead of stacking them under a new
                                    // one.
                                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                }
                            )
                            requireActivity().finish()
                        }
                        .setCancelable(false)
                        .show()
                }
                requireView().findViewById<Button>(R.id.btnMakePayment).setVisibleOrGone(cart.totalPayableAmount != 0F)
                observeCart()
            })
    }

    /**
     * The adapter passes in the tapped row's view, so the progress bar and checkbox are looked up
     * inside that view and not in the fragment layout.
     */
    override fun onDeliveryOptionSelected(deliveryOption: String, view: View) {
        // Without a cart there is no id to send, so the tap is ignored and nothing is logged.
        if (repository.cart.getCart() == null) {
            return
        }
        // Any option name other than URGENT counts as a removal for analytics.
        val isUrgent = deliveryOption == DeliveryOption.URGENT.name
        analytics.logSimpleEvent(
            if (isUrgent) {
                AnalyticsTracker.DeliveryOptionEvent.EXPRESS_APPLY.name
            } else {
                AnalyticsTracker.DeliveryOptionEvent.EXPRESS_REMOVE.name
            }
        )
        analytics.logFlowEvent(
            if (isUrgent) {
                AnalyticsTracker.DeliveryOptionEvent.EXPRESS_APPLY.name
            } else {
                AnalyticsTracker.DeliveryOptionEvent.EXPRESS_REMOVE.name
            },flow
        )
        analytics.trackWebEngageName(
            if (isUrgent) "Express delivery selection click apply" else "Express delivery selection click remove"
        )
        view.findViewById<ProgressBar>(R.id.pbLoadingDelivery).setVisibleOrGone(true)
        // The checkbox stays unclickable until the request finishes, whether it succeeds or fails,
        // so a second toggle cannot start in the middle.
        view.findViewById<CheckBox>(R.id.cbExpressDelivery).isClickable = false
        deliveryDisposable?.dispose()
        // The empty-string fallback only satisfies the type, because the null check above has
        // already returned when there is no cart.
        deliveryDisposable = repository.cart.setExpressDelivery(repository.cart.getCart()?.id ?: "", deliveryOption)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithManager(
                this,
                {
                    // The message wording follows the checkbox's checked state as it is before it
                    // is inverted below.
                    val message = if (view.findViewById<CheckBox>(R.id.cbExpressDelivery).isChecked) {
                        getString(R.string.urgent_delivery_apply_error)
                    } else {
                        getString(R.string.urgent_delivery_remove_error)
                    }
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    view.findViewById<ProgressBar>(R.id.pbLoadingDelivery).setVisibleOrGone(false)
                    view.findViewById<CheckBox>(R.id.cbExpressDelivery).isClickable = true
                    // Inverting the checked state reverses the toggle after a failed request.
                    view.findViewById<CheckBox>(R.id.cbExpressDelivery).isChecked =
                        !view.findViewById<CheckBox>(R.id.cbExpressDelivery).isChecked

                    analytics.logSimpleEvent(
                        if (isUrgent) {
                            AnalyticsTracker.DeliveryOptionEvent.EXPRESS_APPLY_FAILURE.name
                        } else {
                            AnalyticsTracker.DeliveryOptionEvent.EXPRESS_REMOVE_FAILURE.name
                        }
                    )
                    analytics.logFlowEvent(
                        if (isUrgent) {
                            AnalyticsTracker.DeliveryOptionEvent.EXPRESS_APPLY_FAILURE.name
                        } else {
                            AnalyticsTracker.DeliveryOptionEvent.EXPRESS_REMOVE_FAILURE.name
                        },flow
                    )

                    // Only an HTTP 412 adds the cart-invalid dialog on top of the toast.
                    if ((it as? HttpException)?.code() ?: -1 == 412) {
                        analytics.logSimpleEvent("CART_INVALID")

                        CartInvalidDialog.newInstance().show(fragmentManager, null)
                    }
                },
                {
                    // On success the checkbox keeps its state, and that state chooses the applied
                    // or removed message.
                    val message = if (view.findViewById<CheckBox>(R.id.cbExpressDelivery).isChecked) {
                        getString(R.string.urgent_delivery_applied)
                    } else {
                        getString(R.string.urgent_delivery_removed)
                    }
                    Toast.makeText(
                        context,
                        message,
                        Toast.LENGTH_SHORT
                    ).show()
                    view.findViewById<ProgressBar>(R.id.pbLoadingDelivery).setVisibleOrGone(false)
                    view.findViewById<CheckBox>(R.id.cbExpressDelivery).isClickable = true
                    // Redraws every row from the adapter's current data.
                    mAdapter.notifyDataSetChanged()

                    analytics.logSimpleEvent(
                        if (isUrgent) {
                            AnalyticsTracker.DeliveryOptionEvent.EXPRESS_APPLY_SUCCESS.name
                        } else {
                            AnalyticsTracker.DeliveryOptionEvent.EXPRESS_REMOVE_SUCCESS.name
                        }
                    )
                    analytics.logFlowEvent(
                        if (isUrgent) {
                            AnalyticsTracker.DeliveryOptionEvent.EXPRESS_APPLY_SUCCESS.name
                        } else {
                            AnalyticsTracker.DeliveryOptionEvent.EXPRESS_REMOVE_SUCCESS.name
                        },flow)
                }
            )
    }

    override fun onCouponEditToggled(isCoupon: Boolean) {
        // When a coupon is already set, the tap logs an edit event, otherwise a have-coupon event;
        // both calls map the flag the same way.
        analytics.logSimpleEvent(if (isCoupon) "ODR_SUM_EDIT_COUPON" else "ODR_SUM_HAVE_COUPON")
        analytics.logFlowEvent(if (!isCoupon) "ODR_SUM_HAVE_COUPON" else "ODR_SUM_EDIT_COUPON",flow)
        analytics.trackWebEngageName("Apply promo click")
        // An empty code is passed when the cart has no coupon or when there is no cart.
        val code: String = repository.cart.getCart()?.couponCode ?: ""
        CouponDialogFragment.newInstance(code, CouponDialogFragment.CouponType.MEDICINE_CART_COUPON.name,flow).show(fragmentManager, CouponDialogFragment::class.java.canonicalName)
    }

    override fun onAddLabClicked() {
        // Opens the cart-creation dialog for the medicine category.
        CartCreateDialog.newInstance(CartCreate.Category.MEDICINE).show(fragmentManager, null)
    }

    override fun onAddressEdit() {
        analytics.logSimpleEvent("ODR_SUM_EDIT_ADDR")
        analytics.logFlowEvent("ODR_SUM_EDIT_ADDR",flow)
        // Uses request code 1000, so a successful address change reloads the summary through
        // onActivityResult.
        startActivityForResult(
            SelectShippingAddressActivity.createIntent(requireContext(), fromOrderSummary = true, flow = flow),
            1000
        )
    }

    /**
     * Each info dialog gets its own listener, which dismisses the dialog passed in at
     * construction.
     */
    override fun onAssuredInfo() {
        val dialog: AlertDialog = AlertDialog.Builder(context).create()
        dialog.setTitle(dialog.context.getString(R.string.galvino_assured))
        // The preference value fills the placeholder in the galvino_assured_info string resource.
        dialog.setMessage(dialog.context.getString(R.string.galvino_assured_info, preferences.expressLCAssuredUndeliveredCashBack))
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.text_ok), DismissAssuredInfoListener(dialog))
        dialog.show()
        analytics.logSimpleEvent(AnalyticsTracker.DeliveryOptionEvent.ASSURED_INFO.name)
        analytics.logFlowEvent(AnalyticsTracker.DeliveryOptionEvent.ASSURED_INFO.name,flow)
    }

    override fun onUrgentDeliveryInfo() {
        val dialog: AlertDialog = AlertDialog.Builder(context).create()
        dialog.setTitle(dialog.context.getString(R.string.urgent_delivery))
        // The three preference values fill the format arguments of urgent_delivery_info in this
        // order.
        dialog.setMessage(
            dialog.context.getString(
                R.string.urgent_delivery_info,
                preferences.expressDeliveryCharge,
                preferences.expressLCAssuredUndeliveredCashBack,
                preferences.maximumExpressLCAssuredCashback
            )
        )
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.text_ok), DismissUrgentDeliveryListener(dialog))
        dialog.show()
        analytics.logSimpleEvent(AnalyticsTracker.DeliveryOptionEvent.EXPRESS_CHARGE_INFO.name)
        analytics.logFlowEvent(AnalyticsTracker.DeliveryOptionEvent.EXPRESS_CHARGE_INFO.name,flow)
    }

    override fun onExpressInfo() {
        val dialog: AlertDialog = AlertDialog.Builder(context).create()
        dialog.setTitle(dialog.context.getString(R.string.express_delivery))
        // Fills express_delivery_info with the same three preference values, in the same order, as
        // the urgent dialog.
        dialog.setMessage(
            dialog.context.getString(
                R.string.express_delivery_info,
                preferences.expressDeliveryCharge,
                preferences.expressLCAssuredUndeliveredCashBack,
                preferences.maximumExpressLCAssuredCashback
            )
        )
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.text_ok), DismissExpressDeliveryListener(dialog))
        dialog.show()
        analytics.logSimpleEvent(AnalyticsTracker.DeliveryOptionEvent.EXPRESS_INFO.name)
        analytics.logFlowEvent(AnalyticsTracker.DeliveryOptionEvent.EXPRESS_INFO.name,flow)
    }

    /**
     * Logs a simple event with no flow tag and then shows the how-it-works dialog.
     */
    override fun onHowItWorks() {
        analytics.logSimpleEvent("ODR_SUM_HOW")
        HowItWorksDialog().show(fragmentManager, HowItWorksDialog().tag)
    }

    /**
     * Places the cart as a cash-on-delivery order and maps the response to its Order. On success
     * it clears preferences.cartId and then opens the order-placed screen with that Order and the
     * flow.
     */
    private fun placeOrder() {
        if (repository.cart.getCart() == null) {
            return
        }

        // Only the generic error branch switches back to the content; the 412 and 428 branches
        // leave the loading state showing.
        requireView().findViewById<ProgressConstraintLayout>(R.id.rootLayout).showLoading()
        placeOrderDisposable?.dispose()
        placeOrderDisposable = repository.order.placeCart(repository.cart.getCart()?.id ?: "", PaymentMethod.COD)
            .map(OrderResponseToOrderMapper)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithManager(
                this,
                onError = {
                    analytics.logSimpleEvent("ODR_SUM_CONFIRM_ERROR")
                    analytics.logFlowEvent("ODR_SUM_CONFIRM_ERROR",flow)
                    if ((it as? HttpException)?.code() ?: -1 == 412) {
                        analytics.logSimpleEvent("CART_INVALID")
                        analytics.logFlowEvent("CART_INVALID",flow)
                        CartInvalidDialog.newInstance().show(fragmentManager, null)
                    } else if ((it as? HttpException)?.code() ?: -1 == 428) {
                        // An HTTP 428 asks the user to choose: Confirm calls placeOrder again and
                        // Cancel reloads the summary. The dialog cannot be cancelled, so leaving
                        // it means picking one of the two.
                        val dialog: AlertDialog = AlertDialog.Builder(context).create()
                        dialog.setCancelable(false)
                        dialog.setTitle(getString(R.string.bad_happened))
                        dialog.setMessage(getString(R.string.galvino_assured_not_available))
                        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Confirm") { _, _ ->
                            placeOrder()
                        }
                        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel") { _, _ ->
                            loadSummary()
                        }
                        dialog.show()
                    } else {
                        // Any error other than 412 or 428 is logged, the content is restored and a
                        // short toast is shown, and the user can tap place order again.
                        Timber.e(it, "Error in placing order")
                        requireView().findViewById<ProgressConstraintLayout>(R.id.rootLayout).showContent()
                        Toast.makeText(
                            context,
                            getString(R.string.order_confirm_placing_order_content),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                },
                onNext = {
                    analytics.logSimpleEvent("ODR_SUM_CONFIRM_SUCCESS")
                    analytics.logFlowEvent("ODR_SUM_CONFIRM_SUCCESS",flow)
                    preferences.cartId = ""
                    startActivity(OrderPlacedActivity.createIntent(requireContext(), it, flow))
                }
            )
    }
    companion object {
        /**
         * Stores the flow's name under ARG_FLOW, which onViewCreated turns back into a FlowType.
         */
        fun newInstance(flow: AnalyticsTracker.FlowType): OrderSummaryFragment {
            val fragment = OrderSummaryFragment()
            val bundle = Bundle()
            bundle.putString("ARG_FLOW", flow.name)
            fragment.arguments = bundle
            return fragment
        }
    }
}
