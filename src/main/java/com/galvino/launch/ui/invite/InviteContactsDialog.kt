/*
 * Shows the progress and outcome of sending invitations, driven by DialogStateEvent values from an
 * event bus. When the view is created it shows the progress state and subscribes to the bus. Each
 * event calls updateState, which swaps the title, body, progress bar, border and action button.
 * The invite count comes in through newInstance arguments and is used only in analytics events. On
 * success the action button dismisses the dialog; on error it posts IdleState back to the bus. The
 * subscription is disposed in onDestroyView.
 */
package com.galvino.launch.ui.invite

import android.app.Dialog
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.events.DialogStateEvent
import com.galvino.launch.events.DialogStateEvent.DialogState.ERROR
import com.galvino.launch.events.DialogStateEvent.DialogState.PROGRESS
import com.galvino.launch.events.DialogStateEvent.DialogState.SUCCESS
import com.galvino.launch.events.IdleState
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.ui.base.BaseAppCompatActivity
import com.galvino.launch.utility.view.setVisibleOrGone
import com.galvino.launch.utility.view.subscribeWithManager
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.dialog_invite_contacts.*
import timber.log.Timber
import javax.inject.Inject

class InviteContactsDialog @Inject constructor() : BaseAppCompatActivity() {
    @Inject
    lateinit var bus: StickyEventBus<Any>

    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * Number of contacts being invited, read from arguments in onActivityCreated; it stays 0 if no
     * arguments exist. Used only as the "size" analytics parameter.
     */
    private var count: Int = 0
    private lateinit var mBusSubscription: Disposable
    /**
     * The layout's own button label, captured so SUCCESS can restore it after ERROR has replaced
     * it with "try again".
     */
    private var actionLabel: CharSequence? = null

    companion object Factory {
        private const val PARAMS_COUNT = "params_count"

        /**
         * The count travels in the arguments Bundle and is read back in onActivityCreated.
         */
        fun newInstance(count: Int) = InviteContactsDialog().apply {
            arguments = Bundle().apply { putInt(PARAMS_COUNT, count) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_invite_contacts, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before any updateState call, because the ERROR state overwrites the button
        // text.
        actionLabel = action.text
        title.text = getString(R.string.invite_contacts_dialog_title_progress)

        // Initial state; any event delivered by the subscription below replaces it.
        updateState(PROGRESS)

        mBusSubscription = bus.observeOfType(DialogStateEvent::class)
            .subscribeWithManager(this, { Timber.e(it, "Failed to subscribe to a bus") }) {
                updateState(it.state)
            }
    }

    /**
     * Obtain arguments of the fragment.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.let { count = it.getInt(PARAMS_COUNT) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops bus events from reaching views that have been destroyed.
        if (!mBusSubscription.isDisposed) mBusSubscription.dispose()
    }

    /**
     * Remove the default title when the dialog has been created.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Android requires requestFeature to be called before content is set, so it is applied
            // on the freshly created dialog.
            window?.requestFeature(Window.FEATURE_NO_TITLE)
            // Back and outside taps cannot close the dialog; only the success action dismisses it.
            setCancelable(false)
        }
    }

    private fun updateState(state: DialogStateEvent.DialogState) {
        when (state) {
            PROGRESS -> {
                title.text = getString(R.string.invite_contacts_dialog_title_progress)
                progressBar.setVisibleOrGone(true)
                body.setVisibleOrGone(false)
                border.setVisibleOrGone(false)
                action.setVisibleOrGone(false)
                // Resets the colour, because ERROR turns the button red.
                action.setTextColor(ContextCompat.getColor(action.context, R.color.colorAccent))
            }
            SUCCESS -> {
                // Sent on every SUCCESS event received, not just the first.
                with(analytics.newEventBuilder("INVITE_CONTACTS_CLICKED_SUCCESS")) {
                    putNumberParam("size", count)
                    send()
                }

                // Update text of the title to success message.
                title.setText(R.string.invite_contacts_dialog_title)
                // Show body
                body.setVisibleOrGone(true)
                // Change body message
                body.setText(getString(R.string.text_invitation_send_success))
                // Hide progress bar
                progressBar.setVisibleOrGone(false)
                // Show border
                border.setVisibleOrGone(true)
                // Show action
                action.setVisibleOrGone(true)
                action.text = actionLabel
                action.setTextColor(ContextCompat.getColor(action.context, R.color.colorAccent))
                // The listener is replaced on each state, so the button always does what the
                // current state shows.
                action.setOnClickListener {
                    with(analytics.newEventBuilder("INVITE_CONTACTS_SUCCESS_INVITE_MORE")) {
                        putNumberParam("size", count)
                        send()
                    }
                    dismiss()
                }
            }
            ERROR -> {
                with(analytics.newEventBuilder("INVITE_CONTACTS_CLICKED_FAILURE")) {
                    putNumberParam("size", count)
                    send()
                }

                // Update text of the title to error message.
                title.setText(R.string.err_something_went_wrong)
                // Show body
                body.setVisibleOrGone(true)
                // Hide progress bar
                progressBar.setVisibleOrGone(false)
                // Show border
                border.setVisibleOrGone(true)
                // Show action
                action.setVisibleOrGone(true)
                action.setText(R.string.try_again)
                action.setTextColor(ContextCompat.getColor(action.context, R.color.fadedRed))
                action.setOnClickListener {
                    with(analytics.newEventBuilder("INVITE_CONTACTS_CLICKED_FAILURE_TRY_AGAIN")) {
                        putNumberParam("size", count)
                        send()
                    }
                    // Signals retry to whoever listens on the bus; the dialog stays open until the
                    // next DialogStateEvent arrives.
                    bus.post(IdleState.INSTANCE)
                }
            }
        }
    }
}
