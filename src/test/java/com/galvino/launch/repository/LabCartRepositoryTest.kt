/*
 * Books a lab test end to end through LabCartRepository for a customer signed in on the test
 * backend. The steps must run in order. A patient is created and the lab cart refreshed. A test is
 * found by search and added for that patient. A pickup slot is then picked for the stored pincode
 * and set on the cart whose id is kept in preferences. Each repository Flowable is awaited with
 * awaitFirst and its single value is read.
 */
package com.galvino.launch.repository

import com.galvino.launch.BackendSession
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.appRepositories
import com.galvino.launch.awaitFirst
import com.galvino.launch.createManifestProviders
import com.galvino.launch.data.models.SelectedDateAndTime
import com.galvino.launch.data.persistence.Patient
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A logged-in customer's lab cart through the app's LabCartRepository against the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class LabCartRepositoryTest {
    @get:Rule
    val backend = BackendSession()

    @Before
    fun setUp() {
        createManifestProviders()
        backend.signIn("9812345678", "Asha Verma")
    }

    @Test
    fun aFoundLabTestForAPatientIsPricedAndBookedOnAnOfferedSlot() {
        val preferences = (RuntimeEnvironment.getApplication() as GalviNoApplication).preferences
        val repositories = appRepositories()
        // Id 0 goes to the server, which returns the patient with its own id.
        val patient = awaitFirst(repositories.patient.createPatient(Patient(0, preferences.customerId, "Asha", "Verma",
                "9812345678", "Female", defaultLocation = "Delhi"))).values().single()
        awaitFirst(repositories.lab.refreshCart())
        // The search for "Lipid" on page 0 must return one page holding exactly one test.
        val test = awaitFirst(repositories.lab.searchProducts("Lipid", page = 0)).values().single().single()
        // The test is added with the new patient's id, so the cart line belongs to that patient.
        val cart = awaitFirst(repositories.lab.addItems(listOf(test.copy(patientId = patient.id)))).values().single()
        // 450 is the sale price total the backend gives for that one test.
        assertEquals(450f, cart.totalSalePrice)
        // Takes the first offered day for the customer's pincode, then that day's first slot.
        val day = awaitFirst(repositories.lab.getPickupSlots(preferences.pincode)).values().single().first()
        val slot = day.slots.first()
        // setAppointmentSlot returns a Single, which is turned into a Flowable for awaitFirst.
        val booked = awaitFirst(repositories.lab.setAppointmentSlot(
                SelectedDateAndTime(day.date, slot.display_slot_name, slot.id.toLong()), preferences.labCartId).toFlowable())
        // The booked cart records the chosen slot id.
        assertEquals(slot.id.toLong(), booked.values().single().appointmentSlotId)
    }
}
