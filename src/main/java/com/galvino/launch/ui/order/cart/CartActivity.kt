/*
 * Shows the shopping cart in a pager of one or two tabs and routes the user onward when they
 * continue. onCreate reads the flow and prescription extras and derives isRefill and tabCount from
 * the stored cart. It then attaches CartPagerAdapter, whose getCount reads tabCount, so tabCount
 * must be set first. The continue button checks every item's valid_to_buy flag, then sends the
 * user to registration, patient selection, shipping address or order summary, depending on sign-in
 * and cart state. onStart subscribes to cart updates, setting the cashback text at once and the
 * total and item count after a delay.
 */
package com.galvino.launch.ui.order.cart

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.Snackbar
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.data.persistence.Order
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.refill.RefillSwitchDialog
import com.galvino.launch.ui.auth.register.RegisterActivity
import com.galvino.launch.ui.base.BaseActivity
import com.galvino.launch.ui.deeplink.AppDeepLink
import com.galvino.launch.ui.deeplink.WebDeepLink
import com.galvino.launch.ui.order.address.SelectShippingAddressActivity
import com.galvino.launch.ui.order.patient.SelectPatientActivity
import com.galvino.launch.ui.order.summary.OrderSummaryActivity
import com.galvino.launch.utility.view.formatNumber
import com.galvino.launch.utility.view.setVisibleOrGone
import com.galvino.launch.utility.view.subscribeWithManager
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_cart.*

@AppDeepLink("cart")
@WebDeepLink("cart")
class CartActivity : BaseActivity() {
    companion object CartLauncher {
        /**
         * Builds the launch intent. The flow is stored by its enum name because onCreate reads
         * FLOW back with FlowType.valueOf.
         */
        fun createIntent(
            context: Context,
            openPrescriptions: Boolean = false,
            flow: AnalyticsTracker.FlowType
        ): Intent {
            return Intent(context, CartActivity::class.java).apply {
                putExtra("OPEN_PRESCRIPTIONS", openPrescriptions)
                putExtra("FLOW", flow.name)
            }
        }
    }

    @Inject
    lateinit var bus: StickyEventBus<Any>
    @Inject lateinit var analytics: AnalyticsTracker

    // True when the stored cart's sourceType is REFILL. It decides the routing on continue.
    private var isRefill = false
    private var openPrescriptions = false
    // Page count returned by CartPagerAdapter.getCount: 2 for a refill cart (cart and past
    // medicines), 1 otherwise.
    private var tabCount = 2
    private var flow = AnalyticsTracker.FlowType.FL_UNKNOWN

    // Acts only when the link's customer-id matches the signed-in customer and its cart-id differs
    // from the stored one. The new id is saved before the switch dialog opens.
    override fun onDeepLinkExtras(parameters: Bundle) {
        val customerId = parameters.getString("customer-id")
        val cartId = parameters.getString("cart-id")
        if (customerId == preferences.customerId.toString() &&
                cartId != preferences.cartId) {
            analytics.logFlowEvent("CART_REFILL", flow)
            preferences.cartId = cartId
            val dialog = RefillSwitchDialog.newInstance(cartId, flow)
            // After a successful switch, the tab count is recomputed from the cart's isRefill
            // flag. The pager is told to refresh so that getCount is read again.
            dialog.onSwitchSuccess = {
                val isRefill = repository.cart.getCart()?.isRefill == true
                tabCount = if (isRefill) 2 else 1
                tabLayout.setVisibleOrGone(isRefill)
                viewPager.adapter?.notifyDataSetChanged()
            }
            dialog.show(supportFragmentManager, null)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1000 is the request code given to RegisterActivity on continue, so a successful sign-up
        // resumes the flow at patient selection.
        if(resultCode == Activity.RESULT_OK && requestCode == 1000) {
            startActivity(SelectPatientActivity.createIntent(applicationContext, flow = flow))
        }
    }

    inner class CartPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
        override fun getItem(i: Int): Fragment {
            return when(i) {
                0 -> {
                    val cart = repository.cart.getCart()
                    val items = cart?.item
                    // The first page gets true when prescriptions were asked for in the intent or
                    // the cart has no items. For example, an empty cart opens with true even if
                    // openPrescriptions is false.
                    if(openPrescriptions || items == null || items.isEmpty())
                        CartFragment.newInstance(true, flow)
                    else
                        CartFragment.newInstance(false, flow)
                }
                // Only reached when tabCount is 2, that is, for a refill cart.
                1 -> {
                    PastMedicinesFragment.newInstance(flow = flow)
                }
                else -> {
                    CartFragment.newInstance(flow = flow)
                }
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return when(position) {
                0 -> getString(R.string.cart_tab)
                1 -> getString(R.string.cart_past_medicine_tab)
                else -> ""
            }
        }

        override fun getCount() : Int {
            return tabCount
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cart)
        setSupportActionBar(toolbar)
        supportActionBar?.title = getString(R.string.cart_screen_title)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        // Expects FLOW to hold a FlowType name, as createIntent writes it. valueOf throws on a
        // null or unknown name.
        flow = AnalyticsTracker.FlowType.valueOf(intent.getStringExtra("FLOW"))

        // Zero placeholders until onStart's delayed update fills in the real total and count.
        tvTotalPrice.text = getString(R.string.Rs) + " 0.00"
        tvItemsSelected.text =
                resources.getQuantityString(R.plurals.text_item_selected, 0, 0)

        openPrescriptions = intent.getBooleanExtra("OPEN_PRESCRIPTIONS", false)

        val cart = repository.cart.getCart()
        isRefill = cart?.sourceType == Order.Type.REFILL.name
        // Must be set before the adapter is attached below, since getCount returns tabCount.
        tabCount = if (isRefill) 2 else 1
        analytics.logSimpleEvent(
            if (isRefill) "CART_REFILL"
            else "CART_NORMAL")
        analytics.trackWebEngageEvent(AnalyticsTracker.CartEvents.build(
            if (isRefill) "Cart click refill"
            else "Cart click new"))

        // The tab strip shows only for refill carts, matching tabCount.
        tabLayout.setVisibleOrGone(isRefill)

        viewPager.adapter = CartPagerAdapter(supportFragmentManager)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Position 1 is the past medicines tab, which exists only for refill carts.
            override fun onPageSelected(position: Int) {
                if (position == 1) {
                    analytics.trackWebEngageEvent(AnalyticsTracker.RefillTabEvents.build())
                }
            }
        })
        // Called after the adapter is attached so the tabs are built from getPageTitle.
        tabLayout.setupWithViewPager(viewPager)

        val cart1 = repository.cart.getCart()
        tv_cashback_redeemable.text = cart1?.additional_comment

        btnContinue.setOnClickListener {
            analytics.logSimpleEvent("CART_CONT")
            analytics.logFlowEvent("CART_CONT", flow)
            val cart = repository.cart.getCart()
            // To check for any Invaild Items in Cart
            var hasInvalidItem = false
            var commentInvalidItem = ""
            // The !! calls throw if the cart or an item's flag or comment is null.
            // With several invalid items, the last one's comment is shown.
            for(item1 in cart!!.item.orEmpty()){
                android.util.Log.e("VALID>>", item1.valid_to_buy.toString())
                if(!(item1.valid_to_buy!!)){
                    hasInvalidItem = true
                    commentInvalidItem = item1.comment!!
                }
            }


            // Any invalid item blocks moving on and shows its comment in a dialog whose OK button
            // dismisses it.
            if(hasInvalidItem){

                val dialog = AlertDialog.Builder(this).create()
                dialog.setMessage(commentInvalidItem)
                DismissDialogListener(dialog).let {
                    dialog.setButton(AlertDialog.BUTTON_POSITIVE,getString(R.string.text_ok),it)
                }

                dialog.show()
            }else if(cart?.doctorCallback == true ||
                    (cart?.prescriptions?.size ?: 0) > 0 ||
                    ((cart?.item?.size ?: 0) > 0)) {
                if (preferences.customerAuthenticated) {
                    // A signed-in refill cart that already has a patient skips patient selection.
                    // It goes to shipping address when none is set, otherwise straight to order
                    // summary. Every other cart starts at patient selection.
                    val intent = if(isRefill && cart.patientId != null) {
                        if(cart.shippingAddressId == null) {
                            analytics.logFlowEvent("CART_CONT_SHIP_ADDR", flow)
                            SelectShippingAddressActivity.createIntent(applicationContext, flow = flow)
                        } else {
                            analytics.logFlowEvent("CART_CONT_ORD_SUMM", flow)
                            OrderSummaryActivity.createIntent(applicationContext, flow)
                        } } else {
                        analytics.logFlowEvent("CART_CONT_PATIENT", flow)
                        SelectPatientActivity.createIntent(applicationContext, flow = flow) }
                    startActivity(intent)
                } else {
                    // Signed-out users register first, and the result comes back to
                    // onActivityResult with code 1000.
                    analytics.logFlowEvent("CART_CONT_REG", flow)
                    startActivityForResult(
                        RegisterActivity.createIntent(applicationContext, true, flow = flow), 1000)
                }
            } else {
                Snackbar.make(rootLayout, getString(
                    R.string.cart_screen_navigation_error_message), Snackbar.LENGTH_LONG).show()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Cart updates, delivered on the main thread
        val disposable = repository.cart.observeCart()
                .map(IdentityCartMapper)
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        disposable.subscribeWithManager(this, CartErrorLogger) {

            // Runs on the main thread, and the text is cleared when the cart has no comment.
            tv_cashback_redeemable.text = it.value?.additional_comment  ?: ""

            // Handler() binds to the calling thread's looper, here the main thread, so the delayed
            // code can touch views. Each emission schedules its own update 1300 ms later, in
            // emission order.
            Handler().postDelayed({

                // The total is the sum of getSingleMedicinePrice over the items, passed the %.2f
                // pattern. For example, items priced 120.5 and 30 sum to 150.5.
                tvTotalPrice.text = it.value?.item?.map { cartItem -> cartItem.getSingleMedicinePrice() }
                        ?.sum()
                        ?.formatNumber("%.2f")

                // The item count both picks the plural form and fills its format argument. A
                // missing cart or item list counts as 0.
                tvItemsSelected.text =
                    resources.getQuantityString(R.plurals.text_item_selected,
                        it.value?.item?.size ?: 0, it.value?.item?.size ?: 0)
            }, 1300)
        }
    }
}
