/*
 * Shows the payment state of an order. createIntent stores the order id, amount, flow name,
 * confirmation and cancellation times, customer care number, order status, cart type and slot time
 * as extras, each under its own string key. On first creation, onCreate reads each extra back by
 * the same key and passes all of them straight into PaymentStateFragment.newInstance. Back leaves
 * this screen by starting HomeActivity in a cleared task.
 */
package com.galvino.launch.ui.order.placed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker.FlowType
import com.galvino.launch.ui.base.BaseActivity
import com.galvino.launch.ui.home.HomeActivity
import com.galvino.launch.utility.view.setTitleWithBack

class PaymentStateActivity : BaseActivity() {


    override fun onBackPressed() {
        val mainIntent = Intent(this@PaymentStateActivity, HomeActivity::class.java)
        // Clears the whole task so that back from Home cannot land on this or earlier checkout
        // screens.
        mainIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(mainIntent)
    }

    /**
     * Called when the activity is starting.
     *
     * It displays order placed success/failure status using [PaymentStateFragment].
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_state)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.also {
            it.setTitleWithBack(getString(R.string.title_order_received))
        }
        // Display fragment detail in content view
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().apply {
            // Reads each extra under the same literal that createIntent writes. The numeric
            // defaults apply only when an extra is absent: an intent without
            // "PAYMENT_CONFIRMATION_TIME" gives 30, and one without "CART_TYPE" gives 100. The
            // flow must be present as an exact enum name for FlowType.valueOf.
            add(R.id.content, PaymentStateFragment.newInstance(
                    intent.getLongExtra("ORDER_ID", 0),
                    intent.getFloatExtra("ARG_ORDER_AMOUNT", 0.0f),
                    FlowType.valueOf(intent.getStringExtra("ARG_FLOW")),
                    intent.getIntExtra("PAYMENT_CONFIRMATION_TIME", 30),
                    intent.getIntExtra("PAYMENT_CANCELLATION_TIME", 180),
                    intent.getStringExtra("CUSTOMER_CARE_NUMBER"),
                    intent.getStringExtra("ARG_ORDER_STATUS"),
                    intent.getIntExtra("CART_TYPE", 100),
                    intent.getStringExtra("SLOT_TIME")
            ))
            commit()
        }
    }

    companion object {

        /**
         * Every key here is duplicated as a literal in onCreate. Renaming one on only one side
         * makes onCreate fall back to its default or to null instead of failing. slotDate may be
         * null and is stored as is under "SLOT_TIME".
         */
        fun createIntent(context: Context, orderId: Long, amount: Float, flow: FlowType, paymentConfirmationTime: Int,
                         paymentCancellationTime: Int, customerCareNumber: String, orderStatus: String,
                         cartType: Int,slotDate : String?): Intent {
            val intent = Intent(context, PaymentStateActivity::class.java)
            intent.putExtra("ORDER_ID", orderId)
            intent.putExtra("ARG_ORDER_AMOUNT", amount)
            // Stored as the enum name because onCreate rebuilds the value with FlowType.valueOf.
            intent.putExtra("ARG_FLOW", flow.name)
            intent.putExtra("PAYMENT_CONFIRMATION_TIME", paymentConfirmationTime)
            intent.putExtra("PAYMENT_CANCELLATION_TIME", paymentCancellationTime)
            intent.putExtra("CUSTOMER_CARE_NUMBER", customerCareNumber)
            intent.putExtra("ARG_ORDER_STATUS", orderStatus)
            intent.putExtra("CART_TYPE", cartType)
            intent.putExtra("SLOT_TIME", slotDate)
            return intent
        }
    }
}
