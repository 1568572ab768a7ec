package com.galvino.launch.utility.receivers

import android.content.Context
import android.content.Intent
import com.galvino.launch.events.OtpReadEvent
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.utility.preferences.AppPreferences
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import dagger.android.DaggerBroadcastReceiver
import javax.inject.Inject

/**
 * Receives the SMS Retriever broadcast that RequestOtpFragment and OtpValidationFragment start.
 * The 4-digit code of a delivered message is posted sticky as OtpReadEvent, which the OTP sheet
 * types into its field.
 */
class MySMSBroadcastReceiver : DaggerBroadcastReceiver() {

    @Inject
    lateinit var bus: StickyEventBus<Any>

    @Inject
    lateinit var preferenceStore: AppPreferences

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (SmsRetriever.SMS_RETRIEVED_ACTION != intent.action) return
        val extras = intent.extras ?: return
        val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return
        if (status.statusCode != CommonStatusCodes.SUCCESS) return
        val message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE) ?: return
        OTP_CODE.find(message)?.let { bus.postSticky(OtpReadEvent(it.value)) }
    }

    companion object {
        private val OTP_CODE = Regex("\\b\\d{4}\\b")
    }
}
