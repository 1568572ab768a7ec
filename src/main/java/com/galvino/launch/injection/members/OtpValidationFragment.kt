/*
 * Shows a bottom sheet that cannot be cancelled, in which the user confirms a phone number with a
 * four-digit code. The user can type it into one EditText whose characters are mirrored into four
 * pin TextViews, or it is filled in by typeOtpDigits when an OtpReadEvent arrives on the sticky
 * bus. When the fourth character lands, verifyOtp sends the code through the customer repository
 * and animates the pins while it waits. On success it posts an event on the bus and dismisses; on
 * failure it restores the pins and reports the error. A 30-second countdown gates the resend
 * button and restarts after every resend attempt.
 */
package com.galvino.launch.injection.members

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.LOLLIPOP
import android.os.Bundle
import android.os.Handler
import android.support.constraint.Group
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.analytics.AnalyticsTracker.FlowType
import com.galvino.launch.events.EmptyState
import com.galvino.launch.events.OtpReadEvent
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.events.UserInfoNeededEvent
import com.galvino.launch.repository.Repositories
import com.galvino.launch.ui.base.BaseBottomSheet
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.view.SoftInputRunnable
import com.galvino.launch.utility.view.addTextChangedCallbacks
import com.galvino.launch.utility.view.dpToPxWithContext
import com.galvino.launch.utility.view.getTrimmedText
import com.galvino.launch.utility.view.setVisibleOrGone
import com.galvino.launch.utility.view.subscribeWithManager
import dagger.android.support.AndroidSupportInjection
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import retrofit2.HttpException
import timber.log.Timber

class OtpValidationFragment : BaseBottomSheet() {

    @Inject
    internal lateinit var analytics: AnalyticsTracker

    @Inject
    internal lateinit var bus: StickyEventBus<Any>

    @Inject
    internal lateinit var repository: Repositories

    @Inject
    internal lateinit var preferences: AppPreferences

    @Inject
    internal lateinit var smsRetrieverClient: SmsRetrieverClient

    /**
     * Assigned in onViewCreated to the four pin TextViews in order. Pin i shows the i-th character
     * of etPinView, and every animator builder below iterates this array.
     */
    private lateinit var pinViews: Array<TextView>
    /**
     * Read from the arguments in onCreateView, together with isRegistered and flow. If the
     * arguments are missing, this stays uninitialized and the read in onViewCreated throws.
     */
    private lateinit var phoneNumber: String
    private var isRegistered: Boolean = false
    private var errorShown = false
    /**
     * Replaced by the argument value in onCreateView and passed to every logFlowEvent call.
     */
    private var flow = AnalyticsTracker.FlowType.FL_UNKNOWN

    companion object {
        const val PARAM_PHONE_NUMBER = "PARAM_PHONE_NUMBER"
        const val PARAM_IS_REGISTERED = "PARAM_IS_REGISTERED"
        const val ARG_FLOW = "ARG_FLOW"

        /**
         * Packs the values into the arguments so they survive re-creation. The flow is stored by
         * its enum name and turned back into a FlowType with valueOf, which throws for an unknown
         * name.
         */
        fun newInstance(phoneNumber: String, isRegistered: Boolean, flow: FlowType): OtpValidationFragment {
            val fragment = OtpValidationFragment()
            val bundle = Bundle()
            bundle.putString(PARAM_PHONE_NUMBER, phoneNumber)
            bundle.putBoolean(PARAM_IS_REGISTERED, isRegistered)
            bundle.putString(ARG_FLOW, flow.name)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun verifyOtp() {
        val otp = requireView().findViewById<EditText>(R.id.etPinView).getTrimmedText()
        // Only the text watcher calls this, and only at exactly four characters, so the else
        // branch is reached only if that changes.
        if (otp.length >= 4) {
            val pulseAnimator = createPulseAnimator()

            // From Lollipop on, the pins shrink and a pulse follows. Older versions swap the pin
            // group for the progress bar, because animateColor depends on ValueAnimator.ofArgb.
            if (SDK_INT >= LOLLIPOP) {
                requireView().findViewById<Group>(R.id.groupPinCode).setVisibleOrGone(true)
                requireView().findViewById<ProgressBar>(R.id.progressBar).setVisibleOrGone(false)
                createPinAnimator(false).start()
                // The 500 ms delay equals createPinAnimator's duration, so the pulse begins once
                // the pins have finished shrinking.
                pulseAnimator.startDelay = 500
                pulseAnimator.start()
            } else {
                requireView().findViewById<Group>(R.id.groupPinCode).setVisibleOrGone(false)
                requireView().findViewById<ProgressBar>(R.id.progressBar).setVisibleOrGone(true)
            }

            // The call runs on the io scheduler and its result arrives on the main thread.
            // subscribeWithManager takes the error handler first and onNext second.
            repository.customer.verifyOtp(phoneNumber, otp, isRegistered)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithManager(this, { error ->
                    if (SDK_INT >= LOLLIPOP) {
                        requireView().findViewById<Group>(R.id.groupPinCode).setVisibleOrGone(true)
                        // Stops the endless pulse and clears the code, which also blanks the pins
                        // through the text watcher. It then plays the restore and the re-expand
                        // animations one after the other.
                        pulseAnimator.cancel()
                        requireView().findViewById<EditText>(R.id.etPinView).setText("")
                        val set = AnimatorSet()
                        set.playSequentially(createRestoreAnimator(), createPinAnimator(true))
                        set.start()
                    } else {
                        requireView().findViewById<Group>(R.id.groupPinCode).setVisibleOrGone(true)
                        requireView().findViewById<ProgressBar>(R.id.progressBar).setVisibleOrGone(false)
                    }
                    errorShown = true
                    // A 401 means a wrong code: it shows a toast and keeps the sheet open for
                    // another try. A 404 posts UserInfoNeededEvent without dismissing. Any other
                    // error is logged through Timber.
                    if (error is HttpException && error.code() == 401) {
                        Toast.makeText(context, getString(R.string.invalid_otp), Toast.LENGTH_SHORT).show()
                        analytics.logSimpleEvent("OTP_INVALID")
                        analytics.logFlowEvent("OTP_INVALID", flow)
                    } else if (error is HttpException && error.code() == 404) {
                        analytics.logSimpleEvent("OTP_VLID_FAILURE_USER_INFO")
                        analytics.logFlowEvent("OTP_VLID_FAILURE_USER_INFO", flow)
                        bus.post(UserInfoNeededEvent(null))
                    } else {
                        analytics.logSimpleEvent("OTP_VLID_FAILURE")
                        analytics.logFlowEvent("OTP_VLID_FAILURE", flow)
                        Timber.e(error, "Error in validating OTP for user")
                        Toast.makeText(context, getString(R.string.verify_otp_dialog_error), Toast.LENGTH_SHORT).show()
                    }
                }, onNext = {
                    if (SDK_INT >= LOLLIPOP) {
                        requireView().findViewById<Group>(R.id.groupPinCode).setVisibleOrGone(true)
                        // Plays the same visual restore as the error path, but keeps the text
                        // because the sheet is dismissed right after.
                        pulseAnimator.cancel()
                        val set = AnimatorSet()
                        set.playSequentially(createRestoreAnimator(), createPinAnimator(true))
                        set.start()
                    } else {
                        requireView().findViewById<Group>(R.id.groupPinCode).setVisibleOrGone(true)
                        requireView().findViewById<ProgressBar>(R.id.progressBar).setVisibleOrGone(false)
                    }
                    analytics.logSimpleEvent("OTP_VLID_SUCCESS")
                    analytics.logFlowEvent("OTP_VLID_SUCCESS", flow)
                    if (it.value != null) {
                        val event = if (!isRegistered) {
                            UserInfoNeededEvent(null)
                        } else EmptyState.INSTANCE
                        bus.post(event)
                    } else {
                        bus.post(UserInfoNeededEvent(null))
                    }

                    dismiss()
                })
        } else {
            Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Builds one ValueAnimator per pin, sweeping 0 to 2π forever, and passes PinBlinkListener the
     * index, the view and 16 dp. Start delays grow by 200 ms per index (0, 200, 400 and 600 ms).
     * The set's 800 ms duration applies to each child, so neighbouring pins run a quarter cycle
     * apart.
     */
    private fun createPulseAnimator(): AnimatorSet {
        val shakeAnimators = pinViews.mapIndexed { index, pinView ->
            ValueAnimator.ofFloat(0f, (2 * Math.PI).toFloat()).apply {
                repeatMode = ValueAnimator.RESTART
                repeatCount = ValueAnimator.INFINITE
                startDelay = (index * 200).toLong()
                interpolator = LinearInterpolator()
                addUpdateListener(PinBlinkListener(index, pinView, 16.dpToPxWithContext(requireContext())))
            }
        }

        return AnimatorSet().apply {
            playTogether(*shakeAnimators.toTypedArray())
            duration = 800
        }
    }


    /**
     * Animates each pin from whatever translationY it has now back to 0 over 200 ms, via
     * PinRestoreListener. It is played before createPinAnimator(true) so the pins grow from their
     * resting position.
     */
    private fun createRestoreAnimator(): AnimatorSet {
        val shakeAnimators = pinViews.map { pinView ->
            ValueAnimator.ofFloat(pinView.translationY, 0f).apply {
                interpolator = LinearInterpolator()
                addUpdateListener(PinRestoreListener(pinView))
            }
        }

        return AnimatorSet().apply {
            playTogether(*shakeAnimators.toTypedArray())
            duration = 200
        }
    }

    /**
     * interval with no initial delay emits 0, 1, 2 and so on. take(31) stops after 31 ticks, and
     * map turns these into 30 down to 0. The button shows 30 at once and becomes enabled on the 0
     * tick, 30 seconds later.
     */
    private fun startCountdown() {
        // ticks once a second and counts the resend delay down to zero
        Flowable.interval(0, 1, TimeUnit.SECONDS)
            .take(31)
            .map { 30 - it }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithManager(this, { }, onNext = { timeLeft ->
                updateResendButton(timeLeft)
            })
    }

    /**
     * Interpolates in ARGB between the two colors and passes each frame to ColorUpdateListener
     * with the drawable. It is reached only through createPinAnimator, which verifyOtp runs only
     * on Lollipop and above.
     */
    private fun animateColor(
        drawable: GradientDrawable,
        from: Int,
        to: Int
    ): ValueAnimator {
        if (SDK_INT < LOLLIPOP) {
            TODO("VERSION.SDK_INT < LOLLIPOP")
        } else {
            return ValueAnimator.ofArgb(from, to).apply {
                addUpdateListener(ColorUpdateListener(drawable))
            }
        }
    }

    /**
     * The button stays disabled while time is positive. For example, 12 gives the resend label
     * followed by " 12", and 0 gives the plain label with clicks accepted.
     */
    private fun updateResendButton(time: Long) {
        requireView().findViewById<Button>(R.id.btnOtpResend).apply {
            isEnabled = time <= 0
            text = if (time <= 0) {
                getString(R.string.btn_text_resend)
            } else getString(R.string.btn_text_resend) + " $time"
        }
    }

    /**
     * Enters an auto-read code one character every 500 ms after disabling and emptying the field.
     * For "4821" the field shows "4" at 500 ms, "48" at 1000 ms, and so on up to "4821" at 2000
     * ms. At that point the text watcher sees four characters and calls verifyOtp.
     */
    private fun typeOtpDigits(otp: String) {
        requireView().findViewById<EditText>(R.id.etPinView).isEnabled = false
        requireView().findViewById<EditText>(R.id.etPinView).setText("")

        // Posts SoftInputRunnable with false, the opposite of the true flag used when the field is
        // focused in onViewCreated.
        Handler().postDelayed(SoftInputRunnable(requireActivity(), false, requireView().findViewById<EditText>(R.id.etPinView)), 0)

        val otpList = otp.toCharArray()
        //<editor-fold desc="Sample types digits one by one">
        Flowable.interval(500, TimeUnit.MILLISECONDS, Schedulers.io())
            .take(otpList.size.toLong())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithManager(this, { }, onNext = { time ->
                requireView().findViewById<EditText>(R.id.etPinView).setText(otp.substring(0, time.toInt() + 1))
            })
        //</editor-fold>
    }

    /**
     * Returns four animators per pin, played together over 500 ms with deceleration. With false:
     * corner radius 4 dp to 16 dp, color transparent to colorFont, scale 1 to 0.5. With true the
     * radius and color run in reverse and the scale runs 0.4 to 1. Each pin background must be a
     * GradientDrawable, or the cast throws.
     */
    private fun createPinAnimator(increaseRadius: Boolean): AnimatorSet {

        val pinAnimators = pinViews.map { pinView ->
            val gd = pinView.background as GradientDrawable

            val from = ContextCompat.getColor(requireContext(), if (increaseRadius) R.color.colorFont else android.R.color.transparent)
            val to = ContextCompat.getColor(requireContext(), if (!increaseRadius) R.color.colorFont else android.R.color.transparent)

            val endScale = (if (increaseRadius) 1f else 0.5f)
            val startScale = (if (increaseRadius) 0.4f else 1f)
            val start = (if (increaseRadius) 16 else 4).dpToPxWithContext(requireContext()).toFloat()
            val end = (if (!increaseRadius) 16 else 4).dpToPxWithContext(requireContext()).toFloat()

            // ObjectAnimator finds the setters by property name, so "cornerRadius" drives
            // GradientDrawable.setCornerRadius and "scaleX"/"scaleY" drive the view's scale.
            return@map listOf(
                ObjectAnimator.ofFloat(gd, "cornerRadius", start, end),
                animateColor(gd, from, to),
                ObjectAnimator.ofFloat(pinView, "scaleX", startScale, endScale),
                ObjectAnimator.ofFloat(pinView, "scaleY", startScale, endScale)
            )
        }

        return AnimatorSet().apply {
            playTogether(*pinAnimators.flatten().toTypedArray())
            interpolator = DecelerateInterpolator()
            duration = 500
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Injection happens right after super.onAttach, so every dependency is in place before
        // onCreateView runs.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_otp_validation, container, false)
        arguments?.let {
            phoneNumber = it.getString(PARAM_PHONE_NUMBER)
            isRegistered = it.getBoolean(PARAM_IS_REGISTERED)
            flow = FlowType.valueOf(it.getString(ARG_FLOW))
        }

        // Back presses and outside taps leave the sheet open; only ivClose and a successful
        // verification dismiss it.
        isCancelable = false

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        startCountdown()

        requireView().findViewById<TextView>(R.id.textNumber).text = phoneNumber

        // Receives auto-read codes, including one posted before this sheet subscribed, and clears
        // that sticky entry once consumed. The one-second delay and main-thread delivery mean
        // pinViews, assigned below, is set before typeOtpDigits can run.
        bus.observeWithSticky()
            .filter { it is OtpReadEvent }
            .map { it as OtpReadEvent }
            .delay(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { otpReadEvent -> bus.removeStickyOfType(otpReadEvent::class) }
            .subscribeWithManager(this, { }, onNext = { event ->
                typeOtpDigits(event.message)
            })

        pinViews = arrayOf(
            requireView().findViewById(R.id.tvPinCode1),
            requireView().findViewById(R.id.tvPinCode2),
            requireView().findViewById(R.id.tvPinCode3),
            requireView().findViewById(R.id.tvPinCode4)
        )

        requireView().findViewById<EditText>(R.id.etPinView).requestFocus()
        // The keyboard request is posted 50 ms after requestFocus, so it runs once the field holds
        // focus.
        Handler().postDelayed(SoftInputRunnable(requireActivity(), true, requireView().findViewById<EditText>(R.id.etPinView)), 50)
        // The pins themselves take no input; tapping one refocuses the single EditText and
        // requests the keyboard again.
        pinViews.forEach { pinView ->
            pinView.setOnClickListener {
                requireView().findViewById<EditText>(R.id.etPinView).requestFocus()
                Handler().postDelayed(SoftInputRunnable(requireActivity(), true, requireView().findViewById<EditText>(R.id.etPinView)), 0)
            }
        }

        // Mirrors the text into the pins: "72" sets them to "7", "2", "" and "". At exactly four
        // characters verification starts. Clearing the text in the error path empties all four
        // pins.
        requireView().findViewById<EditText>(R.id.etPinView).addTextChangedCallbacks(
            afterTextChange = {
                (0..3).forEach { index ->
                    pinViews[index].text =
                        if (requireView().findViewById<EditText>(R.id.etPinView).text.length > index) "${it?.get(index)}" else ""
                }
                if (it?.length == 4) {
                    verifyOtp()
                }
            })

        requireView().findViewById<Button>(R.id.btnOtpResend).setOnClickListener {
            // Asks the SMS Retriever to listen again before requesting a new code, then sends that
            // request after a one-second delay on a new thread.
            smsRetrieverClient.startSmsRetriever()
            repository.customer.sendOtp(phoneNumber)
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithManager(
                    this,
                    {
                        // On failure and on success alike, the countdown restarts, so the button
                        // is disabled for another 30 seconds.
                        Toast.makeText(context, getString(R.string.err_sending_otp), Toast.LENGTH_SHORT).show()
                        startCountdown()
                        analytics.logSimpleEvent("OTP_RESEND_FAILURE")
                        analytics.logFlowEvent("OTP_RESEND_FAILURE", flow)
                        Timber.e(it, "Problem in sending sms")
                    },
                    onNext = {
                        Toast.makeText(context, getString(R.string.text_otp_send), Toast.LENGTH_SHORT).show()
                        startCountdown()
                        analytics.logSimpleEvent("OTP_RESEND_SUCCESS")
                        analytics.logFlowEvent("OTP_RESEND_SUCCESS", flow)
                    }
                )

        }

        // Because isCancelable is false, this button is the only way for the user to close the
        // sheet without verifying.
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
    }
}
