/*
 * Lets the user pick a delivery address for the cart, then checks that its pin code is serviceable
 * before attaching it. On creation the fragment reads its arguments and builds the adapter. On
 * view creation it loads the address list, and add or edit screens return an id that is reselected
 * on reload. On Continue, the pin code lookup either raises one of three signal errors or sends
 * the chain on to save the address to the cart. That chain can also update the customer's stored
 * pin code. On success it either returns a result or opens the order summary.
 */
package com.galvino.launch.ui.order.address

import android.app.Activity
import android.app.AlertDialog
import android.arch.lifecycle.ViewModelProvider
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.Snackbar
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.analytics.AnalyticsTracker.DeliveryOptionEvent
import com.galvino.launch.analytics.AnalyticsTracker.FlowType
import com.galvino.launch.events.AppAction
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.repository.Repositories
import com.galvino.launch.data.models.Cart
import com.galvino.launch.data.models.DeliveryOption
import com.galvino.launch.data.models.ServiceType
import com.galvino.launch.data.persistence.Customer
import com.galvino.launch.data.persistence.ShippingAddress
import com.galvino.launch.ui.base.BaseFragment
import com.galvino.launch.ui.common.CartInvalidDialog
import com.galvino.launch.ui.order.summary.OrderSummaryActivity
import com.galvino.launch.utility.AbortSignal.instance as AbortSignal
import com.galvino.launch.utility.CancelSignal.instance as CancelSignal
import com.galvino.launch.utility.RxHelper as ClickUtils
import com.galvino.launch.utility.RetrySignal.instance as RetrySignal
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.view.setVisibleOrGone
import com.galvino.launch.utility.view.subscribeWithManager
import io.reactivex.disposables.Disposable
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_select_shipping_address.*
import retrofit2.HttpException

/**
 * Subscriptions are tied to the fragment through subscribeWithManager. Dependencies are
 * field-injected and must be set before onCreate runs, because onCreate uses analytics inside the
 * adapter's edit callback.
 */
class AddressSelectionFragment @Inject constructor() : BaseFragment() {
    /**
     * When true, a successful save finishes the host activity with RESULT_OK instead of opening
     * the order summary.
     */
    private var fromOrderSummary = false
    /**
     * Controls whether btnContinue is visible. It also picks the analytics names: "ADDR_ADD" when
     * true and "ADDR_MORE_ADD" when false, and the same for edit.
     */
    private var showContinue = true
    /**
     * Sent with every flow event and passed on to the order summary intent.
     */
    private var flow = AnalyticsTracker.FlowType.FL_UNKNOWN
    private var addresses = listOf<ShippingAddress>()
    private lateinit var mAdapter: ShippingAddressAdapter
    /**
     * Each of these three handles is disposed before it is replaced, so repeated taps or reloads
     * never leave two identical requests running.
     */
    private var addressesSubscription: Disposable? = null
    private var addSubscription: Disposable? = null
    private var cartSubscription: Disposable? = null

    @Inject
    lateinit var repository: Repositories

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var preferences: AppPreferences

    @Inject
    lateinit var bus: StickyEventBus<Any>

    @Inject
    lateinit var analytics: AnalyticsTracker

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, data: Bundle?): View {
        return inflater.inflate(R.layout.fragment_select_shipping_address, container, false)
    }

    private fun openAddAddress() {
        // For example, with showContinue false both the simple event and the flow event are logged
        // as "ADDR_MORE_ADD".
        analytics.logSimpleEvent(if (showContinue) "ADDR_ADD" else "ADDR_MORE_ADD")
        analytics.logFlowEvent(if (showContinue) "ADDR_ADD" else "ADDR_MORE_ADD", flow)
        // -1L is passed as the address id when creating a new address, as opposed to the real id
        // passed for edits in onCreate. Request code 1001 is matched in onActivityResult.
        val intent = AddShippingAddressActivity.createIntent(requireContext(), -1L, true)
        startActivityForResult(intent, 1001)
    }

    /**
     * id is the address to select once the list arrives. Null means fall back to the address
     * already on the cart.
     */
    private fun loadAddresses(id: Long? = null) {
        rootLayout.showLoading()
        addressesSubscription?.dispose()
        addressesSubscription = repository.shippingAddress.getShippingAddresses().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWithManager(
                this,
                onError = { error ->
                    if (mAdapter.itemCount == 0) {
                        if ((error as? HttpException)?.code() == 404) {
                            showEmptyState()
                        } else {
                            analytics.logSimpleEvent("ADDR_ERROR")
                            timber.log.Timber.e(error, "Error is fetching address data from server")
                            rootLayout.showError(R.drawable.connection_oops, getString(R.string.err_something_bad), getString(R.string.err_please_retry), getString(R.string.retry), View.OnClickListener {
                                // This retry passes no id, so selection falls back to the cart's
                                // address.
                                loadAddresses()
                            })
                        }
                    } else {
                        rootLayout.showContent()
                        Snackbar.make(rootLayout, getString(R.string.err_something_bad), Snackbar.LENGTH_LONG).setAction(getString(R.string.retry)) {
                            loadAddresses(id)
                        }.show()
                    }
                },
                onNext = { addresses: List<ShippingAddress> ->
                    if (addresses.isEmpty()) {
                        analytics.logSimpleEvent("ADDR_EMPTY")
                        rootLayout.showError(R.drawable.no_prescription_found, getString(R.string.err_no_address), getString(R.string.err_no_address_content), getString(R.string.title_add_address), View.OnClickListener {
                            openAddAddress()
                        })
                    } else {
                        analytics.logSimpleEvent("ADDR_SUCCESS")
                        mAdapter.addresses = ArrayList(addresses)
                        // Selection order: a lone address is always selected. Otherwise an
                        // explicit id wins. With no id, the cart's shippingAddressId is selected
                        // only if it is still in the list. For example, cart id 7 and list ids [3,
                        // 5] finds no match, so select(null) is called.
                        if (addresses.size == 1) {
                            mAdapter.select(addresses[0].id)
                        } else if (id == null) {
                            val shippingAddressId = repository.cart.getCart()?.shippingAddressId?.toLong()
                            if (shippingAddressId != null) {
                                mAdapter.select(mAdapter.addresses.firstOrNull { it.id == shippingAddressId }?.id)
                            }
                        } else {
                            mAdapter.select(id)
                        }
                        rootLayout.showContent()
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both add (1001) and edit (1002) results reload the list and select the returned
        // ARG_ADDRESS_ID. A missing extra yields 0L.
        if (resultCode == Activity.RESULT_OK && (requestCode == 1001 || requestCode == 1002)) {
            loadAddresses(data?.getLongExtra("ARG_ADDRESS_ID", 0L))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setTitle(R.string.text_delivery_address)
        btnContinue.setVisibleOrGone(showContinue)

        // mAdapter was built in onCreate, so it already exists here and in loadAddresses, which
        // reads its itemCount.
        rvDeliveryAddress.also {
            it.layoutManager = LinearLayoutManager(activity)
            it.adapter = mAdapter
            it.addItemDecoration(DividerItemDecoration(it.context, DividerItemDecoration.VERTICAL))
        }

        loadAddresses()
        ClickUtils.debounceClicks(btnAddAddress) {
            openAddAddress()
        }

        // Continue submits only when the adapter has a selection. Otherwise it logs
        // ADDR_SELECT_NOTIFY and asks the user to pick one.
        ClickUtils.debounceClicks(btnContinue) {
            mAdapter.selectedId?.also {
                submitSelectedAddress()
            } ?: run {
                analytics.logSimpleEvent("ADDR_SELECT_NOTIFY")
                analytics.logFlowEvent("ADDR_SELECT_NOTIFY", flow)
                Snackbar.make(rootLayout, getString(R.string.err_select_address), Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Shown only for a 404 on the first load. An empty but successful list uses the no-address
     * error screen in onNext instead.
     */
    private fun showEmptyState() {
        rootLayout.showError(R.drawable.no_address,
                getString(R.string.err_we_are_waiting_address),
                getString(R.string.text_pack_something_special),
                getString(R.string.title_add_address),
                View.OnClickListener {
                    openAddAddress()
                })
    }


    /**
     * The continue handler calls this only after checking that mAdapter.selectedId is non-null.
     */
    private fun submitSelectedAddress() {
        rootLayout.showLoading()
        analytics.logSimpleEvent("ADDR_CONTINUE")
        analytics.logFlowEvent("ADDR_CONTINUE", flow)
        val addressId = mAdapter.selectedId ?: return
        addSubscription?.dispose()
        // The pin code lookup returns a response whose code and body decide the branch. Errors are
        // raised as signal objects, so one onError can tell the cases apart by identity.
        val addSubscriptionToBeable = repository.shippingAddress.getPinCodeDetails(mAdapter.getSelectedPinCode().toString())
            .flatMap { t ->
                (when {
                    // A 404 means the pin code is unknown, so the area is treated as not
                    // serviceable.
                    t.code() == 404 -> {
                        RetrySignal
                    }
                    else -> {
                        // Urgent delivery is checked before the assured service type. If both are
                        // unavailable, only the express dialog (CancelSignal) appears.
                        if ((repository.cart.getCart()?.deliveryOption == DeliveryOption.URGENT.name) && (t.body()?.pinCode?.isUrgentDLAvailable == false)) {
                            CancelSignal
                        } else if ((repository.cart.getCart()?.serviceType == ServiceType.LF_ASSURED.name) && (t.body()?.pinCode?.isLCAssuredAvailable == false)) {
                            AbortSignal
                        } else {
                            // A null signal falls through the Elvis operator, and the address is
                            // saved to the cart.
                            null // This represents the success case.
                        }
                    }
                })?.let { signal ->
                    Flowable.error<Cart>(signal)
                } ?: repository.cart.addShippingAddress(addressId).toFlowable()
            }
            .flatMap { cart ->
                val pinCode = cart?.shippingAddress?.pincode.toString()
                // The customer is updated only when the saved address's pin code differs from the
                // stored one. The Customer result then reaches onNext instead of the Cart. When
                // the codes match, the cart passes through unchanged.
                if (pinCode != preferences.pincode) {
                    repository.customer.updateCustomer(Customer(id = preferences.customerId,
                            mobile = preferences.customerMobileNumber.trim(),
                            currentLocation = cart?.shippingAddress?.city.toString(),
                            currentPincode = cart?.shippingAddress?.pincode.toString()))
                } else {
                    Flowable.just(cart)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())



        addSubscription = addSubscriptionToBeable.subscribeWithManager(
                this,
                onError = { error ->
                    analytics.logSimpleEvent("ADDR_CONT_ERROR")
                    analytics.logFlowEvent("ADDR_CONT_ERROR", flow)
                    rootLayout.showContent()
                    if (error == RetrySignal) {
                        timber.log.Timber.e(error, "Not serviceable location selected")
                        Snackbar.make(rootLayout, getString(R.string.pincode_unavailable), Snackbar.LENGTH_LONG).show()
                    } else if (error == CancelSignal) {
                        analytics.logSimpleEvent(DeliveryOptionEvent.EXPRESS_NOT_AVAL.name)
                        analytics.logFlowEvent(DeliveryOptionEvent.EXPRESS_NOT_AVAL.name, flow)
                        val alertDialog = AlertDialog.Builder(context).create()
                        alertDialog.setTitle(alertDialog.context.getString(R.string.galvino_express_delivery))
                        alertDialog.setMessage(alertDialog.context.getString(R.string.galvino_express_delivery_message))
                        // OK accepts the unavailable delivery option and saves the address through
                        // addAddressToCart, which skips the pin code check. Cancel only dismisses
                        // the dialog and leaves the current selection in place.
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.text_ok)) { _, _ ->
                            addAddressToCart(addressId)
                            analytics.logSimpleEvent(DeliveryOptionEvent.EXPRESS_NOT_AVAL_OK.name)
                            analytics.logFlowEvent(DeliveryOptionEvent.EXPRESS_NOT_AVAL_OK.name, flow)
                        }
                        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.text_cancel)) { _, _ ->
                            alertDialog.dismiss()
                            analytics.logSimpleEvent(DeliveryOptionEvent.EXPRESS_NOT_AVAL_CANCEL.name)
                            analytics.logFlowEvent(DeliveryOptionEvent.EXPRESS_NOT_AVAL_CANCEL.name, flow)
                        }
                        alertDialog.show()
                    } else if (error == AbortSignal) {
                        analytics.logSimpleEvent(DeliveryOptionEvent.ASSURED_NOT_AVAL.name)
                        analytics.logFlowEvent(DeliveryOptionEvent.ASSURED_NOT_AVAL.name, flow)
                        val alertDialog = AlertDialog.Builder(context).create()
                        alertDialog.setTitle(alertDialog.context.getString(R.string.galvino_assured_delivery))
                        alertDialog.setMessage(alertDialog.context.getString(R.string.galvino_assured_delivery_message))
                        // Handled the same way as the express case, but for the assured service
                        // type.
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.text_ok)) { _, _ ->
                            addAddressToCart(addressId)
                            analytics.logSimpleEvent(DeliveryOptionEvent.ASSURED_NOT_AVAL_OK.name)
                            analytics.logFlowEvent(DeliveryOptionEvent.ASSURED_NOT_AVAL_OK.name, flow)
                        }
                        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.text_cancel)) { _, _ ->
                            alertDialog.dismiss()
                            analytics.logSimpleEvent(DeliveryOptionEvent.ASSURED_NOT_AVAL_CANCEL.name)
                            analytics.logFlowEvent(DeliveryOptionEvent.ASSURED_NOT_AVAL_CANCEL.name, flow)
                        }
                        alertDialog.show()
                    } else if ((error as? HttpException)?.code() == 412) {
                        analytics.logSimpleEvent("CART_INVALID")
                        analytics.logFlowEvent("CART_INVALID", flow)
                        CartInvalidDialog.newInstance().show(fragmentManager, null)
                    } else {
                        timber.log.Timber.e(error, "Error in adding shipping address in cart")
                        Snackbar.make(rootLayout, getString(R.string.select_address_err_adding_address), Snackbar.LENGTH_LONG).show()
                    }
                },
                onNext = {
                    if (it is Customer) {
                        bus.post(AppAction.ACTION_UPDATE_PINCODE)
                    }
                    analytics.logSimpleEvent("ADDR_CONT_SUCCESS")
                    analytics.logFlowEvent("ADDR_CONT_SUCCESS", flow)
                    if (fromOrderSummary) {
                        activity?.setResult(Activity.RESULT_OK, Intent())
                        activity?.finish()
                    } else {
                        // The loading view is replaced by content after 1000 ms, so the list is
                        // showing again when the user comes back from the summary.
                        startActivity(OrderSummaryActivity.createIntent(requireContext(), flow))
                        Handler().postDelayed({
                            rootLayout?.showContent()
                        }, 1000L)
                    }
                })
    }

    /**
     * Used only after the user confirms an unavailable delivery option. It saves the address
     * without the pin code check or the customer update, and then ends with the same
     * finish-or-summary step as submitSelectedAddress.
     */
    private fun addAddressToCart(addressId: Long) {
        rootLayout?.showLoading()
        cartSubscription?.dispose()
        cartSubscription = repository.cart.addShippingAddress(addressId).toFlowable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWithManager(
                this,
                onError = {
                    rootLayout?.showContent()
                    Toast.makeText(context, "Error in adding address to cart", Toast.LENGTH_SHORT).show()
                },
                onNext = {
                    analytics.logSimpleEvent("ADDR_CONT_SUCCESS")
                    analytics.logFlowEvent("ADDR_CONT_SUCCESS", flow)
                    if (fromOrderSummary) {
                        activity?.setResult(Activity.RESULT_OK, Intent())
                        activity?.finish()
                    } else {
                        startActivity(OrderSummaryActivity.createIntent(requireContext(), flow))
                        Handler().postDelayed({
                            rootLayout?.showContent()
                        }, 1000L)
                    }
                })
    }

    /**
     * Arguments are read before the adapter is built because showContinue is passed to the
     * adapter's constructor.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also {
            fromOrderSummary = it.getBoolean(ARG_FROM_ORDER_SUMMARY, false)
            showContinue = it.getBoolean(ARG_SHOW_CONTINUE, true)
            // The flow is stored by enum name in newInstance and parsed back with valueOf, so the
            // string must match a FlowType constant exactly.
            flow = FlowType.valueOf(it.getString(ARG_FLOW))
        }
        mAdapter = ShippingAddressAdapter(requireContext(), ArrayList(addresses), showContinue)
        // Edits start the add or edit screen with the address's real id under request code 1002.
        // The result is reloaded in onActivityResult.
        mAdapter.onEdit = {
            analytics.logSimpleEvent(if (showContinue) "ADDR_EDIT" else "ADDR_MORE_EDIT")
            analytics.logFlowEvent(if (showContinue) "ADDR_EDIT" else "ADDR_MORE_EDIT", flow)
            startActivityForResult(AddShippingAddressActivity.createIntent(requireContext(), it.id, true), 1002)
        }
        mAdapter.select(null)
    }

    companion object {
        private const val ARG_FROM_ORDER_SUMMARY = "ARG_FROM_ORDER_SUMMARY"
        private const val ARG_SHOW_CONTINUE = "ARG_SHOW_CONTINUE"
        private const val ARG_FLOW = "ARG_FLOW"

        /**
         * Packs the three settings into the arguments Bundle so that onCreate can read them back.
         * The flow is stored as its name.
         */
        fun newInstance(showContinue: Boolean, fromOrderSummary: Boolean, flow: FlowType): AddressSelectionFragment {
            return AddressSelectionFragment().apply {
                arguments = Bundle().also {
                    it.putBoolean(ARG_SHOW_CONTINUE, showContinue)
                    it.putBoolean(ARG_FROM_ORDER_SUMMARY, fromOrderSummary)
                    it.putString(ARG_FLOW, flow.name)
                }
            }
        }
    }
}
