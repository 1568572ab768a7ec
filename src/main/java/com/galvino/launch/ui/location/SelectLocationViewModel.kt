/*
 * Lets the user pick a delivery pincode, either from the device's GPS fix or from an explicit
 * choice, and reports every outcome through MutableLiveData holding Response objects in LOADING,
 * SUCCESS or ERROR state. The GPS path runs location updates, then reverse geocoding on the io
 * scheduler, then a repository pincode lookup. The explicit path syncs cart, lab cart and customer
 * before writing preferences. Each Rx subscription sits in its own Disposable field, is disposed
 * before being replaced, and is handed to onEvent. startLocationUpdates must assign
 * locationCallback before fusedLocationClient, because onCleared reads the callback only when the
 * client is non-null.
 */
package com.galvino.launch.ui.location

import android.annotation.SuppressLint
import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.location.Address
import android.location.Geocoder
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.galvino.launch.data.models.CartItem
import com.galvino.launch.data.models.PinCode
import com.galvino.launch.data.models.Response
import com.galvino.launch.data.models.Response.ViewState
import com.galvino.launch.data.models.TopCity
import com.galvino.launch.data.persistence.Customer
import com.galvino.launch.data.viewModels.BaseViewModel
import com.galvino.launch.events.AppAction
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.repository.Repositories
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.view.createLocationCallback
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.Locale
import javax.inject.Inject

class SelectLocationViewModel @Inject constructor(private val repository: Repositories,
                                                  private val preferences: AppPreferences,
                                                  private val bus: StickyEventBus<Any>,
                                                  private val application: Application) :
    BaseViewModel() {

    private var fusedLocationClient: FusedLocationProviderClient? = null

    /**
     * Shared by startLocationUpdates and checkGpsEnabled, so the settings check tests the same
     * accuracy that updates request. Intervals are in milliseconds: a fix about every 30 s, never
     * faster than every 5 s.
     */
    private val locationRequest: LocationRequest = LocationRequest.create().apply {
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        interval = 30000
        fastestInterval = 5000
    }

    private lateinit var locationCallback: LocationCallback

    private var topCitiesDisposable: Disposable? = null
    private var pincodeDisposable: Disposable? = null
    private var updateCustomerDisposable: Disposable? = null
    private var pincodeActionDisposable: Disposable? = null
    private var geocodeDisposable: Disposable? = null

    val topCitiesLiveData = MutableLiveData<Response<List<TopCity>>>()
    val pincodeLiveData = MutableLiveData<Response<PinCode>>()
    val gpsStatus = MutableLiveData<Response<Boolean>>()
    val updateStatus = MutableLiveData<Response<Boolean>>()

    /**
     * Asks for up to 5 candidate addresses and keeps the first that has both a postal code and a
     * locality. If none qualifies, first throws NoSuchElementException, which the catch turns into
     * null along with any Geocoder failure.
     */
    private fun reverseGeocode(lat: Double, lon: Double): Address? {
        return try {
            val geocoder = Geocoder(application, Locale.getDefault())
            geocoder.getFromLocation(lat, lon, 5)
                .first { !it.postalCode.isNullOrEmpty() && !it.locality.isNullOrEmpty() }
        } catch (e: Exception) {
            Timber.e(e, "Error in getting pincode from lat, long")
            null
        }
    }

    /**
     * A null or empty pincode gives ERROR with no message. For HTTP replies the state is SUCCESS
     * in every branch: a 404 or other non-2xx code carries null data plus a user-facing Throwable.
     * Observers must check data and error, not the state alone.
     */
    private fun fetchPincode(pincode: String?) {
        if (pincode.isNullOrEmpty()) {
            pincodeLiveData.value = Response(ViewState.ERROR, null, null)
        } else {
            pincodeDisposable?.dispose()
            pincodeDisposable = repository
                .shippingAddress
                .getPinCodeDetails(pincode!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        Timber.e(it, "Error getting pincode details")
                        pincodeLiveData.value =
                            Response(ViewState.ERROR, null, Throwable("Unable to get pincode details."))
                    },
                    onNext = {
                        if (it.code() in 200..300) {
                            pincodeLiveData.value = Response(ViewState.SUCCESS, it.body()?.pinCode, null)
                        } else if (it.code() == 404) {
                            pincodeLiveData.value = Response(ViewState.SUCCESS, null,
                                Throwable("Oops! Looks like we are not there in your area as yet.\nWe’ll be there soon!"))
                        } else {
                            pincodeLiveData.value =
                                Response(ViewState.SUCCESS, null, Throwable("Unable to get pincode details."))
                        }
                    }
                ).apply {
                    onEvent(this)
                }
        }
    }

    /**
     * Runs only after the remote sync in updateCustomerLocation emits. Local preferences are never
     * written when that sync fails.
     */
    private fun saveLocation(pincode: String, locality: String, item: CartItem?) {
        preferences.pincode = pincode
        preferences.pincodeLocation = locality

        if (item != null) {
            repository.cart.updateMedicine(item)
        }

        updateStatus.value = Response(ViewState.SUCCESS, true, null)
    }

    /**
     * The Customer is built up front from stored id and trimmed mobile number, so later steps send
     * the values read at call time.
     */
    private fun updateCustomerLocation(pincode: String, locality: String, item: CartItem?) {

        val customerId = preferences.customerId
        val phone = preferences.customerMobileNumber.trim()
        val customer = Customer(id = customerId, mobile = phone, currentLocation = locality, currentPincode = pincode)

        // Sync cart, lab cart and customer with the new pincode before saving it locally
        updateCustomerDisposable = Flowable.just(pincode)
            .flatMap {
                // Steps run strictly in order: cart, then lab cart, then customer. A blank stored
                // id means create, otherwise update the existing one's pincode. firstOrError keeps
                // a create to one emission, so later steps are not repeated. Any error skips the
                // remaining steps and goes to onError.
                if (preferences.cartId.isBlank()) {
                    return@flatMap repository.cart.createCart(it).firstOrError().toFlowable()
                } else {
                    return@flatMap repository.cart.updatePincode(it).toFlowable()
                }
            }
            .flatMap {
                if (preferences.labCartId.isBlank()) {
                    return@flatMap repository.lab.createLabCart(pincode).firstOrError().toFlowable()
                } else {
                    return@flatMap repository.lab.updatePincode(pincode).toFlowable()
                }
            }
            .flatMap {
                // A customerId of -1 skips the remote customer update but still emits true, so
                // saveLocation runs.
                if (preferences.customerId != -1L) {
                    return@flatMap repository.customer.updateCustomer(customer).map { true }
                } else {
                    return@flatMap Flowable.just(true)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    saveLocation(pincode, locality, item)
                },
                onError = {
                    updateStatus.value = Response(ViewState.ERROR, null, it)
                    Timber.e(it, "Error updating customer current pincode and location.")
                }
            )
            .apply {
                onEvent(this)
            }
    }

    /**
     * If startLocationUpdates was never called the client is null, so the lateinit
     * locationCallback is never read.
     */
    override fun onCleared() {
        super.onCleared()
        fusedLocationClient?.removeLocationUpdates(locationCallback)
    }

    /**
     * Listens on the sticky bus for the dialog's pincode-update action. It only refreshes the
     * optional cart item and signals success, without touching preferences. Calling this again
     * replaces the earlier subscription rather than stacking a second one.
     */
    fun onPincodeAction(item: CartItem?) {
        pincodeActionDisposable?.dispose()
        pincodeActionDisposable = bus.observeOfType(AppAction::class)
            .subscribeBy(
                onNext = {
                    when (it) {
                        AppAction.ACTION_UPDATE_PINCODE_FROM_DIALOG -> {
                            if (item != null) {
                                repository.cart.updateMedicine(item)
                            }
                            updateStatus.value = Response(ViewState.SUCCESS, true, null)
                        }
                        else -> {}
                    }
                }
            ).apply {
                onEvent(this)
            }
    }

    /**
     * Public entry point for a pincode the user chose. Success or failure arrives on updateStatus.
     */
    fun updateLocation(pincode: String, locality: String, item: CartItem?) {
        updateCustomerLocation(pincode, locality, item)
    }

    /**
     * Callers must hold location permission first. The lint warning is suppressed, not checked.
     */
    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {

        // Every location result starts a new lookup. Disposing the previous geocode job means a
        // slow earlier fix cannot overwrite the result of a newer one.
        locationCallback = createLocationCallback {
            if (it?.lastLocation != null) {
                val lat = it.lastLocation.latitude
                val lon = it.lastLocation.longitude
                geocodeDisposable?.dispose()
                // A failed geocode maps to an empty string, which fetchPincode reports as ERROR.
                // Updates keep arriving until onCleared, so pincodeLiveData may be set again on
                // each fix.
                geocodeDisposable = Flowable.fromCallable { reverseGeocode(lat, lon)?.postalCode ?: "" }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(onNext = { postalCode -> fetchPincode(postalCode) })
                    .apply {
                        onEvent(this)
                    }
            } else {
                // A null result or a result without a last location becomes an ERROR asking the
                // user to retry.
                pincodeLiveData.value = Response(ViewState.ERROR, null, Throwable("Could not get your location. Try Again."))
            }
        }
        // LOADING is posted before updates are requested, so the UI shows progress until the first
        // fix is handled.
        pincodeLiveData.value = Response(ViewState.LOADING, null, null)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(application)
        // A null looper makes the client deliver callbacks on the calling thread's looper.
        fusedLocationClient?.requestLocationUpdates(locationRequest, locationCallback, null)
    }

    /**
     * Posts LOADING, cancels any lookup still in flight, then fills topCitiesLiveData with SUCCESS
     * or ERROR.
     */
    fun fetchTopCities() {
        topCitiesLiveData.value = Response(ViewState.LOADING, null, null)
        topCitiesDisposable?.dispose()
        topCitiesDisposable = repository.location.fetchTopCities()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Error in getting top cities")
                    topCitiesLiveData.value = Response(ViewState.ERROR, null, it)
                },
                onNext = {
                    topCitiesLiveData.value = Response(ViewState.SUCCESS, it, null)
                }
            ).apply {
                onEvent(this)
            }
    }

    /**
     * Checks whether device location settings satisfy locationRequest. setAlwaysShow asks for the
     * prompt to offer enabling location without a "never" option.
     */
    fun checkGpsEnabled() {
        gpsStatus.value = Response(ViewState.LOADING, null, null)
        val client = LocationServices.getSettingsClient(application)
        val task = client.checkLocationSettings(LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .setAlwaysShow(true)
            .build())
        task.addOnSuccessListener {
            gpsStatus.value = Response(ViewState.SUCCESS, true, null)
        }
        task.addOnFailureListener {
            Timber.e(it, "Gps not enabled")
            // The failure exception is kept in the ERROR response with data false, so the observer
            // can inspect it and react.
            gpsStatus.value = Response(ViewState.ERROR, false, it)
        }
    }
}
