/*
 * Lets the user pick a location in one of three ways: tapping a city in a fetched top-cities grid,
 * using the device location, or entering a pin code in a dialog. The activity starts the view
 * model's work and then reacts to four LiveData streams (top cities, pin code lookup, GPS status
 * and update status) by toggling spinners, toasts and a retry button. The device-location path
 * runs requestLocation, then either checkGpsEnabled or startLocationUpdates, then pincodeLiveData,
 * and finally updateLocation. A resolvable GPS error goes through the system dialog and comes back
 * through onActivityResult with request code 100. A successful update posts a bus event, chosen by
 * whether the screen was opened from home, and then closes the activity.
 */
package com.galvino.launch.ui.location

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.GridLayoutManager
import android.widget.Toast
import com.google.android.gms.common.api.ResolvableApiException
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.data.models.CartItem
import com.galvino.launch.data.models.PinCode
import com.galvino.launch.data.models.Response
import com.galvino.launch.data.models.TopCity
import com.galvino.launch.events.AppAction
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.ui.base.BaseActivity
import com.galvino.launch.ui.common.PermissionDialogFragment
import com.galvino.launch.utility.view.HideKeyboardRunnable
import com.galvino.launch.utility.view.getViewModel
import com.galvino.launch.utility.view.isGpsEnabled
import com.galvino.launch.utility.view.setVisibleOrGone
import com.galvino.launch.utility.view.setTitleWithBack
import kotlinx.android.synthetic.main.activity_select_location.*
import permissions.dispatcher.PermissionRequest
import javax.inject.Inject

class SelectLocationActivity : BaseActivity(), TopCitiesAdapter.OnCityClickListener {

    /**
     * This runs on every start, not only the first, so the view model gets the cart item again
     * each time the activity returns to the foreground. viewModel is already set here because
     * onCreate runs before onStart.
     */
    override fun onStart() {
        super.onStart()
        viewModel.onPincodeAction(cartItem)
    }

    // Selecting a city updates the location right away.
    override fun onCityClick(selectedCity: TopCity) {
        // The loading overlay stays up until updateStatus reports back. Its ERROR branch calls
        // showContent to remove it, while its SUCCESS branch finishes the activity.
        rootLayout.showLoading()
        viewModel.updateLocation(selectedCity.pincode, selectedCity.city, cartItem)
        analytics.logSimpleEvent(AnalyticsTracker.LocationEvent.LOC_TOP_CITIES.name)
    }

    /**
     * This is null when the launching intent carried no cart item. It is passed unchanged into
     * every view model call that takes it.
     */
    private var cartItem: CartItem? = null
    /**
     * This decides which pin code action is posted on the bus after a successful update.
     */
    private var isFromHome = false
    lateinit var mAdapter: TopCitiesAdapter

    private lateinit var viewModel: SelectLocationViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var bus: StickyEventBus<Any>

    @Inject
    lateinit var analytics: AnalyticsTracker

    companion object {
        /**
         * These extra keys are read back in onCreate. The cart item goes in as a Parcelable and
         * comes out through getParcelable.
         */
        const val ARG_CART_MEDICINE = "ARG_CART_MEDICINE"
        const val ARG_IS_FROM_HOME = "ARG_IS_FROM_HOME"
        fun newIntent(context: Context,
                cartItem: CartItem?,
                isFromHome: Boolean): Intent {
            return Intent(context, SelectLocationActivity::class.java)
                    .putExtra(ARG_CART_MEDICINE, cartItem)
                    .putExtra(ARG_IS_FROM_HOME, isFromHome)
        }
    }

    private fun observeViewModel() {
        // LOADING shows the city spinner and SUCCESS fills the grid. ERROR swaps the heading text
        // and shows the retry button, which fetches the list again.
        viewModel.topCitiesLiveData.observe(this@SelectLocationActivity, Observer<Response<List<TopCity>>> { response ->
            if (response != null) {
                when (response.status) {
                    Response.ViewState.LOADING -> {
                        btnRetryCities.setVisibleOrGone(false)
                        pbCityLoading.setVisibleOrGone(true)
                    }
                    Response.ViewState.SUCCESS -> {
                        tvTopCities.text = getString(R.string.top_cities)
                        pbCityLoading.setVisibleOrGone(false)
                        btnRetryCities.setVisibleOrGone(false)
                        // A SUCCESS with null data empties the grid instead of keeping the
                        // previous cities.
                        mAdapter.cities = response.data ?: emptyList()
                    }
                    Response.ViewState.ERROR -> {
                        tvTopCities.text = getString(R.string.top_cities_error)
                        btnRetryCities.setVisibleOrGone(true)
                        pbCityLoading.setVisibleOrGone(false)
                    }
                    else -> {
                        // Nothing to do here
                    }
                }
            }
        })

        // This receives the result of the device-location lookup. SUCCESS with data forwards that
        // pin code and city to updateLocation, and from then on updateStatus drives the UI.
        // SUCCESS without data only shows a toast.
        viewModel.pincodeLiveData.observe(this, Observer<Response<PinCode>> { response ->
            if (response != null) {
                when (response.status) {
                    Response.ViewState.SUCCESS -> {
                        pbLocationLoading.setVisibleOrGone(false)
                        val pinCode = response.data
                        if (pinCode == null) {
                            Toast.makeText(this@SelectLocationActivity,
                                getString(R.string.pincode_unavailable),
                                Toast.LENGTH_SHORT).show()
                        } else {
                            viewModel.updateLocation(pinCode.pincode, pinCode.city, cartItem)
                        }
                    }
                    Response.ViewState.ERROR -> {
                        pbLocationLoading.setVisibleOrGone(false)
                        Toast.makeText(this@SelectLocationActivity,
                            getString(R.string.location_gps_error),
                            Toast.LENGTH_SHORT).show()
                    }
                    Response.ViewState.LOADING -> {
                        pbLocationLoading.setVisibleOrGone(true)
                    }
                    else -> {
                        // Nothing to do here
                    }
                }
            }
        })

        // This answers checkGpsEnabled, which requestLocation calls when GPS is found to be off.
        viewModel.gpsStatus.observe(this@SelectLocationActivity, Observer<Response<Boolean>> { response ->
            if (response != null) {
                when (response.status) {
                    Response.ViewState.LOADING -> {
                        pbLocationLoading.setVisibleOrGone(true)
                    }
                    // GPS is on, so the location request starts again through the
                    // permission-checked path.
                    Response.ViewState.SUCCESS -> requestLocationWithCheck()
                    Response.ViewState.ERROR -> {
                        val exception = response.error
                        // Only a ResolvableApiException can open the system dialog to turn on
                        // location. Any other error, or a failure to launch that dialog, ends the
                        // attempt with the same GPS toast and hides the spinner.
                        if (exception is ResolvableApiException) {
                            try {
                                // Asks the user to turn on location; the result comes back in onActivityResult
                                exception.startResolutionForResult(this@SelectLocationActivity, 100)
                            } catch (ignore: IntentSender.SendIntentException) {
                                pbLocationLoading.setVisibleOrGone(false)
                                Toast.makeText(this@SelectLocationActivity,
                                    getString(R.string.location_gps_error),
                                    Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            pbLocationLoading.setVisibleOrGone(false)
                            Toast.makeText(this@SelectLocationActivity,
                                getString(R.string.location_gps_error),
                                Toast.LENGTH_SHORT).show()
                        }
                    }
                    else -> {
                        // Nothing to do here
                    }
                }
            }
        })

        viewModel.updateStatus.observe(this, Observer<Response<Boolean>> { response ->
            if (response != null) {
                when (response.status) {
                    Response.ViewState.SUCCESS -> {
                        // The event is posted before finish(), so it goes out while this screen is
                        // still alive.
                        bus.post(if (isFromHome)
                            AppAction.ACTION_UPDATE_PINCODE_FROM_HOME else AppAction.ACTION_UPDATE_PINCODE)
                        // A zero-delay post runs the keyboard hide on a later pass of the main
                        // looper, after this observer has returned.
                        Handler().postDelayed(HideKeyboardRunnable(this), 0)
                        finish()
                    }
                    Response.ViewState.ERROR -> {
                        rootLayout.showContent()
                        pbLocationLoading.setVisibleOrGone(false)
                        Toast.makeText(this@SelectLocationActivity,
                            getString(R.string.error_updating_pincode),
                            Toast.LENGTH_SHORT).show()
                    }
                    else -> {
                        // Nothing to do here
                    }
                }
            }
        })
    }

    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_location)
        setSupportActionBar(toolbar)
        supportActionBar?.setTitleWithBack(getString(R.string.title_select_location))

        // If the extras are missing, cartItem stays null and isFromHome stays false.
        cartItem = intent?.extras?.getParcelable<CartItem>(ARG_CART_MEDICINE)
        isFromHome = intent?.extras?.getBoolean(ARG_IS_FROM_HOME, false) ?: false

        viewModel = getViewModel(SelectLocationViewModel::class.java, viewModelFactory)
        // Fetching before observing is fine because LiveData hands its latest value to an observer
        // when that observer becomes active.
        viewModel.fetchTopCities()
        observeViewModel()

        mAdapter = TopCitiesAdapter(this, this)
        rvLocations.apply {
            // The cities are laid out three per row.
            layoutManager = GridLayoutManager(this@SelectLocationActivity, 3)
            adapter = mAdapter
        }

        tvGpsLocation.setOnClickListener {
            // The spinner appears on the tap itself. It is hidden later by the ERROR branches of
            // the pin code, GPS and update observers, or by SUCCESS without a pin code.
            pbLocationLoading.setVisibleOrGone(true)
            requestLocationWithCheck()
            analytics.logSimpleEvent(AnalyticsTracker.LocationEvent.LOC_GPS_CLICK.name)
        }

        tvEnterLocation.setOnClickListener {
            // The fragment's canonical class name is used as its tag in the fragment manager.
            LocationPincodeFragment.newInstance()
                .show(supportFragmentManager, LocationPincodeFragment::class.java.canonicalName)
            analytics.logSimpleEvent(AnalyticsTracker.LocationEvent.LOC_DIALOG_PIN.name)
        }

        btnRetryCities.setOnClickListener {
            // The heading is reset from the error text before fetching again. The spinner comes
            // back when the LOADING state arrives.
            tvTopCities.text = getString(R.string.top_cities)
            viewModel.fetchTopCities()
            analytics.logSimpleEvent(AnalyticsTracker.LocationEvent.LOC_TOP_CITIES_RETRY.name)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only request code 100, which belongs to the GPS resolution dialog, is handled. A
            // result of RESULT_OK restarts the location request, and any other result does nothing
            // here.
            100 -> if (resultCode == Activity.RESULT_OK) {
                requestLocationWithCheck()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The request code and grant results are handed to handlePermissionResult.
        handlePermissionResult(requestCode, grantResults)
    }

    /**
     * This shows a rationale dialog for fine location. The user's answer in that dialog either
     * resumes or cancels the pending PermissionRequest.
     */
    fun showLocationRationale(request: PermissionRequest) {
        val message = getString(R.string.location_permission)
        val permission = getString(R.string.location_permission_title)
        val permissionDialogFragment = PermissionDialogFragment.newInstance(
            message,
            permission,
            Manifest.permission.ACCESS_FINE_LOCATION,
            PermissionDialogFragment.DialogType.SHOW_RATIONALE)

        permissionDialogFragment.callback = { result ->
            if (result) {
                request.proceed() // Called only when user accepts the permission from alert.
            } else {
                request.cancel()
            }
        }
        supportFragmentManager.beginTransaction()
            .apply {
                add(permissionDialogFragment, permissionDialogFragment.javaClass.simpleName)
                // commitAllowingStateLoss lets the dialog be added even after onSaveInstanceState,
                // where a plain commit() would throw IllegalStateException. The catch is that the
                // transaction may be lost if the activity state is later restored.
                commitAllowingStateLoss()
            }
    }

    /**
     * When GPS is already on, location updates start at once. Otherwise checkGpsEnabled reports
     * back through gpsStatus, whose SUCCESS branch calls requestLocationWithCheck again.
     */
    fun requestLocation() {
        if (isGpsEnabled()) {
            viewModel.startLocationUpdates()
        } else {
            viewModel.checkGpsEnabled()
        }
    }

    /**
     * This builds the same dialog as the rationale but with the PERMISSION_DENIED type and no
     * callback, so nothing waits on the user's choice.
     */
    fun showPermissionDenied() {
        val message = getString(R.string.location_permission)
        val permission = getString(R.string.text_denied_location_permission)
        val permissionDialogFragment = PermissionDialogFragment.newInstance(
            message,
            permission,
            Manifest.permission.ACCESS_FINE_LOCATION,
            PermissionDialogFragment.DialogType.PERMISSION_DENIED)
        supportFragmentManager.beginTransaction()
            .apply {
                add(permissionDialogFragment, permissionDialogFragment.javaClass.simpleName)
                commitAllowingStateLoss()
            }
    }

    /**
     * This is the third dialog variant, for ASK_NEVER_AGAIN. Its title comes from the
     * location_permission_open_settings string, and like the denied dialog it sets no callback.
     */
    fun showPermissionNeverAskAgain() {
        val message = getString(R.string.location_permission)
        val permission = getString(R.string.location_permission_open_settings)
        val permissionDialogFragment = PermissionDialogFragment.newInstance(
            message,
            permission,
            Manifest.permission.ACCESS_FINE_LOCATION,
            PermissionDialogFragment.DialogType.ASK_NEVER_AGAIN)

        supportFragmentManager.beginTransaction()
            .apply {
                add(permissionDialogFragment, permissionDialogFragment.javaClass.simpleName)
                commitAllowingStateLoss()
            }
    }
}
