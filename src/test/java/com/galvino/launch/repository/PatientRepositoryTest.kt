/*
 * Creates one extra patient for a signed-in customer and checks by first name that the patient
 * list returns the customer's own patient first and the created one after it.
 */
package com.galvino.launch.repository

import com.galvino.launch.BackendSession
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.appRepositories
import com.galvino.launch.awaitFirst
import com.galvino.launch.createManifestProviders
import com.galvino.launch.data.persistence.Patient
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A customer's patients through the app's PatientRepository against the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class PatientRepositoryTest {
    @get:Rule
    val backend = BackendSession()

    @Before
    fun setUp() {
        createManifestProviders()
        backend.signIn("9812345678", "Asha Verma")
    }

    @Test
    fun aCreatedPatientIsListedAfterTheCustomersOwn() {
        val patients = appRepositories().patient
        // The new patient belongs to the customer id that signIn left in the app's preferences.
        val customerId = (RuntimeEnvironment.getApplication() as GalviNoApplication).preferences.customerId
        awaitFirst(patients.createPatient(Patient(0, customerId, "Meera", "Verma", "9812345678", "Female", defaultLocation = "Delhi")))
        // The list must come as one emission, with the signed-in customer "Asha" ahead of the
        // created "Meera".
        assertEquals(listOf("Asha", "Meera"), awaitFirst(patients.getPatients()).values().single().map { it.firstName })
    }
}
