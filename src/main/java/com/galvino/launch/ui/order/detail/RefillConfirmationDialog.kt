/*
 * Sends a repeat-order request as soon as its view is created, then shows the date the refill will
 * happen. newInstance packs the order id and day count into arguments, and onCreate reads them
 * back. sendRefillRequest shows a retry screen when the request fails. On success, showConfirmDate
 * fills in today plus the returned number of days. The dialog cannot be cancelled, so it closes
 * only through the OK button, which hands the day count to a callback.
 */
package com.galvino.launch.ui.order.detail

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.galvino.launch.R
import com.galvino.launch.data.models.RepeatRequest
import com.galvino.launch.repository.Repositories
import com.galvino.launch.ui.base.BaseAppCompatActivity
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.view.subscribeWithManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.dialog_confirmation_refill.*
import timber.log.Timber
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import javax.inject.Inject

class RefillConfirmationDialog : BaseAppCompatActivity() {
    /**
     * Holds a number of days, not a date, and stays 0 if no arguments were supplied.
     */
    private var requestDate : Int = 0
    private var orderId : Int = 0
    /**
     * When set, this takes priority over the target fragment as the receiver of the result.
     */
    private var callback : RefillCallback? = null

    @Inject
    lateinit var preferences : AppPreferences

    @Inject
    lateinit var repository : Repositories

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_confirmation_refill, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading state stays until the request either succeeds and shows content, or fails
        // and shows the retry screen.
        rootLayout.showLoading()
        val request = RepeatRequest(requestDate)
        sendRefillRequest(orderId, request)

        // If neither the callback nor the target fragment implements RefillCallback, the click
        // does nothing and the dialog stays open.
        btnOk.setOnClickListener {
            (callback ?: targetFragment as? RefillCallback)?.let {cb ->
                cb.onRefillDaysSelected(requestDate)
                dismiss()
            }
        }
    }

    fun setCallback(callBack : RefillCallback) {
        callback = callBack
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The order id is stored as a Long and narrowed to Int here, because sendRefillRequest and
        // repeatOrder take an Int.
        arguments?.let { args ->
            orderId = args.getLong("PARAM_ORDER_ID").toInt()
            requestDate = args.getInt("PARAM_ORDER_REQUEST_DATE")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside touches are ignored, so the OK button is the only way the
        // dialog dismisses itself.
        dialog.setCancelable(false)
        return dialog
    }

    interface RefillCallback {
        fun onRefillDaysSelected(int: Int)
    }

    companion object RefillConfirmationFactory {

        /**
         * The argument keys must match those read in onCreate, or both fields keep their default
         * of 0.
         */
        fun newInstance(orderId: Long, requestDays : Int) : RefillConfirmationDialog {
            val dialog = RefillConfirmationDialog()
            val b = Bundle()
            b.putLong("PARAM_ORDER_ID", orderId)
            b.putInt("PARAM_ORDER_REQUEST_DATE", requestDays)
            dialog.arguments = b
            return dialog
        }
    }

    private fun sendRefillRequest(orderId : Int, request : RepeatRequest) {
        // The request runs on the io scheduler and results are delivered on the main thread,
        // because both handlers update views.
        val observable = repository.order.repeatOrder(orderId, request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        observable.subscribeWithManager(this,
            {
                Timber.e(it, "Failed to set medicine refill days")
                // Retry calls this method again with the same orderId and request, and the ?.
                // skips the update when rootLayout is null.
                rootLayout?.showDelayed(R.drawable.connection_oops, "Oops, Something bad happened!", "Please retry", "Retry", View.OnClickListener {
                    sendRefillRequest(orderId, request)
                })
            }) { days ->
                showConfirmDate(days.displayRepeatDay.toInt())
                // The content is shown only after the date text has been set, so the old text is
                // never visible.
                rootLayout?.showContent()
            }
    }

    // Shows today's date plus the given number of days
    @SuppressLint("SimpleDateFormat")
    private fun showConfirmDate(days : Int) {
        // For example, days = 30 on the 5th of a 31-day month displays the 4th of the next month.
        val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy")
        val c = Calendar.getInstance()
        // Formatting and parsing back drops the time of day
        val today = simpleDateFormat.format(c.time)
        try {
            // If parsing fails, c keeps the current time, and the calendar day shown is still the
            // same.
            c.time = simpleDateFormat.parse(today)
        } catch (e : ParseException) {
            e.printStackTrace()
        }
        // Calendar.DATE addition rolls over month and year boundaries, and a negative value moves
        // backwards.
        c.add(Calendar.DATE, days)

        // Despite the name, this is today plus days, for whatever day count the server returned.
        val todayPlusMonth = simpleDateFormat.format(c.time)
        tvConfirmDate.text = getString(R.string.refill_request_date, todayPlusMonth)
    }
}
