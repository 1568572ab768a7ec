package com.galvino.launch

import com.galvino.launch.backend.BackendServer
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import org.junit.rules.ExternalResource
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
import com.galvino.launch.repository.Repositories
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subscribers.TestSubscriber

/**
 * Runs the backend replacement where the app's base-URL setting points, and signs a customer in
 * on it as the OTP login does, so the app's own calls carry a real session. As a test's rule it
 * stops the server after the test.
 */
class BackendSession : ExternalResource() {
    val server: BackendServer = BackendServer(
        okhttp3.HttpUrl.get(RuntimeEnvironment.getApplication().getString(R.string.base_url)).port()
    ).start()
    private val http = OkHttpClient()

    class Customer(val id: Long, val mobile: String, val accessToken: String, val refreshToken: String)

    /** Registers [mobile] as the app's registration does (its fixed pincode 110001, Delhi). */
    fun register(mobile: String, name: String, referralCode: String? = null): Customer {
        post("v5/auth/otp?mobile=$mobile", FormBody.Builder().build())
        val tokens = post("v5/auth/token", FormBody.Builder().add("grant_type", "password")
            .add("username", mobile).add("password", server.sentOtp(mobile)).build())
        val access = tokens.getString("access_token")
        val customer = post("v5/account/customer", RequestBody.create(MediaType.parse("application/json"),
            JSONObject().put("mobile", mobile).put("full_name", name).put("referral_code", referralCode)
                .put("current_pincode", "110001").put("current_location", "Delhi").toString()), access)
        return Customer(customer.getJSONObject("payload").getLong("id"), mobile, access, tokens.getString("refresh_token"))
    }

    /**
     * Opens the login screen with [intent] (as Home's login link opens it by default) and requests
     * a code for [mobile]; returns the code sheet.
     */
    fun requestCode(mobile: String, intent: android.content.Intent = RegisterActivity.createIntent(
            RuntimeEnvironment.getApplication(), flow = AnalyticsTracker.FlowType.FL_LOGIN)): OtpValidationFragment {
        val activity = Robolectric.buildActivity(RegisterActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<EditText>(R.id.etPhoneNumber).append(mobile)
        activity.findViewById<View>(R.id.btnRegister).performClick()
        val tag = OtpValidationFragment::class.java.canonicalName
        waitFor { activity.supportFragmentManager.findFragmentByTag(tag) != null }
        return activity.supportFragmentManager.findFragmentByTag(tag) as OtpValidationFragment
    }

    /**
     * Registers [mobile] on the backend and logs it in through the app's own login screen (the
     * OTP request and code), so the stored session, customer row and carts are the app's own.
     */
    fun signIn(mobile: String, name: String): Customer {
        val customer = register(mobile, name)
        val app = RuntimeEnvironment.getApplication() as GalviNoApplication
        val sheet = requestCode(mobile)
        val activity = sheet.requireActivity()
        sheet.requireView().findViewById<EditText>(R.id.etPinView).setText(server.sentOtp(mobile))
        // the login screen closes itself (and starts Home) once the carts are in
        waitFor { app.preferences.run { customerAuthenticated && cartId.isNotBlank() && labCartId.isNotBlank() } && activity.isFinishing }
        // The cart repository posts its local medicines 500 ms after the transfer set them: let that
        // land before a test changes the cart itself.
        settle()
        return customer
    }

    private fun post(path: String, body: RequestBody, token: String? = null): JSONObject {
        val request = Request.Builder().url(server.url() + path).post(body)
        if (token != null) request.header("Authorization", "Bearer $token")
        http.newCall(request.build()).execute().use { return JSONObject(it.body()!!.string()) }
    }

    fun stop() = server.stop()

    override fun after() = stop()
}

/**
 * Runs the main looper until [condition] holds or 10 s pass, while the app's background calls to
 * the backend replacement complete.
 */
fun waitFor(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10000
    while (!condition() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }
}

/** The app's own repositories, as DI injects them into its screens. */
fun appRepositories(): Repositories {
    val intent = RegisterActivity.createIntent(RuntimeEnvironment.getApplication(), flow = AnalyticsTracker.FlowType.FL_LOGIN)
    return Robolectric.buildActivity(RegisterActivity::class.java, intent).create().get().repository
}

/** Subscribes to [flowable] on the io scheduler, as the screens do, and waits for its first item or error. */
fun <T> awaitFirst(flowable: Flowable<T>): TestSubscriber<T> {
    val subscriber = flowable.take(1).subscribeOn(Schedulers.io()).test()
    waitFor { subscriber.isTerminated }
    return subscriber
}

/** The HTTP status of the error [subscriber] ended with, as the screens read it. */
fun httpCode(subscriber: TestSubscriber<*>): Int? = (subscriber.errors().firstOrNull() as? retrofit2.HttpException)?.code()

/** Runs the main looper for [millis] of real time, while background work the app started lands. */
fun settle(millis: Long = 1000) {
    val end = System.currentTimeMillis() + millis
    waitFor { System.currentTimeMillis() > end }
}

/** A small JPEG written to the app's cache as [name], as a picture the user picks. */
fun cachedPicture(name: String): java.io.File {
    val file = java.io.File(RuntimeEnvironment.getApplication().cacheDir, name)
    file.outputStream().use { android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
    return file
}

/**
 * Lays [list] out on a phone-sized screen and returns row [i]'s view, or null while that row is
 * not there yet.
 */
fun rowOf(list: android.support.v7.widget.RecyclerView, i: Int): View? {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 1920)
    return list.findViewHolderForAdapterPosition(i)?.itemView
}

/** Every text shown under [view], depth first, to find a message a layout state put on screen. */
fun texts(view: View): List<String> = when (view) {
    is android.widget.TextView -> listOf(view.text.toString())
    is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
