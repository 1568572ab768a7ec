package com.galvino.launch.ui.order.labs

import android.support.v7.widget.RecyclerView
import android.view.View
import com.galvino.launch.BackendSession
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.data.models.SelectedDateAndTime
import com.galvino.launch.data.persistence.Patient
import com.galvino.launch.data.persistence.ShippingAddress
import com.galvino.launch.ui.order.labs.search.SearchLabsActivity
import com.galvino.launch.rowOf
import com.galvino.launch.waitFor
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A customer signed in through the app with one patient and one address (made through the app's
 * own Api), and the lab search screen open as Home opens it, whose repositories fill the lab cart.
 */
class LabCustomer(backend: BackendSession) {
    val app = RuntimeEnvironment.getApplication() as GalviNoApplication
    val customer = backend.signIn("9812345678", "Asha Verma")
    // The location the customer then chose, stored as the location screen stores it (on the
    // customer and in the prefs); the lab cart is made for it.
    private val pincode = "110001".also {
        app.restApi.updateCustomer(customer.id, app.restApi.getCustomerByNumber(customer.mobile).blockingGet().payload
            .copy(currentPincode = it, currentLocation = "Delhi")).blockingGet()
        app.preferences.pincode = it
    }
    val patient: Patient = app.restApi.createPatient(customer.id,
        Patient(0, customer.id, "Ravi", "Verma", "9812345670", "MALE", 34, "", "EN", "Delhi")).blockingGet().patient
    val address: ShippingAddress = app.restApi.createAddress(customer.id, ShippingAddress(0, customer.id, "Asha Verma",
        "12 Park Street", null, "Connaught Place", "Delhi", "Delhi", pincode.toLong(), mobile = "9812345678", createdAt = 0, updatedAt = 0))
        .blockingGet().shippingAddress
    val search: SearchLabsActivity = Robolectric.buildActivity(SearchLabsActivity::class.java,
        SearchLabsActivity.createIntent(app, AnalyticsTracker.FlowType.FL_BOOK_LAB_TEST)).setup().get()
        // The screens the login started are not the lab jobs' business.
        .also { shadowOf(it).clearNextStartedActivities() }
    val repository get() = search.repository

    /** Puts the lab test named [name] for the patient into the lab cart, as the patient sheet does. */
    fun addTest(name: String) {
        waitFor { repository.lab.getCart() != null }
        val test = repository.lab.searchProducts(name, page = 0).blockingFirst().first { it.name == name }
        repository.lab.addItems(listOf(test.copy(patientId = patient.id))).blockingFirst()
    }

    /**
     * A lab cart ready to book: a test, the address and the first free slot of the first day, set
     * as the pick-up screen sets them.
     */
    fun readyToBook() {
        addTest("Complete Blood Count")
        repository.lab.addShippingAddress(address.id).blockingGet()
        val day = repository.lab.getPickupSlots(pincode).blockingFirst().first { it.active }
        val slot = day.slots.first { it.active }
        repository.lab.setAppointmentSlot(SelectedDateAndTime(day.date, slot.display_slot_name, slot.id.toLong()),
            app.preferences.labCartId).blockingGet()
    }
}

/** Lays [recycler] out at [position] and returns that row's view. */
fun row(recycler: RecyclerView, position: Int): View {
    recycler.scrollToPosition(position)
    return rowOf(recycler, position)!!
}
