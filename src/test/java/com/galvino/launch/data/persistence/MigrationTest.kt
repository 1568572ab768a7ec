/*
 * Tests the last migration step by building a current database, rewriting it by hand into the
 * version 7 shape and opening it again. The first open creates the schema and stores customer 7
 * with one address. The raw SQLite block then removes the address email column by rebuilding the
 * table, swaps item for medicines and stamps version 7. The second openDatabase call therefore
 * finds an older version and runs the 7 to 8 migration. After that the address and the medicines
 * table are read through the DAOs.
 */
package com.galvino.launch.data.persistence

import android.database.sqlite.SQLiteDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MigrationTest {

    @Test
    fun aVersion7DatabaseUpgradesTo8AndKeepsItsAddresses() {
        val app = RuntimeEnvironment.getApplication()
        // Room creates the database at its current version here.
        val fresh = openDatabase(app)
        io { fresh.customerDao().insert(Customer(id = 7, mobile = "9800000007")) }
        io { fresh.shippingAddressDao().insert(ShippingAddress(1, 7, "Asha", "12 MG Road", null, null, "Jaipur", "Rajasthan", 302006, "INDIA", "9800000002", true, 1, 2, null)) }
        // Closed before the raw edit, so Room holds no connection to the file.
        fresh.close()

        // back to the version 7 shape: no email on addresses, medicines instead of item
        val path = app.getDatabasePath("galvino.db").path
        SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE).use { old ->
            old.execSQL("PRAGMA foreign_keys = OFF")
            // Same columns and keys as the current table, minus email.
            old.execSQL("CREATE TABLE `sa7` (`id` INTEGER NOT NULL, `customer_id` INTEGER NOT NULL, `full_name` TEXT, `street1` TEXT, `street2` TEXT, `locality` TEXT, `city` TEXT, `state` TEXT, `pincode` INTEGER NOT NULL, `country` TEXT, `mobile` TEXT NOT NULL, `is_verified` INTEGER, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`customer_id`) REFERENCES `customer`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            old.execSQL("INSERT INTO `sa7` SELECT `id`, `customer_id`, `full_name`, `street1`, `street2`, `locality`, `city`, `state`, `pincode`, `country`, `mobile`, `is_verified`, `created_at`, `updated_at` FROM `shipping_addresses`")
            old.execSQL("DROP TABLE `shipping_addresses`")
            // The rename gives the rebuilt table the name the DAOs query.
            old.execSQL("ALTER TABLE `sa7` RENAME TO `shipping_addresses`")
            // The index was lost with the dropped table, so it is created again on customer_id.
            old.execSQL("CREATE INDEX `index_shipping_addresses_customer_id` ON `shipping_addresses` (`customer_id`)")
            old.execSQL("DROP TABLE `item`")
            old.execSQL("CREATE TABLE `medicines` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))")
            // Setting user_version to 7 is what makes the next open run the migration.
            old.version = 7
        }

        val upgraded = openDatabase(app)
        val address = upgraded.shippingAddressDao().selectById(1).blockingFirst()
        assertEquals("Jaipur", address.city)
        // The migrated address has no email value, so the new column reads as null.
        assertNull(address.email)
        // The medicine DAO works on the upgraded file and finds no rows to delete.
        assertEquals(0, io { upgraded.medicineDao().deleteAll() })
        upgraded.close()
    }
}
