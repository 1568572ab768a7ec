/*
 * Hosts the phone registration flow, which starts with RequestOtpFragment and then moves between
 * screens or leaves in response to events on the shared sticky event bus. Launch options come from
 * the extras written by createIntent: cart origin, lab-cart origin, whether to show the
 * someone-else option and the analytics flow. An invite deep link can prefill the invite and
 * promotion codes. A UserInfoNeededEvent pushes CustomerRegistrationFragment, while EmptyState and
 * ResetState log the customer into the WebEngage user and then either return RESULT_OK to the
 * caller or clear the task and open HomeActivity. The keyboard is hidden by a posted runnable on
 * back, pause and destroy, and after creation.
 */
package com.galvino.launch.ui.auth.register

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.analytics.AnalyticsTracker.FlowType
import com.galvino.launch.events.EmptyState
import com.galvino.launch.events.ResetState
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.events.UserInfoNeededEvent
import com.galvino.launch.injection.members.RequestOtpFragment
import com.galvino.launch.ui.base.BaseActivity
import com.galvino.launch.ui.deeplink.AppDeepLink
import com.galvino.launch.ui.deeplink.WebDeepLink
import com.galvino.launch.ui.home.HomeActivity
import com.galvino.launch.utility.view.HideKeyboardRunnable
import com.galvino.launch.utility.view.subscribeWithManager
import com.webengage.sdk.android.User
import com.webengage.sdk.android.UserProfile
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_register.*
import timber.log.Timber

@AppDeepLink("invite/{inviteCode}")
@WebDeepLink("invite/{inviteCode}")
class RegisterActivity @Inject constructor() : BaseActivity() {
	@Inject
	internal lateinit var bus: StickyEventBus<Any>
	@Inject
	internal lateinit var analytics: AnalyticsTracker
	@Inject internal lateinit var weUser: User

	private var registerFromCart: Boolean = false
	private var fromLabCart: Boolean = false
	private var showSomeoneElse: Boolean = true
	private var flow: AnalyticsTracker.FlowType = AnalyticsTracker.FlowType.FL_UNKNOWN

	override fun onDeepLinkExtras(parameters: Bundle) {
		// Only a non-blank code is stored, and the same value goes to both the invite and the
		// promotion preferences, so an empty or whitespace code leaves earlier values untouched.
		val inviteCode = parameters.getString("inviteCode") ?: ""
		if (!inviteCode.isBlank()) {
			preferences.customerInviteCode = inviteCode
			preferences.customerPromotionCode = inviteCode
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		// Result code 0 is Activity.RESULT_CANCELED, so cancelled or data-less results are not
		// forwarded to fragments; every result still reaches super.
		if (resultCode != 0 && data != null) {
			// Repost result to fragments if necessary
			supportFragmentManager.fragments?.forEach { fragment ->
				fragment.onActivityResult(requestCode, resultCode, data)
			}
		}
		super.onActivityResult(requestCode, resultCode, data)
	}

	override fun onBackPressed() {
		// Posting with zero delay runs the keyboard hiding on a later pass of the main looper,
		// after the current callback returns.
		Handler().postDelayed(HideKeyboardRunnable(this), 0)
		super.onBackPressed()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_register)

		// Already-authenticated users are sent to HomeActivity with a cleared task, but the setup
		// below still runs for this instance.
		if (preferences.customerAuthenticated) {
			val intent = Intent(this, HomeActivity::class.java)
			intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
			startActivity(intent)
		}

		registerFromCart = intent.getBooleanExtra("ARG_IS_REGISTER_FROM_CART", false)
		fromLabCart = intent.getBooleanExtra("ARG_IS_REGISTER_FROM_LAB_CART", false)
		showSomeoneElse = intent.getBooleanExtra("SHOW_SOME_ONE_ELSE", true)
		// The extra must be an enum name, as createIntent writes it with flow.name.
		flow = FlowType.valueOf(intent.getStringExtra("ARG_FLOW"))

		toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
		setSupportActionBar(toolbar)
		toolbar.setNavigationOnClickListener { onBackPressed() }

		// On recreation the fragment manager restores the existing fragment, so adding
		// RequestOtpFragment again would stack a duplicate.
		if (savedInstanceState == null) {
			supportFragmentManager.beginTransaction()
					.run {
						replace(R.id.content_panel,  RequestOtpFragment.newInstance(flow))
						commit()
					}
		}

		Handler().postDelayed(HideKeyboardRunnable(this), 0)
	}

	override fun onDestroy() {
		Handler().postDelayed(HideKeyboardRunnable(this), 0)
		super.onDestroy()
	}

	override fun onPause() {
		Handler().postDelayed(HideKeyboardRunnable(this), 0)
		super.onPause()
	}

	override fun onStart() {
		super.onStart()
		bus.getBus().subscribeWithManager(this, { Timber.e(it, "RegisterActivity event bus error") }) { event ->
			when (event) {
				is UserInfoNeededEvent -> {
					analytics.logSimpleEvent("OTP_VLID_SUCCESS_USER_INFO")
					analytics.logFlowEvent("OTP_VLID_SUCCESS_USER_INFO", flow)
					supportFragmentManager.beginTransaction()
							.run {
								replace(R.id.content_panel, CustomerRegistrationFragment.newInstance(showSomeoneElse, event.trueProfile, flow))
								// The back stack entry lets back return from the registration form
								// to the OTP screen.
								addToBackStack(null as String?)
								setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left,
										R.anim.exit_to_right)
								commit()
							}
				}
				// The two completion states differ only in the new-user flag sent to cart callers
				// (false here, true for ResetState), in the analytics events logged, and in
				// ResetState clearing the stored invite code before going home.
				EmptyState.INSTANCE -> {
					weUser.login(preferences.customerId.toString())
					weUser.setUserProfile(UserProfile.Builder().setFirstName(preferences.customerName).build())
					preferences.webEngageLogin = true
					if (registerFromCart) {
						analytics.logSimpleEvent("OTP_VLID_SUCCESS_PATIENT")
						analytics.logFlowEvent("OTP_VLID_SUCCESS_PATIENT", flow)
						val intent = Intent().apply {
							putExtra("RESULT_EXTRA_IS_NEW_USER", false)
						}
						setResult(Activity.RESULT_OK, intent)
						finish()
					} else if (fromLabCart) {
						setResult(Activity.RESULT_OK, Intent())
						finish()
					} else {
						analytics.logSimpleEvent("OTP_VLID_SUCCESS_HOME")
						analytics.logFlowEvent("OTP_VLID_SUCCESS_HOME", flow)
						// Finishing every activity in the affinity before starting HomeActivity
						// leaves home as the only screen, so back does not return into
						// registration.
						android.support.v4.app.ActivityCompat.finishAffinity(this@RegisterActivity)
						startActivity(Intent(applicationContext, HomeActivity::class.java))
					}
				}

				ResetState.INSTANCE -> {
					weUser.login(preferences.customerId.toString())
					weUser.setUserProfile(UserProfile.Builder().setFirstName(preferences.customerName).build())
					preferences.webEngageLogin = true
					if (registerFromCart) {
						val intent = Intent().apply {
							putExtra("RESULT_EXTRA_IS_NEW_USER", true)
						}
						setResult(Activity.RESULT_OK, intent)
						finish()
					} else if (fromLabCart) {
						setResult(Activity.RESULT_OK, Intent())
						finish()
					} else {
						preferences.customerInviteCode = ""
						android.support.v4.app.ActivityCompat.finishAffinity(this@RegisterActivity)
						startActivity(Intent(applicationContext, HomeActivity::class.java))
					}
				}
				else -> {}
			}
		}
	}

	companion object {
		/**
		 * Only flow has no default; the boolean defaults match the fallbacks read back in
		 * onCreate.
		 */
		fun createIntent(context: Context, registerFromCart: Boolean = false, registerFromLabCart: Boolean = false, showSomeoneElse: Boolean = true, flow: FlowType): Intent {
			val intent = Intent(context, RegisterActivity::class.java).apply {
				putExtra("ARG_IS_REGISTER_FROM_CART", registerFromCart)
				putExtra("ARG_IS_REGISTER_FROM_LAB_CART", registerFromLabCart)
				putExtra("SHOW_SOME_ONE_ELSE", showSomeoneElse)
				putExtra("ARG_FLOW", flow.name)
			}
			return intent
		}
	}
}
