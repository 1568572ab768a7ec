/*
 * Shows the customer's referral code with discount and credit text, and lets the user copy the
 * code or share it through installed social apps or a general share chooser. onViewCreated fills
 * the body text from AppPreferences, hides icons for apps that are missing or disabled, and starts
 * loadInviteCode. It then wires click handlers that each log to the analytics tracker before
 * acting. loadInviteCode fetches the customer off the main thread and switches the
 * ErrorAndViewLayout between loading, error-with-retry and content. The copy button takes the code
 * shown on screen, while buildShareIntent builds shared messages from stored preferences, not from
 * the fetched customer.
 */
package com.galvino.launch.ui.invite

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.facebook.share.model.ShareLinkContent
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.analytics.AnalyticsTracker.ShareEvents
import com.galvino.launch.repository.Repositories
import com.galvino.launch.ui.common.gallery.SlideFadeFragment
import com.galvino.launch.utility.ErrorAndViewLayout
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.view.setVisibleOrGone
import com.galvino.launch.utility.view.subscribeWithManager

import io.reactivex.android.schedulers.AndroidSchedulers

import javax.inject.Inject

/**
 * The lateinit fields are injected from outside, and onViewCreated reads preferences and
 * repository at once. Injection must therefore finish before the view is created, or access throws
 * UninitializedPropertyAccessException.
 */
class InviteCodeFragment : SlideFadeFragment() {

    @Inject
    internal lateinit var repository: Repositories

    @Inject
    internal lateinit var analytics: AnalyticsTracker

    @Inject
    internal lateinit var preferences: AppPreferences

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_invite_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Fills the two placeholders of invite_code_body in this order, discountPercent then
        // inviteeCreditAmount, which must match the order in the format string.
        requireView().findViewById<TextView>(R.id.tvBody).text = getString(
                R.string.invite_code_body,
                preferences.discountPercent,
                preferences.inviteeCreditAmount
        )

        // Each social icon is visible only when its app package is installed and enabled.
        // getApplicationInfo throws NameNotFoundException for an absent package, and that case
        // passes false.
        requireView().findViewById<ImageView>(R.id.ivFacebook).setVisibleOrGone(
                try {
                    requireContext().packageManager.getApplicationInfo("com.facebook.katana", 0).enabled
                } catch (e: PackageManager.NameNotFoundException) {
                    false
                }
        )
        requireView().findViewById<ImageView>(R.id.ivTwitter).setVisibleOrGone(
                try {
                    requireContext().packageManager.getApplicationInfo("com.twitter.android", 0).enabled
                } catch (e: PackageManager.NameNotFoundException) {
                    false
                }
        )

        requireView().findViewById<ImageView>(R.id.ivGooglePlus).setVisibleOrGone(
                try {
                    requireContext().packageManager.getApplicationInfo("com.google.android.apps.plus", 0).enabled
                } catch (e: PackageManager.NameNotFoundException) {
                    false
                }
        )

        requireView().findViewById<ImageView>(R.id.ivWhatsapp).setVisibleOrGone(
                try {
                    requireContext().packageManager.getApplicationInfo("com.whatsapp", 0).enabled
                } catch (e: PackageManager.NameNotFoundException) {
                    false
                }
        )

        // Click handlers below are attached without waiting for this asynchronous load, so a copy
        // tap before the load finishes copies whatever tvInviteCode holds at that moment.
        loadInviteCode()

        requireView().findViewById<ImageView>(R.id.ivCopyCode).setOnClickListener {
            analytics.logSimpleEvent("INVITE_CLIPBOARD_COPIED")
            analytics.trackWebEngageName("Refer and earn copy code")

            val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip label reuses the referral_code_copied string, and the clip text is the code
            // currently displayed rather than the stored preference.
            val clip = ClipData.newPlainText((getString(R.string.referral_code_copied)), requireView().findViewById<TextView>(R.id.tvInviteCode).text)
            clipboard.primaryClip = clip
            Toast.makeText(context, getString(R.string.referral_code_copied), Toast.LENGTH_SHORT).show()
        }

        requireView().findViewById<Button>(R.id.btnInviteContacts).setOnClickListener {
            analytics.logSimpleEvent("INVITE_PHONE_CONTACTS")
            analytics.trackWebEngageEvent(ShareEvents.build(ShareEvents.ShareChannel.CONTACTS))
            // Contact invitations are handed off to a separate screen instead of a share intent.
            val intent = Intent(context, InviteFriendsActivity::class.java)
            startActivity(intent)
        }

        requireView().findViewById<ImageView>(R.id.ivWhatsapp).setOnClickListener {
            analytics.logSimpleEvent("INVITE_WHATSAPP")
            analytics.trackWebEngageEvent(ShareEvents.build(ShareEvents.ShareChannel.WHATSAPP))
            val whatsAppIntent = this.buildShareIntent("com.whatsapp")
            // resolveActivity returns null when no activity handles the package-pinned send
            // intent, and in that case the tap does nothing.
            if (whatsAppIntent.resolveActivity(context?.packageManager) != null) startActivity(whatsAppIntent)
        }

        requireView().findViewById<ImageView>(R.id.ivFacebook).setOnClickListener {
            analytics.logSimpleEvent("INVITE_FACEBOOK")
            analytics.trackWebEngageEvent(ShareEvents.build(ShareEvents.ShareChannel.FACEBOOK))
            // Facebook gets a link share instead of text. appendQueryParameter percent-encodes the
            // stored referral URL, so any ? or & inside it stays within the redirect parameter.
            val uri = Uri.parse("http://app.example").buildUpon()
                    .appendQueryParameter("redirect", preferences.customerReferralUrl)
                    .build()
            val linkContent = ShareLinkContent.Builder().setContentUrl(uri).build()
            com.facebook.share.widget.ShareDialog.show(this, linkContent)
        }

        requireView().findViewById<ImageView>(R.id.ivTwitter).setOnClickListener {
            analytics.logSimpleEvent("INVITE_TWITTER")
            analytics.trackWebEngageEvent(ShareEvents.build(ShareEvents.ShareChannel.TWITTER))
            val twitterIntent = this.buildShareIntent("com.twitter.android")
            if (twitterIntent.resolveActivity(context?.packageManager) != null) startActivity(twitterIntent)
        }

        requireView().findViewById<ImageView>(R.id.ivGooglePlus).setOnClickListener {
            analytics.logSimpleEvent("INVITE_GOOGLE_PLUS")
            analytics.trackWebEngageEvent(ShareEvents.build(ShareEvents.ShareChannel.GOOGLE_PLUS))
            val googleIntent = this.buildShareIntent("com.google.android.apps.plus")
            if (googleIntent.resolveActivity(context?.packageManager) != null) startActivity(googleIntent)
        }

        requireView().findViewById<ImageView>(R.id.ivMore).setOnClickListener {
            analytics.logSimpleEvent("INVITE_MORE")
            analytics.trackWebEngageEvent(ShareEvents.build(ShareEvents.ShareChannel.MORE))
            // A null package leaves the intent unpinned, so any app accepting text/plain
            // ACTION_SEND qualifies, and the chooser lets the user pick one.
            val moreIntent = this.buildShareIntent(null)
            if (moreIntent.resolveActivity(context?.packageManager) != null) {
                val intent = Intent.createChooser(moreIntent, "Invite and Earn")
                startActivity(intent)
            }
        }
    }

    /**
     * Shows the loading state first on every call, including retries, so a retry visibly restarts
     * the fetch.
     */
    private fun loadInviteCode() {
        requireView().findViewById<ErrorAndViewLayout>(R.id.errorViewLayout).showLoading()

        // firstOrError takes only the first emission and fails if the stream completes empty. The
        // work runs on the IO scheduler, and the callbacks run on the main thread, where views may
        // be touched.
        repository.customer
                .fetchCustomerIfIncomplete().firstOrError()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithManager(
                        this,
                        onError = {
                            requireView().findViewById<ErrorAndViewLayout>(R.id.errorViewLayout).showDelayed(
                                    R.drawable.connection_oops,
                                    "Something went wrong",
                                    "",
                                    getString(R.string.retry),
                                    View.OnClickListener { loadInviteCode() }
                            )
                        },
                        onSuccess = { customer ->

                            if (customer.referralCode.isNullOrBlank()) {
                                // A customer whose referral code is null, empty or whitespace is
                                // handled like a failure, with the same error layout and a retry
                                // that calls loadInviteCode again.
                                requireView().findViewById<ErrorAndViewLayout>(R.id.errorViewLayout).showDelayed(
                                        R.drawable.connection_oops,
                                        "Something went wrong",
                                        "",
                                        getString(R.string.retry),
                                        View.OnClickListener { loadInviteCode() }
                                )

                            } else {
                                // Content is revealed before the code text is set. Both steps run
                                // in this main-thread callback, so no frame shows between them.
                                requireView().findViewById<ErrorAndViewLayout>(R.id.errorViewLayout).showContent()
                                requireView().findViewById<TextView>(R.id.tvInviteCode).text = customer.referralCode
                            }

                        }
                )

    }

    /**
     * Builds a text/plain ACTION_SEND intent, pinned to packageName when it is non-null. Twitter
     * gets the short message with only the code and URL. Every other target, including null, gets
     * the long message with name, code, discount, credit and URL. Here discountPercent goes
     * through toInt(), unlike the body text set in onViewCreated.
     */
    private fun buildShareIntent(packageName: String?): Intent {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        packageName?.let { sharingIntent.setPackage(it) }

        val shareBody = when (packageName) {
            "com.twitter.android" ->
                getString(R.string.invite_code_invite_message_twitter, preferences.customerReferralCode, preferences.customerReferralUrl)
            else ->
                getString(R.string.invite_code_invite_message_others, preferences.customerName, preferences.customerReferralCode, preferences.discountPercent.toInt(), preferences.inviteeCreditAmount, preferences.customerReferralUrl)
        }
        // The subject is a fixed English literal, not a string resource like the message body.
        val shareSubject = "Invite Friends"
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject)
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        return sharingIntent
    }

}
