/*
 * Backs the lab pick-up scheduling screen: it loads shipping addresses and pickup slot dates into
 * LiveData as loading, success or error Responses, buckets slots into three day periods, stores
 * the chosen date and slot, and finally writes address and slot to the lab cart. The screen
 * answers through ViewModelListener, which supplies selectedDate and addressId and receives
 * onDateSelected. Subscriptions are kept in getDisposables().
 */
package com.galvino.launch.ui.order.labs.schedulePickup

import android.arch.lifecycle.MutableLiveData
import com.galvino.launch.data.models.Cart
import com.galvino.launch.data.models.Response
import com.galvino.launch.data.models.SelectedDateAndTime
import com.galvino.launch.data.models.Slot
import com.galvino.launch.data.models.SlotDate
import com.galvino.launch.data.models.PinCodeResponse
import com.galvino.launch.data.persistence.ShippingAddress
import com.galvino.launch.data.viewModels.BaseViewModel
import com.galvino.launch.repository.Repositories
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.schedulers.SchedulerProvider
import com.galvino.launch.utility.view.applySchedulers
import com.galvino.launch.utility.view.splitAndGet
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class SchedulePickUpViewModel @Inject constructor(
    private val repository: Repositories,
    prefUtility: AppPreferences
) : BaseViewModel() {

    /**
     * Field-injected after construction; the load methods and updateAddressAndSlots read it, so
     * they must only run after injection.
     */
    @Inject lateinit var scheduler: SchedulerProvider

    private val preferences = prefUtility

    val addressesResponse = MutableLiveData<Response<List<ShippingAddress>>>()

    val slotsByHour = MutableLiveData<Map<Int, List<Slot>>>()

    val slotDatesResponse = MutableLiveData<Response<List<SlotDate>>>()
    /**
     * The setters change this object's fields in place; private set only stops other classes from
     * replacing the whole object.
     */
    var selectedDateAndTime = SelectedDateAndTime(0, "", 0)
        private set

    val selectedSlotLabel = MutableLiveData<Pair<Int?, String?>>()
    var selectedSlotPosition: Int = 0
    var timeOfDay: Int = 0
    /**
     * Set from the pin code response in updateAddressAndSlots; a missing body or field yields the
     * text "null", because toString is called on a nullable value.
     */
    var deliveryCharge : String = ""

    val cartResponse = MutableLiveData<Response<Cart>>()
    /**
     * When null, onDateSelected calls are skipped and updateAddressAndSlots sends no requests.
     */
    var selectionListener: ViewModelListener? = null

    /**
     * A null slot is stored as an empty string and a null id as 0.
     */
    fun setAppointmentSlot(slotId: Int?, slot: String?) {
        selectedDateAndTime.appointment_slot = slot ?: ""
        selectedDateAndTime.appointment_slot_id = slotId?.toLong() ?: 0
    }

    /**
     * id goes to onDateSelected after each successful emission; the first setValue needs the main
     * thread, so this must be called from it.
     */
    fun loadShippingAddresses(id : Long? =null) {
        addressesResponse.setValue(Response.loading())
        val obs = repository.shippingAddress.getShippingAddresses()
            .applySchedulers(scheduler)
        obs.subscribeBy(
            onNext = {
                addressesResponse.setValue(Response.success(it))
                selectionListener?.onDateSelected(id)
            },
            onError = {
                addressesResponse.setValue(Response.error(it))
                timber.log.Timber.e(it, "Error in getting shipping address")
            }
        ).addTo(getDisposables())
    }

    /**
     * A null pinCode does nothing, not even a loading state.
     */
    fun loadSlotDates(pinCode: String?) {
        pinCode?.also {
            slotDatesResponse.setValue(Response.loading())
            val obs = repository.lab.getPickupSlots(it)
                .applySchedulers(scheduler)
            obs.subscribeBy(
                onNext = {
                    slotDatesResponse.setValue(Response.success(it))
                },
                onError = {
                    slotDatesResponse.setValue(Response.error(it))
                    timber.log.Timber.e(it, "Error in getting pickUp slots")
                }
            ).addTo(getDisposables())
        }
    }

    /**
     * Runs on the computation scheduler; for example a start_time of "13:30" gives hour 13 and
     * period 1, and all slots of one period become one list stored under its key, replacing the
     * empty default.
     */
    fun groupSlotsByHour(timeslots: List<Slot>) {
        // Keys are period numbers: 0 morning, 1 afternoon, 2 evening; all three are always present.
        // each hour group is stored under its period number
        val obs = Observable.fromIterable(timeslots)
            .groupBy { periodOfHourFor(it.start_time.splitAndGet(":", 0).toInt()) }
            .flatMapSingle { group -> group.toList().map { group.key!! to it } }
            .collect({ mutableMapOf<Int, List<Slot>>(0 to emptyList(), 1 to emptyList(), 2 to emptyList()) }, { map, periodAndSlots ->
                map[periodAndSlots.first] = periodAndSlots.second
            })
            .subscribeOn(Schedulers.computation())

        // postValue is used because the result arrives on a computation thread, where setValue
        // would throw.
        obs.subscribeBy(onSuccess = {
            slotsByHour.postValue(it)
        }).addTo(getDisposables())
    }

    /**
     * For example 11 gives 0, 15 gives 1, 24 gives 2 and 25 gives -1, which adds a fourth key to
     * the map.
     */
    private fun periodOfHourFor(hour: Int): Int {
        return when {
            hour < 12 -> 0 // morning
            hour in 12..15 -> 1 // afternoon
            hour in 16..24 -> 2 // evening
            else -> -1
        }
    }

    fun setAppointmentDate(date: Long?) {
        selectedDateAndTime.appointment_date = date ?: 0
    }

    /**
     * Passes the first loaded address id, or null when addresses are not loaded yet or the list is
     * empty.
     */
    fun selectDefaultAddress() {
        selectionListener?.onDateSelected(addressesResponse.value?.data?.firstOrNull()?.id)
    }

    /**
     * Observers get a success holding an empty date list together with the error.
     */
    fun reportNoAddressSelected() {
        slotDatesResponse.setValue(
            Response.successWithError(
                emptyList(),
                Exception("No Address selected")
            )
        )
    }

    /**
     * Adding the address and setting the slot run as one zipped Single whose result is the slot
     * update's cart; that cart is then paired with the pin code details, so an item is emitted
     * only when both arrive, and any failure goes to onError.
     */
    fun updateAddressAndSlots() {
        selectionListener?.also {listener->
            val selectedDate = listener.selectedDate
            if (SelectedDateAndTime.isValid(selectedDateAndTime) && selectedDate != null) {
                cartResponse.setValue(Response.loading())
                val addAddress = repository.lab.addShippingAddress(selectedDate)
                val setSlot = repository.lab.setAppointmentSlot(selectedDateAndTime, preferences.labCartId)
                val cartAfterAddressAndSlots = Single.zip(addAddress, setSlot,
                    // Keep the cart returned by the slot update
                    BiFunction<Cart, Cart, Cart> { _, cart -> cart })
                    .toFlowable()
                    .zipWith(repository.shippingAddress.getPinCodeDetails(listener.addressId.orEmpty()),
                        BiFunction<Cart, retrofit2.Response<PinCodeResponse>, Cart> { cart, pinCodeResponse ->
                            val responseBody = pinCodeResponse.body()
                            deliveryCharge = responseBody?.pinCode?.reportDeliveryCharge.toString()
                            cart
                        })
                    .applySchedulers(scheduler)
                cartAfterAddressAndSlots.subscribeBy(
                    onNext = { cartResponse.setValue(Response.success(it)) },
                    onError = {
                        cartResponse.setValue(Response.error(it))
                        timber.log.Timber.e(it, "Error in updating address and slots")
                    }).addTo(getDisposables())
            }
        }
    }

    interface ViewModelListener {
        val addressId: String?
        val selectedDate: Long?
        fun onDateSelected(id: Long?)
    }
}
