package com.galvino.launch.ui.order

import com.galvino.launch.BackendSession
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.data.models.CartPostItem
import com.galvino.launch.data.persistence.Order
import com.galvino.launch.data.persistence.Patient
import com.galvino.launch.data.persistence.ShippingAddress
import com.galvino.launch.repository.Repositories
import com.galvino.launch.ui.auth.register.RegisterActivity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galvino.launch.waitFor
import io.reactivex.schedulers.Schedulers
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment

/**
 * The state the order screens start from, made through the app's own repositories: a signed-in
 * customer whose medicine cart holds items for a patient at an address.
 */
class OrderFixture(val backend: BackendSession, mobile: String = "9811122233") {
    val customer = backend.signIn(mobile, "Ravi Kumar")
    val app = RuntimeEnvironment.getApplication() as GalviNoApplication
    /** The app's repositories singleton, taken from an injected activity. */
    val repository: Repositories = Robolectric.buildActivity(RegisterActivity::class.java,
        RegisterActivity.createIntent(app, flow = AnalyticsTracker.FlowType.FL_LOGIN)).create().get().repository

    init {
        // Screens the sign-in started are not the test's to see.
        while (shadowOf(app).nextStartedActivity != null) Unit
    }

    /** Fills the customer's cart with [skus] (one each), a new patient and an address at [pincode]. */
    fun cart(vararg skus: String = arrayOf("MED001"), pincode: Long = 110001, patient: Boolean = true, address: Boolean = true) {
        repository.cart.refreshCart().blockingFirst()
        repository.cart.addMedicines(skus.map { CartPostItem(it, 1, it, CartPostItem.ProductCategory.MEDICINE.name, 0L) }).blockingGet()
        if (patient) {
            val p = repository.patient.createPatient(Patient(0, customer.id, "Meera", "Kumar", customer.mobile, "Female", 60, defaultLocation = null)).blockingFirst()
            repository.cart.addPatient(p.id).blockingGet()
        }
        if (address) {
            val a = repository.shippingAddress.createAddress(ShippingAddress(0, customer.id, "Ravi Kumar", "12 Park Street", null,
                "Connaught Place", "Delhi", "Delhi", pincode, mobile = customer.mobile, createdAt = 0, updatedAt = 0)).blockingFirst()
            repository.cart.addShippingAddress(a.id).blockingGet()
        }
        repository.cart.fetchCartSummary(app.preferences.cartId).blockingFirst()
    }

    /** Places the cart as the app does and returns the order the backend made. */
    fun order(method: String = "COD"): Order =
        repository.order.placeCart(app.preferences.cartId, com.galvino.launch.data.models.PaymentMethod.valueOf(method))
            .subscribeOn(Schedulers.io()).blockingFirst().payload.order

    /**
     * The next intent started for [target], skipping those of screens started before (Robolectric
     * records every started activity in one list).
     */
    fun started(target: Class<*>): Intent? {
        var found: Intent? = null
        waitFor {
            var next = shadowOf(app).nextStartedActivity
            while (next != null && found == null) {
                if (next.component?.className == target.name) found = next else next = shadowOf(app).nextStartedActivity
            }
            found != null
        }
        return found
    }

    /** The row view [id] of the [index]th row of [list], laid out as a screen shows it. */
    fun row(list: RecyclerView, id: Int, index: Int = 0): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 10000)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<View>(id) }[index]
    }

    /** True when a TextView under [root], visible as are its parents, reads [text] (the progress layouts' own messages too). */
    fun shows(root: View, text: String): Boolean = root.visibility == View.VISIBLE && when (root) {
        is TextView -> root.text.toString() == text
        is ViewGroup -> (0 until root.childCount).any { shows(root.getChildAt(it), text) }
        else -> false
    }
}
