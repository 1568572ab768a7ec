package com.galvino.launch

import com.galvino.launch.backend.BackendServer
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.injection.members.OtpValidationFragment
import com.galvino.launch.ui.auth.register.RegisterActivity
import org.robolectric.Robolectric
import java.util.concurrent.TimeUnit

/**
 * Runs the backend replacement where the app's base-URL setting points, and signs a customer in
 * on it as the OTP login does, so the app's own calls carry a real session.
 */
class BackendSession {
    val server: BackendServer = BackendServer(
        okhttp3.HttpUrl.get(RuntimeEnvironment.getApplication().getString(R.string.base_url)).port()
    ).start()
    private val http = OkHttpClient()

    class Customer(val id: Long, val mobile: String, val accessToken: String, val refreshToken: String)

    fun register(mobile: String, name: String): Customer {
        post("v5/auth/otp?mobile=$mobile", FormBody.Builder().build())
        val tokens = post("v5/auth/token", FormBody.Builder().add("grant_type", "password")
            .add("username", mobile).add("password", server.sentOtp(mobile)).build())
        val access = tokens.getString("access_token")
        val customer = post("v5/account/customer", RequestBody.create(MediaType.parse("application/json"),
            JSONObject().put("mobile", mobile).put("full_name", name).put("current_pincode", "110001").toString()), access)
        return Customer(customer.getJSONObject("payload").getLong("id"), mobile, access, tokens.getString("refresh_token"))
    }

    /**
     * Registers [mobile] on the backend and logs it in through the app's own login screen (the
     * OTP request and code), so the stored session, customer row and carts are the app's own.
     */
    fun signIn(mobile: String, name: String): Customer {
        val customer = register(mobile, name)
        val app = RuntimeEnvironment.getApplication() as GalviNoApplication
        val intent = RegisterActivity.createIntent(app, flow = AnalyticsTracker.FlowType.FL_LOGIN)
        val activity = Robolectric.buildActivity(RegisterActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<EditText>(R.id.etPhoneNumber).append(mobile)
        activity.findViewById<View>(R.id.btnRegister).performClick()
        val tag = OtpValidationFragment::class.java.canonicalName
        waitFor { activity.supportFragmentManager.findFragmentByTag(tag) != null }
        activity.supportFragmentManager.findFragmentByTag(tag)!!.view!!
            .findViewById<EditText>(R.id.etPinView).setText(server.sentOtp(mobile))
        waitFor { app.preferences.customerAuthenticated }
        return customer
    }

    private fun post(path: String, body: RequestBody, token: String? = null): JSONObject {
        val request = Request.Builder().url(server.url() + path).post(body)
        if (token != null) request.header("Authorization", "Bearer $token")
        http.newCall(request.build()).execute().use { return JSONObject(it.body()!!.string()) }
    }

    fun stop() = server.stop()
}

/**
 * Runs the main looper until [condition] holds or 5 s pass, while the app's background calls to
 * the backend replacement complete.
 */
fun waitFor(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 5000
    while (!condition() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }
}
