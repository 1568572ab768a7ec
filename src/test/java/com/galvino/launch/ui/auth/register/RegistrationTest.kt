/*
 * Tests the registration form that follows OTP login for an unknown number. openForm opens the
 * login screen in its login flow, enters the number and submits it. It then waits for the OTP
 * fragment, types the code the server recorded, and waits for the registration fragment. submit
 * fills in name, gender and referral code and presses register. The tests then check the hand-off
 * to Home and the stored preferences, the extra patient saved in the local database, and the error
 * shown for an unknown referral code.
 */
package com.galvino.launch.ui.auth.register

import android.os.Looper
import android.support.design.widget.TextInputLayout
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.galvino.launch.BackendSession
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.createManifestProviders
import com.galvino.launch.injection.members.OtpValidationFragment
import com.galvino.launch.ui.home.HomeActivity
import com.galvino.launch.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Registration of a new customer: the OTP of an unknown number leads to the registration form.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest {
    @get:Rule
    val backend = BackendSession()
    private val app get() = RuntimeEnvironment.getApplication() as GalviNoApplication

    @Before
    fun setUp() = createManifestProviders()

    /** Logs in with a number the backend does not know and returns the registration form. */
    private fun openForm(mobile: String): Pair<RegisterActivity, View> {
        val intent = RegisterActivity.createIntent(app, flow = AnalyticsTracker.FlowType.FL_LOGIN)
        val activity = Robolectric.buildActivity(RegisterActivity::class.java, intent).setup().get()
        // Drains the main looper so the screen's setup has run before the number is typed.
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<EditText>(R.id.etPhoneNumber).append(mobile)
        activity.findViewById<View>(R.id.btnRegister).performClick()
        // The OTP fragment is looked up by its class's canonical name, used as its tag.
        val tag = OtpValidationFragment::class.java.canonicalName
        waitFor { activity.supportFragmentManager.findFragmentByTag(tag) != null }
        activity.supportFragmentManager.findFragmentByTag(tag)!!.view!!
            .findViewById<EditText>(R.id.etPinView).setText(backend.server.sentOtp(mobile))
        // This is a lambda, so each call looks the fragment up again until it is attached and has
        // a view.
        val form = { activity.supportFragmentManager.fragments.filterIsInstance<CustomerRegistrationFragment>().firstOrNull()?.view }
        waitFor { form() != null }
        return activity to form()!!
    }

    private fun submit(form: View, name: String, referral: String) {
        form.findViewById<EditText>(R.id.etName).setText(name)
        // Gender is set by writing the female label straight into the spinner's text.
        form.findViewById<TextView>(R.id.spinnerGender).text = app.getString(R.string.text_female)
        form.findViewById<EditText>(R.id.etReferralCode).setText(referral)
        form.findViewById<View>(R.id.btnRegister).performClick()
    }

    @Test
    fun aNewCustomerRegistersWithAFriendsCodeAndGoesHome() {
        val friend = backend.register("9811111111", "Ravi Kumar")
        val (activity, form) = openForm("9822222222")
        // The referral code is "GAL" followed by the friend's id, the same form the wallet test
        // uses.
        submit(form, "Meera Nair", "GAL${friend.id}")
        // peekNextStartedActivity leaves the intent in place, so the next line can still consume
        // it with nextStartedActivity.
        waitFor { shadowOf(activity).peekNextStartedActivity()?.component?.className == HomeActivity::class.java.name }
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(app.preferences.customerAuthenticated)
        assertEquals("Meera Nair", app.preferences.customerName)
        assertEquals("9822222222", app.preferences.customerMobileNumber)
    }

    @Test
    fun registeringForSomeoneElseAddsThatPatient() {
        val (activity, form) = openForm("9844444440")
        // Ticks the add-patient box before filling in the patient's name, mobile number and
        // gender.
        form.findViewById<View>(R.id.cbAddPatient).performClick()
        form.findViewById<EditText>(R.id.etPatientName).setText("Lata Nair")
        form.findViewById<EditText>(R.id.etPatientMobile).setText("9844444441")
        form.findViewById<TextView>(R.id.spinnerPatientGender).text = app.getString(R.string.text_female)
        // The referral code is left empty, so only the patient path is exercised.
        submit(form, "Meera Nair", "")
        waitFor { shadowOf(activity).peekNextStartedActivity()?.component?.className == HomeActivity::class.java.name }
        val registration = activity.supportFragmentManager.fragments.filterIsInstance<CustomerRegistrationFragment>().single()
        // Reads the local patient table through the fragment's database; blockingFirst takes the
        // list as it stands.
        val patients = registration.database.patientDao().selectAll().blockingFirst()
        assertEquals("9844444441", patients.single { it.firstName == "Lata" }.mobile)
    }

    @Test
    fun anUnknownReferralCodeIsRefusedOnItsField() {
        val (_, form) = openForm("9833333333")
        // An unknown code must put the referral error on its field's layout and leave the customer
        // unauthenticated.
        submit(form, "Meera Nair", "NOSUCHCODE")
        val layout = form.findViewById<TextInputLayout>(R.id.layoutReferralCode)
        waitFor { layout.error != null }
        assertEquals(app.getString(R.string.err_referral_code), layout.error)
        assertFalse(app.preferences.customerAuthenticated)
    }
}
