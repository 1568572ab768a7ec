/*
 * Shows the past medicines of the cart's patient in a list that also tracks what is already in the
 * cart. onCreate reads the arguments and builds the adapter from the current cart. onViewCreated
 * then shows the patient's name, loads the past medicines and wires the list and both buttons. It
 * also subscribes to cart changes so the adapter's cart items follow later updates. newInstance
 * packs the flags and flow into the arguments that onCreate reads.
 */
package com.galvino.launch.ui.order.cart

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.repository.Repositories
import com.galvino.launch.data.models.CartItem
import com.galvino.launch.ui.base.BaseFragment
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.view.setVisibleOrGone
import com.galvino.launch.utility.view.subscribeWithManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_past_medicines.*
import retrofit2.HttpException
import timber.log.Timber
import javax.inject.Inject

class PastMedicinesFragment : BaseFragment() {

    @Inject lateinit var preferences: AppPreferences
    @Inject lateinit var analytics: AnalyticsTracker

    @Inject lateinit var eventBus: StickyEventBus<Any>

    @Inject lateinit var repository: Repositories

    /**
     * Holds the running past-medicines request so that a new load can dispose it first.
     */
    private var medicineDisposable: Disposable? = null
    private var showContinueToCart = false
    /**
     * Assigned only in onCreate, and only when arguments exist, so instances need newInstance
     * before either click handler reads it.
     */
    private lateinit var flow: AnalyticsTracker.FlowType

    private lateinit var medicineAdapter: CartAdapter
    private var cartItems = listOf<CartItem>()

    private fun showNoMedicinesError() {
        evLayout.showError(R.drawable.no_prescription_found,
                getString(R.string.err_no_medicines),
                getString(R.string.err_no_medicines))
    }

    private fun loadMedicines(patientId: Long) {
        evLayout.showLoading()
        // Disposing first keeps a slower, older response from overwriting the result of this
        // request.
        medicineDisposable?.dispose()

        medicineDisposable = repository.medicine.getPastPatientMedicines(patientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithManager(this, {
                    // Errors only matter while nothing is displayed yet
                    if (medicineAdapter.itemCount == 0) {
                        // Only a 404 is logged, but the empty-state message below appears for any
                        // error.
                        if (it is HttpException && it.code() == 404)
                            Timber.e(it, "Error in fetching data associated with patient")
                        showNoMedicinesError()
                    }
                }) {
                    // Past medicines go to displayItems, while the cart stream below feeds
                    // cartItems, so the two sources update the adapter independently.
                    medicineAdapter.displayItems = it

                    // An empty result shows the same message as a failed load.
                    if (it.isEmpty()) showNoMedicinesError()
                    else evLayout.showContent()
                }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_past_medicines, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cart is read twice; with no cart, each string template renders the text null for
        // that name.
        tvSelectedPatient.text = "${repository.cart.getCart()?.patientFirstName} ${repository.cart.getCart()?.patientLastName}"

        // With no cart the request is made for patient id 0.
        loadMedicines(repository.cart.getCart()?.patientId ?: 0L)


        rvMedicine.apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = LinearLayoutManager(this.context)
            adapter = medicineAdapter
            addItemDecoration(CartDividerDecoration(this, this.context, DividerItemDecoration.VERTICAL))

            // The edit icon is hidden unless the SHOW_CHANGE_PATIENT argument is true.
            ivEditSelectedPatient.setVisibleOrGone(arguments?.getBoolean(SHOW_CHANGE_PATIENT, false) ?: false)

        }

        ivEditSelectedPatient.setOnClickListener {
            analytics.logSimpleEvent("RPM_EDIT_PATIENT")
            analytics.logFlowEvent("RPM_EDIT_PATIENT", flow)
            // Changing the patient is handled by closing the host activity, not by opening another
            // screen.
            activity?.finish()
        }

        cvContinueToCart.apply {
            setVisibleOrGone(showContinueToCart)
            setOnClickListener {

                analytics.logSimpleEvent("RPM_BOTTOM_CART")
                analytics.logFlowEvent("RPM_BOTTOM_CART", flow)
                startActivity(CartActivity.createIntent(requireContext(), flow = flow))
            }
        }


        // A cart with no value maps to an empty list, and distinctUntilChanged skips lists equal
        // to the last one, so the adapter only receives real changes.
        repository.cart.observeCart()
                .map {
                    it.value?.item ?: listOf()
                }
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithManager(this, onError = {
                    Timber.e(it, "Error in  getting data from medicine stream and past medicine")
                }) {

                    medicineAdapter.cartItems = it

                }
    }


    companion object {
        private val SHOW_CHANGE_PATIENT = "SHOW_CHANGE_PATIENT"
        private val SHOW_CONTINUE_TO_CART = "SHOW_CONTINUE_TO_CART"
        private val ARG_FLOW = "ARG_FLOW"

        /**
         * Both flags default to false, and the flow is stored by enum name.
         */
        fun newInstance(
                showChangePatient: Boolean = false,
                showContinueToCart: Boolean = false,
                flow: AnalyticsTracker.FlowType): PastMedicinesFragment {
            val args = Bundle()

            args.putBoolean(SHOW_CHANGE_PATIENT, showChangePatient)
            args.putBoolean(SHOW_CONTINUE_TO_CART, showContinueToCart)
            args.putString(ARG_FLOW, flow.name)

            val fragment = PastMedicinesFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            showContinueToCart = it.getBoolean(SHOW_CONTINUE_TO_CART, false)
            // The stored name goes back through valueOf, so it has to match a FlowType constant
            // exactly.
            flow = AnalyticsTracker.FlowType.valueOf(it.getString(ARG_FLOW))
        }

        // The adapter starts from this snapshot of the cart; later changes reach it through the
        // cart stream subscribed in onViewCreated.
        cartItems = repository.cart.getCart()?.item ?: listOf()

        medicineAdapter = CartAdapter(requireContext(), cartItems, repository, preferences)
    }

    class CartDividerDecoration(recyclerView: RecyclerView, context: Context, orientation: Int)
        : DividerItemDecoration(context, orientation)
}
