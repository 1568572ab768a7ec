/*
 * Lets the user choose a pickup address and a date and time slot for a lab order, then saves that
 * choice to the cart and opens the booking summary. onViewCreated reads the flow name, binds to
 * the view model and wires the date list, address list, buttons and cart stream. Picking an
 * address loads slot dates for its pincode. Picking a date groups its slots by hour, which
 * rebuilds the time tabs, and a chosen slot label sets the appointment slot. Continue calls
 * updateAddressAndSlots only when both slot id and date are non-zero. The view model reads the
 * selected address back through the ViewModelListener properties.
 */
package com.galvino.launch.ui.order.labs.schedulePickup

import android.annotation.SuppressLint
import android.app.Activity
import android.arch.lifecycle.ViewModelProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.analytics.AnalyticsTracker.FlowType
import com.galvino.launch.analytics.AnalyticsTracker.LabEvent
import com.galvino.launch.data.models.CartCreate
import com.galvino.launch.data.models.Response.ViewState
import com.galvino.launch.data.models.SlotDate
import com.galvino.launch.data.persistence.ShippingAddress
import com.galvino.launch.repository.Repositories
import com.galvino.launch.ui.base.BaseFragment
import com.galvino.launch.ui.common.CartInvalidDialog
import com.galvino.launch.ui.order.address.AddShippingAddressActivity
import com.galvino.launch.ui.order.address.ShippingAddressAdapter
import com.galvino.launch.ui.order.labs.summary.BookingSummaryActivity
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.schedulers.SchedulerProvider
import com.galvino.launch.utility.view.addTo
import com.galvino.launch.utility.view.applySchedulers
import com.galvino.launch.utility.view.formatNumber
import com.galvino.launch.utility.view.getActivityViewModel
import com.galvino.launch.utility.view.observe
import com.galvino.launch.utility.view.setVisibleOrGone
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.fragment_schedule_pickup.*
import retrofit2.HttpException
import timber.log.Timber
import java.net.HttpURLConnection
import javax.inject.Inject

class SchedulePickupFragment : BaseFragment(), SchedulePickUpViewModel.ViewModelListener {

    @Inject
    lateinit var scheduler: SchedulerProvider
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var preferences: AppPreferences
    @Inject
    lateinit var repository: Repositories
    @Inject
    lateinit var analytics: AnalyticsTracker
    /**
     * Assigned in observeViewModel, which runs before every other setup step that touches it.
     */
    private lateinit var viewModel: SchedulePickUpViewModel
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var addressLinearLayoutManager: LinearLayoutManager
    private lateinit var selectDateAdapter: SlotDateAdapter
    private lateinit var timeSlotTabAdapter: SlotPagerAdapter
    private lateinit var shippingAddressAdapter: ShippingAddressAdapter
    /**
     * Holds the text last shown by showErrorMessage so the Continue toast can repeat it;
     * resetSlotsView clears it.
     */
    private var errorMessage: String? = null
    /**
     * True while the address list shows all rows; the custom layout manager only allows vertical
     * scrolling when this is true.
     */
    private var addressListExpanded = false
    /**
     * Set by markCartRefreshRequired; decides whether the summary intent gets
     * FLAG_ACTIVITY_REORDER_TO_FRONT.
     */
    private var cartRefreshRequired = false
    private var flowType = FlowType.FL_UNKNOWN
    private var shippingAddresses: List<ShippingAddress> = emptyList()
    private var allowAddressSelection = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_schedule_pickup, container, false)
    }

    /**
     * Handles results from the add-address screen (request 1001) and the edit-address screen
     * (request 1002). Any other code, or a result that is not RESULT_OK, is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001 ||
                requestCode == 1002) {
                trackAnalytics(LabEvent.LAB_SCHDL_ADD_ADDRS.name)
                // addressId is null when no intent came back, and 0 when the extra is missing.
                // Either value is passed on to loadShippingAddresses.
                val addressId = data?.getLongExtra("ARG_ADDRESS_ID", 0)
                viewModel.loadShippingAddresses(addressId)
                Timber.d("the address id is $addressId")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = this.arguments
        // A missing argument falls back to FL_UNKNOWN. A string that is not a FlowType name makes
        // valueOf throw IllegalArgumentException.
        val flowName = arguments?.getString("FLOW") ?: FlowType.FL_UNKNOWN.name
        flowType = FlowType.valueOf(flowName)
        // The order matters: observeViewModel assigns viewModel before the setup methods use it.
        // setupAddressList creates shippingAddressAdapter, which the observeCart handler calls, so
        // it must run before observeCart.
        observeViewModel()
        setupDateList()
        setupAddressList()
        setupClickListeners()
        observeCart()
    }

    private fun observeCart() {
        repository.lab.observeCart()
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = {
                    Timber.w(it, "Error in medicine relay stream")
                },
                onNext = { response ->
                    val cart = response.value
                    if (cart != null) {
                        // An address already stored on the cart takes priority; only a cart
                        // without one asks the view model to pick the default.
                        if (cart.shippingAddressId != null) {
                            shippingAddressAdapter.select(cart.shippingAddressId)
                        } else {
                            viewModel.selectDefaultAddress()
                        }
                        val cartItem = cart.item
                        if (cartItem != null) {
                            tvNoOfSelectedItems.text = resources.getQuantityString(R.plurals.text_item_selected, cartItem.size, cartItem.size)
                            // Totals the item prices. For example, items at 100.0 and 250.5 give
                            // 350.5, which the " %.2f" pattern shows as 350.50 after the rupees
                            // string.
                            val totalSum = cartItem.map { it.sellingPrice }.sum()
                            tvTotalPrice.text = totalSum.formatNumber(getString(R.string.rupees) + " %.2f")
                        }
                    }
                })
            .addTo(getDisposables())
    }

    @SuppressLint("SetTextI18n")
    private fun observeViewModel() {
        viewModel = getActivityViewModel(SchedulePickUpViewModel::class.java, viewModelFactory)
        // Registers this fragment so the view model can read addressId and selectedDate and call
        // onDateSelected.
        viewModel.selectionListener = this
        observe(viewModel.slotDatesResponse) { response ->
            if (response != null) {
                when (response.status) {
                    ViewState.LOADING -> slotsRootLayout.showLoading()
                    ViewState.SUCCESS -> {
                        val slotDates = response.data ?: return@observe

                        // No dates at all: a null error means no slots exist, while a non-null
                        // error is shown as the no-address message. Both cases zero the slot and
                        // date, so Continue refuses to proceed.
                        if (slotDates.isEmpty()) {
                            if (response.error == null)
                                showErrorMessage(R.string.time_slot_unavailable_error)
                            else
                                showErrorMessage(R.string.no_address_selected)

                            viewModel.setAppointmentSlot(0, "")
                            viewModel.setAppointmentDate(0)
                            tvSelectedDate.text = ""
                            tvSelectedTime.text = ""
                        } else {
                            // At least one active date is needed. Otherwise the error is shown and
                            // the adapter keeps its previous dates behind the hidden slots view.
                            val activeSlot = slotDates.firstOrNull { it.active }
                            if (activeSlot == null) {
                                showErrorMessage(R.string.time_slot_unavailable_error)
                                return@observe
                            } else
                                resetSlotsView()

                            if (::selectDateAdapter.isInitialized)
                                // The cast requires the emitted list to be an ArrayList; any other
                                // List type throws ClassCastException.
                                selectDateAdapter.setSlotDates(slotDates as ArrayList<SlotDate>)
                        }
                    }
                    ViewState.ERROR -> {
                        // Retry reloads dates for whatever pincode the address adapter currently
                        // has selected.
                        slotsRootLayout.showError(R.drawable.connection_oops, getString(R.string.err_fetch_slots),
                            getString(R.string.err_please_retry), getString(R.string.retry),
                            View.OnClickListener { viewModel.loadSlotDates(shippingAddressAdapter.getSelectedPinCodeText()) })
                    }
                }
            }
        }

        // The label pairs a slot id with its display text. Empty text resets the slot to 0 so
        // Continue shows the select-slot toast.
        observe(viewModel.selectedSlotLabel) { label ->
            if (label != null) {
                if (label.second != "") {
                    llSelectedTimeSlot.setVisibleOrGone(true)
                    tvSelectedTime.text = " | ${label.second}"
                    viewModel.setAppointmentSlot(label.first, label.second)
                } else {
                    tvSelectedTime.text = ""
                    viewModel.setAppointmentSlot(0, "")
                }
            }

        }


        observe(viewModel.cartResponse) { response ->
            if (response != null) {
                when (response.status) {
                    // Loading is only cleared on error. On success the summary opens and onStop
                    // restores the content view.
                    ViewState.LOADING -> rootLayout.showLoading()
                    ViewState.SUCCESS -> {
                        // After markCartRefreshRequired, an existing summary activity is brought
                        // forward instead of a new one being stacked.
                        val intent = if (!cartRefreshRequired) {
                            BookingSummaryActivity.newIntent(
                                requireContext(),
                                viewModel.deliveryCharge,
                                flowType.name)
                        } else {
                            BookingSummaryActivity.newIntent(
                                requireContext(),
                                viewModel.deliveryCharge,
                                flowType.name).apply {
                                flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                            }
                        }
                        startActivity(intent)
                    }
                    ViewState.ERROR -> {
                        rootLayout.showContent()
                        // An HTTP 412 means the cart is no longer valid, so the invalid-cart
                        // dialog is shown. Every other failure only gets a toast.
                        if (response.error != null && response.error is HttpException &&
                            response.error.code() == 412) {
                            trackAnalytics(LabEvent.LAB_SCHDL_INVALID_CART.name)
                            CartInvalidDialog.newInstance(CartCreate.Category.LAB).show(childFragmentManager, null)
                        } else {
                            val message = getString(R.string.schedule_pick_slot_update_err)
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }

        // One tab per hour group; a null value still builds three tabs.
        observe(viewModel.slotsByHour) {
            if (it != null)
                setupTimeSlotTabs(it.size)
            else
                setupTimeSlotTabs(3)
        }
    }

    private fun setupAddressList() {
        // Starts from a copy of an empty list. The real addresses are assigned when
        // addressesResponse succeeds.
        shippingAddressAdapter = ShippingAddressAdapter(requireContext(),
            ArrayList(shippingAddresses), allowAddressSelection)
        shippingAddressAdapter.onEdit = {
            trackAnalytics(LabEvent.LAB_SCHDL_EDIT_ADDRS.name)
            startActivityForResult(
                AddShippingAddressActivity.createIntent(requireContext(), it.id, true),
                1002
            )
        }

        shippingAddressAdapter.select(null)
        // Changing the address collapses the list and clears the chosen slot, because slots depend
        // on the pincode. It then reloads dates for the new pincode.
        shippingAddressAdapter.onSelected = { _, pincode ->
            collapseAddressList()
            viewModel.setAppointmentSlot(0, "")
            viewModel.loadSlotDates(pincode)
        }

        addressLinearLayoutManager = object : LinearLayoutManager(requireContext()) {
            override fun canScrollVertically(): Boolean {
                return addressListExpanded && super.canScrollVertically()
            }
        }

        rvAddressList.apply {
            layoutManager = addressLinearLayoutManager
            adapter = shippingAddressAdapter
            addItemDecoration(DividerItemDecoration(rvAddressList.context,
                DividerItemDecoration.VERTICAL))
        }
        viewModel.loadShippingAddresses()
        rvAddressList.isNestedScrollingEnabled = true
        observe(viewModel.addressesResponse) { response ->
            if (response != null) {
                when (response.status) {
                    ViewState.LOADING -> rootLayout.showLoading()
                    ViewState.SUCCESS -> {
                        val addresses = response.data ?: return@observe
                        rootLayout.showContent()
                        // The collapsed list shows at most two rows. For example, five addresses
                        // give a two-row list, timeOfDay 5 for expanding, and a visible View all
                        // link.
                        val addressesHeight = addresses.size.coerceAtMost(2)
                        setAddressListHeight(addressesHeight)
                        shippingAddressAdapter.addresses = addresses as ArrayList<ShippingAddress>
                        viewModel.selectedSlotPosition = addresses.size.coerceAtMost(2)
                        viewModel.timeOfDay = addresses.size
                        addressLinearLayoutManager.scrollToPosition(0)
                        tvViewAll.setVisibleOrGone(addresses.size > 2)
                    }
                    ViewState.ERROR -> {
                        val error = response.error
                        // A 404 means the user has no addresses, so an empty state offers adding
                        // one under request 1001, the same code as the add button.
                        if (error is HttpException && error.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                            rootLayout.showError(R.drawable.no_address, getString(R.string.err_we_are_waiting_address),
                                getString(R.string.text_pack_something_special), getString(R.string.title_add_address),
                                View.OnClickListener {
                                    startActivityForResult(AddShippingAddressActivity.createIntent(
                                        requireContext(), -1L, true), 1001)
                                })
                        } else {
                            rootLayout.showError(R.drawable.connection_oops, getString(R.string.err_something_bad),
                                getString(R.string.err_please_retry), getString(R.string.retry),
                                View.OnClickListener { viewModel.loadShippingAddresses() })
                        }
                    }
                }
            }
        }
    }

    private fun setupDateList() {
        selectDateAdapter = SlotDateAdapter().apply {
            // A timestamp of 0 marks an unavailable date; only a real timestamp sets the date and
            // shows the selection row.
            onDateSelected = { (timeStamp, date) ->
                if (timeStamp == 0L)
                    Toast.makeText(context, "This slot  is not available", Toast.LENGTH_SHORT).show()
                else {
                    llSelectedTimeSlot.setVisibleOrGone(true)
                    tvSelectedDate.text = date
                    viewModel.setAppointmentDate(timeStamp)
                }
            }

            // groupSlotsByHour feeds slotsByHour, whose observer rebuilds the time tabs.
            onSlotsSelected = { slots ->
                trackAnalytics(LabEvent.LAB_SCHDL_SLCT_DATE.name)
                viewModel.groupSlotsByHour(slots)
            }
        }

        linearLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rvSelectDate.apply {
            layoutManager = linearLayoutManager
            adapter = selectDateAdapter
        }

        // Arrows update only when scrolling settles. If every date fits on screen, both checks
        // pass and the second wins, leaving the left arrow visible and the right one hidden.
        rvSelectDate.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    ivRightArrow.visibility = View.VISIBLE
                    ivLeftArrow.visibility = View.INVISIBLE
                }
                if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == selectDateAdapter.itemCount - 1) {
                    ivRightArrow.visibility = View.INVISIBLE
                    ivLeftArrow.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Called from the view model with an address id; it only moves the adapter's selection and
     * logs the event.
     */
    override fun onDateSelected(addressId: Long?) {
        trackAnalytics(LabEvent.LAB_SCHDL_SLCT_ADDRS.name)
        shippingAddressAdapter.select(addressId)
    }

    private fun setupClickListeners() {
        ivRightArrow.setOnClickListener {
            linearLayoutManager.scrollToPosition(selectDateAdapter.itemCount - 1)
            ivRightArrow.visibility = View.INVISIBLE
            ivLeftArrow.visibility = View.VISIBLE
        }
        ivLeftArrow.setOnClickListener {
            linearLayoutManager.scrollToPosition(0)
            ivRightArrow.visibility = View.VISIBLE
            ivLeftArrow.visibility = View.INVISIBLE
        }
        tvViewAll.setOnClickListener {
            // The link's current text decides the direction: View all expands, any other text
            // collapses.
            if ((it as TextView).text == getString(R.string.home_screen_view_all)) {
                trackAnalytics(LabEvent.LAB_SCHDL_VIEW_ALL_ADDRS.name)
                // timeOfDay holds the full address count from the last load, so the list grows to
                // show every row.
                setAddressListHeight(viewModel.timeOfDay)
                tvViewAll.text = getString(R.string.text_collapse)
                addressListExpanded = true
            } else {
                tvViewAll.text = getString(R.string.home_screen_view_all)
                // On collapse the selected address moves to the top so it stays within the two
                // visible rows.
                shippingAddressAdapter.bumpSelectedToTop()
                setAddressListHeight(viewModel.selectedSlotPosition)
                addressListExpanded = false
                nestedScrollView.scrollTo(0, 0)
            }
        }
        // Both the slot id and the date must be non-zero. The message from the last slot error is
        // used first, otherwise the generic select-slot text.
        btnContinue.setOnClickListener {
            val selectedSlot = viewModel.selectedDateAndTime
            if (selectedSlot.appointment_slot_id == 0L) {
                val message = errorMessage ?: getString(R.string.schedule_pick_slot_select_time_slot)
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            } else if (selectedSlot.appointment_date != 0L) {
                trackAnalytics(LabEvent.LAB_SCHDL_CONTINUE.name)
                viewModel.updateAddressAndSlots()
            } else {
                val message = errorMessage ?: getString(R.string.schedule_pick_slot_select_time_slot)
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
        }
        btnAddAddress.setOnClickListener {
            startActivityForResult(AddShippingAddressActivity.createIntent(
                requireContext(), -1L, true
            ), 1001)
        }
    }

    private fun collapseAddressList() {
        // Collapses only when the list is expanded; in either case the selected address is moved
        // to the top.
        if ((tvViewAll as TextView).text == getString(R.string.text_collapse)) {
            tvViewAll.text = getString(R.string.home_screen_view_all)
            shippingAddressAdapter.bumpSelectedToTop()
            setAddressListHeight(viewModel.selectedSlotPosition)
            addressListExpanded = false
            nestedScrollView.scrollTo(0, 0)
        } else {
            shippingAddressAdapter.bumpSelectedToTop()
        }
    }

    /**
     * Pincode text of the selected address, or an empty string when none is selected.
     */
    override val addressId: String
        get() = shippingAddressAdapter.getSelectedPinCodeText() ?: ""

    /**
     * Returns the adapter's selected address id, which is null when nothing is selected.
     */
    override val selectedDate: Long?
        get() = shippingAddressAdapter.selectedId

    /**
     * Clears any loading overlay left by a cart update, whose success path never calls
     * showContent.
     */
    override fun onStop() {
        super.onStop()
        rootLayout.showContent()
    }

    /**
     * When set, the booking summary screen is brought to the front
     * instead of being started anew after the cart is updated.
     */
    fun markCartRefreshRequired() {
        cartRefreshRequired = true
    }

    /**
     * Each event is logged twice: once plain and once tagged with this screen's flow type.
     */
    private fun trackAnalytics(event: String) {
        analytics.logSimpleEvent(event)
        analytics.logFlowEvent(event, flowType)
    }

    // Sizes the address list to the given number of rows, using a measured sample row.
    private fun setAddressListHeight(size: Int) {
        // Every row is assumed to be as tall as one sample row filled with placeholder text, not
        // the real addresses.
        val layoutInflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val v = layoutInflater.inflate(R.layout.row_select_address, null, false)
        val tvAddressData = v.findViewById<View>(R.id.tvAddressData) as TextView
        val address = "roh\n"
        tvAddressData.text = address
        // A spec of 0 is MeasureSpec.UNSPECIFIED, so the row is measured at its natural height.
        // For example, a 90px row with size 2 gives a 180px list.
        v.measure(0, 0)
        val measuredHeight = v.measuredHeight

        val layoutParams = rvAddressList.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.height = measuredHeight * size
        rvAddressList.layoutParams = layoutParams
    }

    private fun setupTimeSlotTabs(dataSetSize: Int) {
        // A new adapter is built on every slotsByHour change so the tab count matches the data.
        timeSlotTabAdapter = SlotPagerAdapter(childFragmentManager, dataSetSize, flowType.name)
        viewPager.adapter = timeSlotTabAdapter
        tabLayout.setupWithViewPager(viewPager)
    }

    private fun showErrorMessage(errorMessage: Int) {
        slotsRootLayout.showContent()
        slotsView.setVisibleOrGone(false)
        tv_error_message.setVisibleOrGone(true)
        // Stored as well as shown so the Continue toast can reuse it.
        this.errorMessage = getString(errorMessage)
        tv_error_message.text = this.errorMessage
    }

    private fun resetSlotsView() {
        // Clears the stored message so Continue falls back to the generic select-slot text.
        errorMessage = null
        slotsRootLayout.showContent()
        slotsView.setVisibleOrGone(true)
        tv_error_message.setVisibleOrGone(false)
    }

    companion object {
        /**
         * flow must be a FlowType name, since onViewCreated passes it to FlowType.valueOf.
         */
        fun newInstance(flow: String) = SchedulePickupFragment().apply {
            arguments = Bundle().apply {
                putString("FLOW", flow)
            }
        }
    }

}
