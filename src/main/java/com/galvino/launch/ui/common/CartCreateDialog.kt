/*
 * Shows a membership offer fetched from the server in a dialog and, when the user taps the add
 * button, posts that membership as an item to the cart picked by the cart type argument. onCreate
 * restores the cart type, and onViewCreated chooses the token, starts the offer fetch and reads
 * the cart id. Both requests go through one shared disposable container, and their results go to
 * the handleResponse overload that matches their type. A successful add shows a toast and
 * refreshes the matching cart before closing. Any error shows the server's message when it has
 * one, then closes the dialog.
 */
package com.galvino.launch.ui.common

import android.app.Dialog
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import com.example.consumerapp.RequestInterface
import com.galvino.launch.R
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.repository.Repositories
import com.galvino.launch.data.models.CartCreate
import com.galvino.launch.data.models.CartPostItemMembership
import com.galvino.launch.data.models.MembershipCardData
import com.galvino.launch.data.models.MembershipData
import com.galvino.launch.data.models.payload
import com.galvino.launch.ui.base.BaseAppCompatActivity
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.schedulers.SchedulerProvider
import com.galvino.launch.utility.view.addTo
import com.galvino.launch.utility.view.applySchedulers
import com.galvino.launch.utility.view.subscribeWithManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.android.synthetic.main.atulya_member_dialog.*
import okhttp3.OkHttpClient
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

/** Dialog that offers the membership card and adds it to the current cart. */
class CartCreateDialog : BaseAppCompatActivity() {

    @Inject lateinit var repository: Repositories
    @Inject lateinit var bus: StickyEventBus<Any>
    /**
     * Used only to set threads for the lab refresh; the medicine refresh and both network calls
     * set their threads directly.
     */
    @Inject lateinit var scheduler: SchedulerProvider
    @Inject lateinit var preferences: AppPreferences
    /**
     * msg and jsonObject only hold the parsed error body inside handleError, and each error
     * overwrites them.
     */
    private lateinit var msg: JSONObject
    private lateinit var jsonObject: JSONObject
    /**
     * Stays MEDICINE unless onCreate finds a cart type in the arguments.
     */
    private var cartType = CartCreate.Category.MEDICINE
    /**
     * Created by fetchMembershipData, replaced on each add click and disposed in onDestroyView.
     */
    private lateinit var mCompositeDisposable: CompositeDisposable
    private lateinit var token: String
    /**
     * Set in onViewCreated from preferences, using the id field that matches cartType.
     */
    private lateinit var cartUid: String
    /**
     * Copy of the fetched offer payload; once it is set, clicks on the add button are handled.
     */
    private lateinit var mArrayList: ArrayList<payload>

    companion object {
        /**
         * Factory to create [CartCreateDialog]. Pass the [CartCreate.Category] of the cart type.
         *
         * @param cartType LAB or MEDICINE
         */
        fun newInstance(cartType: CartCreate.Category): CartCreateDialog {
            return CartCreateDialog().apply {
                // Stores the enum's name so that onCreate can turn it back with valueOf.
                arguments = Bundle().apply { putString(ARG_CART_TYPE, cartType.name) }
            }
        }

        private const val ARG_CART_TYPE = "ARG_CART_TYPE"

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.atulya_member_dialog, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isCancelable = true
        // Without a stored access token a fixed guest token is used.
        token = if (preferences.accessToken.equals("")) {
            "GUEST_ACCESS_TOKEN"
        } else {
            preferences.accessToken
        }
        fetchMembershipData()
        when (cartType) {
            CartCreate.Category.MEDICINE -> {
                cartUid = preferences.cartId
            }
            CartCreate.Category.LAB -> {
                cartUid = preferences.labCartId
            }
            else -> {
            }
        }

        btn_add_atulya.setOnClickListener {
            // Clicks before the offer arrives are ignored, because the cart item is built from the
            // first payload entry.
            if (!::mArrayList.isInitialized) return@setOnClickListener
            // A disposed CompositeDisposable disposes anything added to it later, so it is
            // replaced after the pending fetch or earlier add request is cancelled.
            mCompositeDisposable.dispose()
            mCompositeDisposable = CompositeDisposable()
            val okHttpClient = OkHttpClient.Builder().build()
            // Only the sku and name come from the first offer entry; the other arguments are fixed
            // literals.
            val membershipCart = CartPostItemMembership(
                mArrayList.get(0).sku,
                "1",
                mArrayList.get(0).name,
                "MEMBERSHIP_CARD",
                "0"
            )
            val retrofit = Retrofit.Builder()
                .baseUrl(getString(R.string.base_url))
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            val requestInterface = retrofit.create(RequestInterface::class.java)
            // The method reference resolves to the handleResponse overload that matches the
            // element type of updateMembership's result.
            mCompositeDisposable?.add(
                requestInterface.updateMembership(
                    "Bearer " + token,
                    cartUid,
                    membershipCart
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(::handleResponse, ::handleError)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing string falls back to MEDICINE, but a name that is not in the enum makes
            // valueOf throw IllegalArgumentException.
            cartType = CartCreate.Category.valueOf(it.getString(ARG_CART_TYPE) ?: "MEDICINE")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // A window feature must be requested before content is set, so it is requested here,
            // while the dialog is being built.
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onDestroyView() {
        // The check is needed because the lateinit field may never have been assigned if no view
        // was created.
        if (::mCompositeDisposable.isInitialized) mCompositeDisposable.dispose()
        super.onDestroyView()
    }

    /** Fetches the membership offer for the customer. */
    private fun fetchMembershipData() {
        mCompositeDisposable = CompositeDisposable()

        val okHttpClient = OkHttpClient.Builder().build()

        val retrofit = Retrofit.Builder()
            .baseUrl(getString(R.string.base_url))
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        val requestInterface = retrofit.create(RequestInterface::class.java)
        // Success goes to handleResponse(MembershipData), which fills the views and stores the
        // payload.
        mCompositeDisposable.add(
            requestInterface.getData("Bearer " + token, preferences.customerId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(::handleResponse, ::handleError)
        )
    }

    /** Refresh cart according to [cartType], then close the dialog. */
    private fun refreshCart() {
        // For any other category nothing is refreshed, so after the success toast the dialog stays
        // open.
        when (cartType) {
            CartCreate.Category.MEDICINE ->
                repository.cart.refreshCart()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    // The dialog closes whether the refresh fails or succeeds; a failure first shows
                    // the server's message.
                    .subscribeWithManager(this, ::handleError) { dismiss() }

            // The lab refresh calls dismiss on every emitted item and is tracked by the base
            // class's disposables, not by mCompositeDisposable.
            CartCreate.Category.LAB -> repository.lab.refreshCart().applySchedulers(scheduler)
                .subscribeBy(onError = ::handleError, onNext = {
                    dismiss()
                    Timber.e(it.toString(), "LAB cart")
                })
                .addTo(disposables)

            else -> {
            }
        }
    }

    /** Update UI with fetched membership info. */
    private fun handleResponse(it: MembershipData) {
        mArrayList = ArrayList<payload>(it.payload)

        // Only the first payload entry is shown, and it is the same entry that is later posted.
        tvTitle.text=it.payload[0].name
        tvBody.text=it.payload[0].description
        // For a price of 499 the label reads as the get_atulya string, a space, the rupees string
        // and then 499, with nothing between the symbol and the number.
        btn_add_atulya.text=getString(R.string.get_atulya)+" "+getString(R.string.rupees)+it.payload[0].selling_price.toString()
        // When the offer is not valid to buy, the button stops taking clicks and turns grey; a
        // valid offer keeps the default background.
        btn_add_atulya.isClickable = it.payload[0].valid_to_buy
        if (!it.payload[0].valid_to_buy) {
            btn_add_atulya.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.warmGreyFour))
        }

    }

    /** Handle successfully adding a membership card. */
    private fun handleResponse(data: MembershipCardData) {
        Toast.makeText(context, resources.getString(R.string.membership_added), Toast.LENGTH_SHORT)
            .show()
        refreshCart()
    }

    /** Display the server's error message and close the dialog. */
    private fun handleError(it: Throwable) {
        // Only HTTP errors carry a body, which is read as {"error":{"message":...}}; other
        // failures go straight to dismiss.
        if (it is HttpException) {

            val text = try {
                msg =
                    JSONObject(it.response().errorBody()?.string())
                jsonObject = msg.getJSONObject("error")
                jsonObject.get("message") as String?
            } catch (e: Exception) {
                null
            }
            if (text != null) {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show()

            }
        }
        // Every error closes the dialog, including a failed offer fetch.
        dismiss()
    }
}
