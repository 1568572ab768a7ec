/*
 * Shows the signed-in customer's profile screen: name, mobile number, round profile picture and
 * invite count, plus a menu that opens other screens. onViewCreated starts two repository loads
 * that run on the io scheduler and deliver results on the main thread to fill the views, then
 * wires click handlers that mostly log an analytics event before opening an activity or dialog.
 * The two Disposable fields hold the latest customer and referral requests, so a repeated load, a
 * refresh action or logout can dispose the earlier one. Logout asks for confirmation, clears
 * customer data in the background, then restarts the app at the home screen.
 */
package com.galvino.launch.ui.profile

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.facebook.FacebookSdk
import com.freshchat.consumer.sdk.FaqOptions
import com.freshchat.consumer.sdk.Freshchat
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.events.AppAction
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.repository.Repositories
import com.galvino.launch.data.api.Api
import com.galvino.launch.data.models.Language
import com.galvino.launch.data.persistence.Database
import com.galvino.launch.ui.common.gallery.SlideFadeFragment
import com.galvino.launch.ui.home.HomeActivity
import com.galvino.launch.ui.invite.InviteCodeActivity
import com.galvino.launch.ui.language.LanguageDialogFragment
import com.galvino.launch.ui.order.address.SelectShippingAddressActivity
import com.galvino.launch.ui.order.patient.SelectPatientActivity
import com.galvino.launch.ui.profile.edit.EditProfileActivity
import com.galvino.launch.ui.profile.myPrescriptions.patientPrescriptions.PatientsPrescriptionsActivity
import com.galvino.launch.ui.profile.wallet.WalletActivity
import com.galvino.launch.ui.welcome.AboutUsActivity
import com.galvino.launch.utility.RxHelper
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.view.setVisibleOrGone
import com.galvino.launch.utility.view.subscribeWithManager
import com.webengage.sdk.android.User
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_profile.*
import timber.log.Timber
import javax.inject.Inject

/**
 * The lateinit fields below are set by injection. Reading one before it is set throws
 * UninitializedPropertyAccessException.
 */
class ProfileFragment @Inject constructor() : SlideFadeFragment() {

    @Inject
    lateinit var database: Database

    @Inject
    lateinit var api: Api

    @Inject
    lateinit var preferences: AppPreferences

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var repository: Repositories

    @Inject
    lateinit var rxBus: StickyEventBus<Any>

    @Inject
    lateinit var weUser: User

    /**
     * The customer load in flight. It is disposed before a new load, on logout, on a refresh
     * action and in onDestroy.
     */
    private var customerSubscription: Disposable? = null
    /**
     * The referral load in flight. It is disposed only when loadReferralBonus starts a new load.
     */
    private var bonusSubscription: Disposable? = null

    /**
     * The customer load is stopped before clearing data. If clearing fails, the error is logged, a
     * toast is shown and the user stays on this screen, still signed in.
     */
    private fun performLogout() {
        analytics.logSimpleEvent("MORE_LOGOUT")
        customerSubscription?.dispose()
        val logoutObservable = repository.customer.clearData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        logoutObservable.subscribeWithManager(this, {
            Timber.e(it, "Failed to logout user")
            Toast.makeText(context, getString(R.string.err_something_went_wrong), Toast.LENGTH_SHORT).show()
        }) {
            weUser.logout()
            val intent = Intent(activity, HomeActivity::class.java).apply {
                // CLEAR_TASK together with NEW_TASK removes every activity in the current task
                // before HomeActivity starts, so Back cannot return to the signed-in screens.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(intent)
            // If the fragment is detached, activity is null and finish is skipped.
            activity?.finish()
        }
    }

    /**
     * Each emission from getCustomer refreshes the header. The name is nullable, so a missing name
     * leaves the text empty, while the mobile number is trimmed directly.
     */
    private fun loadCustomerInfo() {
        customerSubscription?.dispose()
        val customerObservable = repository.customer.getCustomer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        customerSubscription = customerObservable.subscribeWithManager(this, {
            Timber.e(it, "Unable to fetch customer data")
        }) {
            tvCustomerName.text = it.name?.trim()
            tvCustomerMobile.text = it.mobile.trim()
            // The default options apply to this request manager. The same default image is shown
            // while loading and on failure, and circleCrop makes the picture round.
            val requestManager = Glide.with(requireContext())
            requestManager.applyDefaultRequestOptions(RequestOptions().apply {
                placeholder(R.drawable.ic_user_default_image)
                error(R.drawable.ic_user_default_image)
                circleCrop()
            })
            val bitmapRequest = requestManager.asBitmap()
            bitmapRequest.load(it.profileImageUrl)
            bitmapRequest.into(ivCustomerProfileImage)
        }
    }

    /**
     * The lint warning is suppressed because the invite label is built by string concatenation
     * rather than a formatted resource.
     */
    @SuppressLint("SetTextI18n")
    private fun loadReferralBonus() {
        bonusSubscription?.dispose()
        val referralObservable = repository.customer.syncWalletAndReferrals()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        bonusSubscription = referralObservable.subscribeWithManager(this, {
            Timber.e(it, "Issue in fetching bonus from the server")
        }) { (_, referrals) ->
            tvInviteEarn?.text = "${getString(R.string.other_invite_and_earn)} (${referrals.count})"
        }
    }

    /**
     * attachToRoot is false because the fragment manager attaches the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadCustomerInfo()
        loadReferralBonus()

        // Only ACTION_REFRESH_APP has an effect here, and it stops the customer load only; the
        // referral load keeps running. All other actions are ignored.
        rxBus.observeOfType(AppAction::class)
                .subscribeWithManager(this, {
                    Timber.e(it, "Error in canceling subscription of profile page")
                }) {
                    when (it) {
                        AppAction.ACTION_REFRESH_APP -> {
                            // Drop the running customer request unless it has already finished
                            if (customerSubscription?.isDisposed != true) {
                                customerSubscription?.dispose()
                            }
                        }
                        else -> {}
                    }
                }

        // The stored language is compared case-insensitively with the HI enum name. Any other
        // stored value shows the English label.
        val isHindi = preferences.language.equals(Language.HI.name, true)
        // The other_language resource is a format string that receives the localized name of the
        // current language.
        tvLanguage.text = getString(R.string.other_language)
                .format(getString(if (isHindi) R.string.hindi_text else R.string.english_text))

        // Each handler below logs its analytics event before starting the target screen.
        RxHelper.debounceClicks(ivEditProfile) {
            analytics.logSimpleEvent("MORE_PROFILE_EDIT")
            startActivity(Intent(context, EditProfileActivity::class.java))
        }

        RxHelper.debounceClicks(tvAddresses) {
            analytics.logSimpleEvent("MORE_MY_ADDRESS")
            startActivity(SelectShippingAddressActivity.createIntent(requireContext(), false, flow = AnalyticsTracker.FlowType.FL_UNKNOWN))
        }

        RxHelper.debounceClicks(tvPatients) {
            analytics.logSimpleEvent("MORE_MY_PATIENT")
            startActivity(SelectPatientActivity.createIntent(requireContext(), false, flow = AnalyticsTracker.FlowType.FL_UNKNOWN))
        }

        // Unlike its neighbours, this entry logs no analytics event.
        RxHelper.debounceClicks(tvPrescriptions) {
            startActivity(PatientsPrescriptionsActivity.createIntent(requireContext()))
        }

        RxHelper.debounceClicks(tvInviteEarn) {
            analytics.logSimpleEvent("MORE_INVITE_AND_EARN")
            startActivity(Intent(activity, InviteCodeActivity::class.java))
        }

        RxHelper.debounceClicks(tvWallet) {
            analytics.logSimpleEvent("MORE_CARE_POINTS")
            startActivity(Intent(context, WalletActivity::class.java))
        }

        RxHelper.debounceClicks(tvLanguage) {
            analytics.logSimpleEvent("CUSTOMER_PROFILE_LANGUAGE_SELECTION")
            // The dialog is shown through this fragment's fragmentManager and tagged with its
            // class's canonical name.
            LanguageDialogFragment.newInstance().show(fragmentManager, LanguageDialogFragment::class.java.canonicalName)
        }

        RxHelper.debounceClicks(tvAboutUs) {
            analytics.logSimpleEvent("MORE_ABOUT_US")
            startActivity(Intent(context, AboutUsActivity::class.java))
        }

        // The freshChatEnabled preference decides whether the feedback and FAQ entries are shown.
        // Their click handlers are registered only when the entries are visible.
        if (preferences.freshChatEnabled) {
            tvFeedback?.setVisibleOrGone(true)
            tvFAQs?.setVisibleOrGone(true)
            RxHelper.debounceClicks(tvFeedback) {
                analytics.logSimpleEvent("MORE_FEEDBACK")
                // Freshchat is opened with the application context obtained from the Facebook SDK,
                // not with the fragment's context.
                Freshchat.showConversations(FacebookSdk.getApplicationContext())
            }
            RxHelper.debounceClicks(tvFAQs) {
                analytics.logSimpleEvent("MORE_FAQ")
                // The FAQ screen shows categories as a grid and offers contact-us in the app bar
                // and after a "not helpful" answer, but not on the FAQ screens themselves.
                Freshchat.showFAQs(FacebookSdk.getApplicationContext(), FaqOptions()
                        .showFaqCategoriesAsGrid(true)
                        .showContactUsOnAppBar(true)
                        .showContactUsOnFaqScreens(false)
                        .showContactUsOnFaqNotHelpful(true))
            }
        } else {
            tvFeedback?.setVisibleOrGone(false)
            tvFAQs?.setVisibleOrGone(false)
        }

        RxHelper.debounceClicks(tvLogout) {
            // The dialog cannot be cancelled, so the user must answer yes or no.
            val dialog = AlertDialog.Builder(context).create()
            dialog.setCancelable(false)
            dialog.setTitle(getString(R.string.logout))
            dialog.setMessage(getString(R.string.logout_warning))
            // The dialog closes at once while data clearing continues in the background; the
            // result is handled in performLogout.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.text_yes), { _, _ ->
                performLogout()
                dialog.dismiss()
            })
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.text_no), { _, _ ->
                dialog.dismiss()
            })
            dialog.show()
        }
    }

    /**
     * Only the customer load is disposed here.
     */
    override fun onDestroy() {
        super.onDestroy()
        customerSubscription?.dispose()
    }

    companion object ProfileFactory {

        /**
         * An empty Bundle is set so that arguments is never null for this fragment.
         */
        fun newInstance() = ProfileFragment().apply {
            arguments = Bundle()
        }
    }
}
