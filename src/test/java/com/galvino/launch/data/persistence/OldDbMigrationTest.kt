/*
 * Writes a database file under the old helper's name holding one customer row. It then opens the
 * Room database, whose creation callback is given the old helper and copies that customer across.
 * The asserts read the copied customer through CustomerDao and check that the old file was
 * deleted.
 */
package com.galvino.launch.data.persistence

import android.database.sqlite.SQLiteDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A device that still holds the pre-Room database: the first Room start copies its customer over.
 */
@RunWith(RobolectricTestRunner::class)
class OldDbMigrationTest {

    @Test
    fun theOldCustomerIsCopiedIntoTheNewDatabaseAndTheOldFileRemoved() {
        val app = RuntimeEnvironment.getApplication()
        val oldFile = app.getDatabasePath(OldDbOpenHelper.DATABASE_NAME)
        // The databases directory may not exist yet in a fresh Robolectric run, and
        // openOrCreateDatabase does not create it.
        oldFile.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(oldFile, null).use { old ->
            old.execSQL("CREATE TABLE customers_table (id INTEGER, prefix TEXT, first_name TEXT, last_name TEXT, default_location TEXT, gender TEXT, mobile TEXT, landline TEXT, email TEXT, user_name TEXT, language TEXT, reference_code TEXT, referral_code TEXT, wallet_id INTEGER, referral_url TEXT, wallet_amount INTEGER, source TEXT, profile_image_url TEXT, profile_image_id INTEGER)")
            // Nineteen bound values, one for each column of customers_table, in column order.
            old.execSQL("INSERT INTO customers_table VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                arrayOf<Any?>(42, "Mr", "Ravi", "Kumar", "Delhi", "Male", "9800000042", null, "ravi@mail.example", null, "EN", null, "GAL42", 42, "https://medstore.example/invite/GAL42", 150, "ANDROID", null, 0))
            // The file is stamped with the old helper's version before it is closed.
            old.version = OldDbOpenHelper.VERSION
        }

        val db = openDatabase(app)
        // getCustomer is a Flowable, and its first list must hold exactly one customer.
        val customer = io { db.customerDao().getCustomer().blockingFirst() }.single()
        assertEquals(42L, customer.id)
        // The Room customer's name joins the old first and last names with a space.
        assertEquals("Ravi Kumar", customer.name)
        assertEquals("9800000042", customer.mobile)
        // The old INTEGER wallet amount arrives as a Long.
        assertEquals(150L, customer.walletAmount)
        assertFalse(oldFile.exists())
        db.close()
    }
}
