/*
 * Builds the app's Room database as a Dagger singleton and supplies what Room needs when it opens
 * the file: a creation callback and one schema migration per version step from 1 to 8. Each
 * migration provider adds its object to a multibound set, which provideDatabase spreads into the
 * builder. Room then picks the chain of steps by their start and end versions, not by the order of
 * the set. The creation callback runs only on a fresh install: it copies the first customer from
 * the older SQLite helper's database and then deletes that file. Most later steps rebuild orders
 * by dropping and recreating it, so its rows do not survive an upgrade.
 */
package com.galvino.launch.injection.subcomponents

import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.arch.persistence.room.migration.Migration
import com.galvino.launch.data.persistence.Database
import com.galvino.launch.data.persistence.OldDbOpenHelper
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.view.capitalizeWords
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import timber.log.Timber
import javax.inject.Singleton

@Module
class DatabaseModule {
    @Provides
    @Singleton
    fun provideDatabase(
        doctorApplication: Application,
        callback: RoomDatabase.Callback,
        migrations: @JvmSuppressWildcards Set<Migration>
    ): Database {
        // The Room file is named galvino.db and lives in the application's default database
        // directory.
        val builder = Room.databaseBuilder(doctorApplication, Database::class.java, "galvino.db")
        builder.addCallback(callback)
        // All seven migrations are registered at once. No destructive fallback is configured, so
        // if the installed version has no path of steps to the current one, Room fails when it
        // opens the file.
        builder.addMigrations(*migrations.toTypedArray())
        return builder.build()
    }

    /**
     * Builds the callback that seeds a freshly created Room database from the old helper's data;
     * the helper passed in is the singleton from provideOldDbOpenHelper.
     */
    @Provides
    @Singleton
    fun provideDatabaseCallback(
        context: Context,
        oldDb: OldDbOpenHelper,
        preferences: AppPreferences
    ): RoomDatabase.Callback {
        // Nothing happens at construction; the three dependencies are only used later, when Room
        // calls onCreate.
        return OldDbMigrationCallback(preferences, oldDb, context)
    }

    /**
     * Scoped as a singleton, so the callback reads through the same helper instance that any other
     * injection of OldDbOpenHelper receives from this component.
     */
    @Provides
    @Singleton
    fun provideOldDbOpenHelper(context: Context): OldDbOpenHelper = OldDbOpenHelper(context)

    @Provides
    @Singleton @IntoSet
    fun provideMigration1To2(): Migration = Migration1To2()

    @Provides
    @Singleton @IntoSet
    fun provideMigration2To3(): Migration = Migration2To3()

    @Provides
    @Singleton @IntoSet
    fun provideMigration3To4(): Migration = Migration3To4()

    @Provides
    @Singleton @IntoSet
    fun provideMigration4To5(): Migration = Migration4To5()

    @Provides
    @Singleton @IntoSet
    fun provideMigration5To6(): Migration = Migration5To6()

    @Provides
    @Singleton @IntoSet
    fun provideMigration6To7(): Migration = Migration6To7()

    @Provides
    @Singleton @IntoSet
    fun provideMigration7To8(): Migration = Migration7To8()

    /**
     * Overrides only onCreate, not onOpen, so a database that already exists and is being reopened
     * or migrated never touches the old file again.
     */
    class OldDbMigrationCallback(
        private val preferences: AppPreferences,
        private val helper: OldDbOpenHelper,
        private val context: Context
    ) : RoomDatabase.Callback() {
        // Runs only when Room creates galvino.db from scratch, never after a migration. It seeds
        // the new customer table from the first row of the old helper's customers_table, then
        // deletes the old database file.
        override fun onCreate(db: SupportSQLiteDatabase) {

            // The combined name is written whenever either part is non-blank. This runs before the
            // copy below and does not depend on it, so the name is set even when the old database
            // cannot be read.
            if (!preferences.customerFirstName.isBlank() || !preferences.customerLastName.isBlank()) {
                // trim removes the separating space when one part is empty. For example, first
                // name "ab" and last name "" give "ab ", which is trimmed to "ab" before
                // capitalizeWords runs.
                preferences.customerName = "${preferences.customerFirstName} ${preferences.customerLastName}".trim().capitalizeWords()
            }

            // The two catch blocks set the failure path. An SQLiteException returns quietly; any
            // other exception is logged and clears the session preferences. In both cases the old
            // file stays on disk.
            try {
                // Passing null for the columns reads every column of customers_table in its stored
                // order, which is why the values below are read by position rather than by name.
                helper.readableDatabase.query(
                    "customers_table",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null
                ).use { cursor ->
                    if (cursor.moveToFirst()) {
                        // Only the cursor's first row is copied. Old column positions 0 to 18 map
                        // one by one onto the new customer columns, so any change in the old
                        // table's column order would put values into the wrong fields.
                        val values = ContentValues().apply {
                            put("id", cursor.getLong(0))
                            put("prefix", cursor.getString(1))
                            // The new schema keeps a single name, built from old columns 2 and 3
                            // joined by one space.
                            put("name", "${cursor.getString(2)} ${cursor.getString(3)}")
                            put("default_location", cursor.getString(4))
                            put("gender", cursor.getString(5))
                            put("mobile", cursor.getString(6))
                            put("landline", cursor.getString(7))
                            put("email", cursor.getString(8))
                            put("user_name", cursor.getString(9))
                            put("language_preference", cursor.getString(10))
                            put("reference_code", cursor.getString(11))
                            put("referral_code", cursor.getString(12))
                            put("wallet_id", cursor.getLong(13))
                            put("referral_url", cursor.getString(14))
                            // referred_count is not read from the cursor; it is always set to 0
                            // for the copied customer.
                            put("referred_count", 0)
                            put("wallet_amount", cursor.getLong(15))
                            put("source", cursor.getString(16))
                            put("profile_image_url", cursor.getString(17))
                            put("profile_image_id", cursor.getLong(18))
                        }
                        // The row goes into Room's customer table through the handle Room passed
                        // to onCreate. CONFLICT_NONE applies no replace or ignore rule to the
                        // insert.
                        db.insert(
                            "customer",
                            SQLiteDatabase.CONFLICT_NONE,
                            values
                        )
                    } else {
                        // An empty old table means there is no customer to carry over, so the
                        // Session preferences are cleared.
                        preferences.clearByType(AppPreferences.VALUES.Session)
                    }
                }
                // Reached only after the cursor block finishes without throwing, whether or not a
                // row was copied. So the old file is deleted in both the copy case and the
                // empty-table case.
                context.deleteDatabase(OldDbOpenHelper.DATABASE_NAME)
            } catch (e: SQLiteException) {
                // Returns without logging and without clearing preferences; the old database file
                // stays in place.
                return
            } catch (e: Exception) {
                // Any other failure, such as an error while reading a column, is logged and clears
                // the Session preferences, because the customer row may not have been inserted.
                Timber.e(e, "Failed to migrate old database to new one")
                preferences.clearByType(AppPreferences.VALUES.Session)
            }
        }
    }

    /**
     * Version 1 to 2 only adds news_view; IF NOT EXISTS keeps the statement from failing if the
     * table is already there.
     */
    class Migration1To2 : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            val sql = "CREATE TABLE IF NOT EXISTS `news_view` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))"
            database.execSQL(sql)
        }
    }

    /**
     * Version 2 to 3 replaces order_items and orders outright. Each table is dropped first, so the
     * following CREATE ... IF NOT EXISTS always builds the new definition, and any stored rows are
     * discarded.
     */
    class Migration2To3: Migration(2,3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            //============ Order (start)=============
            database.execSQL("DROP TABLE IF EXISTS `order_items`")
            // The columns and types must match what Room expects for this version's entity. Room
            // compares the migrated schema with its own and fails the open on a mismatch.
            val orderItemsSql = """CREATE TABLE IF NOT EXISTS `order_items` (
                    `id` INTEGER NOT NULL,
                    `order_id` INTEGER NOT NULL,
                    `status` TEXT,
                    `state` TEXT,
                    `sku` TEXT,
                    `quantity;` INTEGER NOT NULL,
                    `product_name` TEXT,
                    `name` TEXT,
                    `image_url` TEXT,
                    `classification` TEXT,
                    `sale_price` REAL NOT NULL,
                    `mrp` REAL NOT NULL,
                    `tax` REAL NOT NULL,
                    `discount` REAL NOT NULL,
                    `is_verified` INTEGER NOT NULL,
                    `verifiedBy` INTEGER,
                    `packType` TEXT,
                    `packQuantity` REAL,
                    `brandName` TEXT,
                    `available_delivery_option` TEXT NOT NULL,
                    `available_service_type` TEXT NOT NULL,
                    `minDeliveryDay` INTEGER,
                    `maxDeliveryDay` INTEGER,
                    `stockAvailability` TEXT,
                    PRIMARY KEY(`id`))""".trimIndent()
            database.execSQL(orderItemsSql)

            // orders declares a foreign key to customer with ON DELETE CASCADE. While foreign keys
            // are enforced, deleting a customer row also removes that customer's orders.
            database.execSQL("DROP TABLE IF EXISTS `orders`")
            val ordersSql = """CREATE TABLE IF NOT EXISTS `orders` (
                        `id` INTEGER NOT NULL,
                        `display_order_id` TEXT,
                        `status` TEXT NOT NULL,
                        `state` TEXT NOT NULL,
                        `customer_id` INTEGER NOT NULL,
                        `shipping_address_id` INTEGER NOT NULL,
                        `order_type` TEXT,
                        `patient_id` INTEGER NOT NULL,
                        `patient_first_name` TEXT,
                        `patient_last_name` TEXT,
                        `source` TEXT,
                        `packaging_type` TEXT,
                        `total_sale_price` REAL NOT NULL,
                        `total_mrp` REAL NOT NULL,
                        `discount` REAL NOT NULL,
                        `redeemed_care_points` INTEGER NOT NULL,
                        `total_tax_amount` REAL NOT NULL,
                        `coupon_discount` REAL NOT NULL,
                        `coupon_code` TEXT,
                        `payment_type` TEXT,
                        `promised_delivery_date` INTEGER NOT NULL,
                        `updated_at` INTEGER NOT NULL,
                        `created_at` INTEGER NOT NULL,
                        `comment` TEXT,
                        `is_uploaded` INTEGER,
                        `delivery_option` TEXT,
                        `service_type` TEXT,
                        `prescription_provided` INTEGER NOT NULL,
                        `doctor_callback` INTEGER NOT NULL,
                        `redeemed_cash` REAL,
                        `manualDeliveryOptionChangeReason` TEXT,
                        `manualServiceTypeChangeReason` TEXT,
                        PRIMARY KEY(`id`),
                        FOREIGN KEY(`customer_id`) REFERENCES `customer`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )""".trimIndent()
            database.execSQL(ordersSql)
            // The index name follows Room's index_<table>_<column> form so schema validation finds
            // it. Dropping orders above also dropped any earlier index, which is why CREATE INDEX
            // without IF NOT EXISTS does not collide.
            database.execSQL("CREATE  INDEX `index_orders_customer_id` ON `orders` (`customer_id`)")
            //============ Order (end)=============
        }
    }

    /**
     * Version 3 to 4 adds three keyed tables and changes nothing that already exists, so no data
     * is lost in this step.
     */
    class Migration3To4 : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `news_like` (`id` TEXT NOT NULL, `like` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            database.execSQL("CREATE TABLE IF NOT EXISTS `news_bookmark` (`id` TEXT NOT NULL, `bookmark` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            database.execSQL("CREATE TABLE IF NOT EXISTS `selected_tags` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))")
        }
    }

    /**
     * Version 4 to 5 rebuilds orders to add sellerName. Dropping the table rather than altering it
     * discards every stored order, and the index must be recreated afterwards because it went with
     * the dropped table.
     */
    class Migration4To5 : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("DROP TABLE IF EXISTS `orders`")
            val ordersSql = """CREATE TABLE IF NOT EXISTS `orders` (
                    `id` INTEGER NOT NULL,
                    `display_order_id` TEXT,
                    `status` TEXT NOT NULL,
                    `state` TEXT NOT NULL,
                    `customer_id` INTEGER NOT NULL,
                    `shipping_address_id` INTEGER NOT NULL,
                    `order_type` TEXT,
                    `patient_id` INTEGER NOT NULL,
                    `patient_first_name` TEXT,
                    `patient_last_name` TEXT,
                    `source` TEXT,
                    `packaging_type` TEXT,
                    `total_sale_price` REAL NOT NULL,
                    `total_mrp` REAL NOT NULL,
                    `discount` REAL NOT NULL,
                    `redeemed_care_points` INTEGER NOT NULL,
                    `total_tax_amount` REAL NOT NULL,
                    `coupon_discount` REAL NOT NULL,
                    `coupon_code` TEXT,
                    `payment_type` TEXT,
                    `promised_delivery_date` INTEGER NOT NULL,
                    `updated_at` INTEGER NOT NULL,
                    `created_at` INTEGER NOT NULL,
                    `comment` TEXT,
                    `is_uploaded` INTEGER,
                    `delivery_option` TEXT,
                    `service_type` TEXT,
                    `prescription_provided` INTEGER NOT NULL,
                    `doctor_callback` INTEGER NOT NULL,
                    `redeemed_cash` REAL,
                    `manualDeliveryOptionChangeReason` TEXT,
                    `manualServiceTypeChangeReason` TEXT,
                    `sellerName` TEXT,
                    PRIMARY KEY(`id`),
                    FOREIGN KEY(`customer_id`) REFERENCES `customer`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )""".trimIndent()
            database.execSQL(ordersSql)
            database.execSQL("CREATE  INDEX `index_orders_customer_id` ON `orders` (`customer_id`)")
        }
    }

    /**
     * Version 5 to 6 rebuilds orders again with the payment columns. SQLite's ALTER TABLE ADD
     * COLUMN accepts a NOT NULL column only with a non-null default, and columns such as
     * totalPayableAmount have none, so they are added by recreating the table.
     */
    class Migration5To6 : Migration(5, 6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("DROP TABLE IF EXISTS `orders`")
            val ordersSql = """CREATE TABLE IF NOT EXISTS `orders` (
                    `id` INTEGER NOT NULL,
                    `display_order_id` TEXT,
                    `status` TEXT NOT NULL,
                    `state` TEXT NOT NULL,
                    `customer_id` INTEGER NOT NULL,
                    `shipping_address_id` INTEGER NOT NULL,
                    `order_type` TEXT,
                    `patient_id` INTEGER NOT NULL,
                    `patient_first_name` TEXT,
                    `patient_last_name` TEXT,
                    `source` TEXT,
                    `packaging_type` TEXT,
                    `total_sale_price` REAL NOT NULL,
                    `total_mrp` REAL NOT NULL,
                    `discount` REAL NOT NULL,
                    `redeemed_care_points` INTEGER NOT NULL,
                    `total_tax_amount` REAL NOT NULL,
                    `coupon_discount` REAL NOT NULL,
                    `coupon_code` TEXT,
                    `payment_type` TEXT,
                    `promised_delivery_date` INTEGER NOT NULL,
                    `updated_at` INTEGER NOT NULL,
                    `created_at` INTEGER NOT NULL,
                    `comment` TEXT,
                    `is_uploaded` INTEGER,
                    `delivery_option` TEXT,
                    `service_type` TEXT,
                    `prescription_provided` INTEGER NOT NULL,
                    `doctor_callback` INTEGER NOT NULL,
                    `redeemed_cash` REAL,
                    `manualDeliveryOptionChangeReason` TEXT,
                    `manualServiceTypeChangeReason` TEXT,
                    `sellerName` TEXT,
                    `paymentMethod` TEXT,
                    `totalPayableAmount` REAL NOT NULL,
                    `paymentConfirmationTime` INTEGER,
                    `paymentCancellationTime` INTEGER,
                    `customerCareNumber` TEXT,
                    `gatewayAmount` REAL NOT NULL,
                    `remainingPayableAmount` REAL NOT NULL,
                    PRIMARY KEY(`id`),
                    FOREIGN KEY(`customer_id`) REFERENCES `customer`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )""".trimIndent()
            database.execSQL(ordersSql)
            database.execSQL("CREATE  INDEX `index_orders_customer_id` ON `orders` (`customer_id`)")
        }
    }

    /**
     * Version 6 to 7 rebuilds customer to add current_location and current_pincode while keeping
     * its first row, then rebuilds orders with isTeleConsult. Customer rows after the first are
     * not carried over.
     */
    class Migration6To7 : Migration(6, 7) {
        override fun migrate(database: SupportSQLiteDatabase) {
            try {
                // The old row is read into ContentValues before the table is dropped, because the
                // cursor's data is gone once customer is recreated.
                database.query("SELECT * FROM customer").use { cursor ->
                    if (cursor.moveToFirst()) {
                        val values = ContentValues().apply {
                            // Columns are looked up by name here, so their order in the old table
                            // does not matter. If a name is missing, getColumnIndex returns -1 and
                            // the read throws. Control then lands in the generic catch before
                            // customer has been dropped.
                            put("id", cursor.getLong(cursor.getColumnIndex("id")))
                            put("prefix", cursor.getString(cursor.getColumnIndex("prefix")))
                            put("name", cursor.getString(cursor.getColumnIndex("name")))
                            put("default_location", cursor.getString(cursor.getColumnIndex("default_location")))
                            put("gender", cursor.getString(cursor.getColumnIndex("gender")))
                            put("mobile", cursor.getString(cursor.getColumnIndex("mobile")))
                            put("landline", cursor.getString(cursor.getColumnIndex("landline")))
                            put("email", cursor.getString(cursor.getColumnIndex("email")))
                            put("user_name", cursor.getString(cursor.getColumnIndex("user_name")))
                            put("language_preference", cursor.getString(cursor.getColumnIndex("language_preference")))
                            put("reference_code", cursor.getString(cursor.getColumnIndex("reference_code")))
                            put("referral_code", cursor.getString(cursor.getColumnIndex("referral_code")))
                            put("wallet_id", cursor.getLong(cursor.getColumnIndex("wallet_id")))
                            put("referral_url", cursor.getString(cursor.getColumnIndex("referral_url")))
                            put("referred_count", cursor.getLong(cursor.getColumnIndex("referred_count")))
                            put("wallet_amount", cursor.getLong(cursor.getColumnIndex("wallet_amount")))
                            put("source", cursor.getString(cursor.getColumnIndex("source")))
                            put("profile_image_url", cursor.getString(cursor.getColumnIndex("profile_image_url")))
                            put("profile_image_id", cursor.getLong(cursor.getColumnIndex("profile_image_id")))
                            // Both new columns get the same fixed values for the carried-over
                            // customer, since the old row has nothing to fill them from.
                            put("current_location", "Delhi")
                            put("current_pincode", "110001")
                        }
                        // After this drop and create, default_location and mobile are NOT NULL, so
                        // the reinsert below needs both to be non-null in the copied row.
                        database.execSQL("DROP TABLE IF EXISTS `customer`")
                        val customerSql = """CREATE TABLE IF NOT EXISTS `customer` (
                                `id` INTEGER NOT NULL,
                                `prefix` TEXT,
                                `name` TEXT,
                                `default_location` TEXT NOT NULL,
                                `gender` TEXT,
                                `mobile` TEXT NOT NULL,
                                `landline` TEXT,
                                `email` TEXT,
                                `user_name` TEXT,
                                `language_preference` TEXT,
                                `reference_code` TEXT,
                                `referral_code` TEXT,
                                `wallet_id` INTEGER,
                                `referral_url` TEXT,
                                `referred_count` INTEGER,
                                `wallet_amount` INTEGER,
                                `source` TEXT,
                                `profile_image_url` TEXT,
                                `profile_image_id` INTEGER,
                                `current_location` TEXT,
                                `current_pincode` TEXT, PRIMARY KEY(`id`))""".trimIndent()
                        database.execSQL(customerSql)

                        database.insert(
                            "customer",
                            SQLiteDatabase.CONFLICT_NONE,
                            values
                        )
                    } else {
                        // With no customer row, the table is still rebuilt to the new schema, so
                        // Room's validation sees the same customer definition in either branch.
                        database.execSQL("DROP TABLE IF EXISTS `customer`")
                        val customerSql = """CREATE TABLE IF NOT EXISTS `customer` (
                                `id` INTEGER NOT NULL,
                                `prefix` TEXT,
                                `name` TEXT,
                                `default_location` TEXT NOT NULL,
                                `gender` TEXT,
                                `mobile` TEXT NOT NULL,
                                `landline` TEXT,
                                `email` TEXT,
                                `user_name` TEXT,
                                `language_preference` TEXT,
                                `reference_code` TEXT,
                                `referral_code` TEXT,
                                `wallet_id` INTEGER,
                                `referral_url` TEXT,
                                `referred_count` INTEGER,
                                `wallet_amount` INTEGER,
                                `source` TEXT,
                                `profile_image_url` TEXT,
                                `profile_image_id` INTEGER,
                                `current_location` TEXT,
                                `current_pincode` TEXT, PRIMARY KEY(`id`))""".trimIndent()
                        database.execSQL(customerSql)
                    }
                }
            } catch (e: SQLiteException) {
                // Both catches only log. The step then goes on to rebuild orders, so a failed
                // customer copy does not stop the migration.
                Timber.e(e, "SQLiteException")
            } catch (e: Exception) {
                Timber.e(e, "Failed to migrate old database to new one")
            }

            // orders is rebuilt after the customer block whatever that block's outcome, and its
            // foreign key points at customer.
            database.execSQL("DROP TABLE IF EXISTS `orders`")

            val ordersSql = """CREATE TABLE IF NOT EXISTS `orders` (
                    `id` INTEGER NOT NULL,
                    `display_order_id` TEXT,
                    `status` TEXT NOT NULL,
                    `state` TEXT NOT NULL,
                    `customer_id` INTEGER NOT NULL,
                    `shipping_address_id` INTEGER NOT NULL,
                    `order_type` TEXT,
                    `patient_id` INTEGER NOT NULL,
                    `patient_first_name` TEXT,
                    `patient_last_name` TEXT,
                    `source` TEXT,
                    `packaging_type` TEXT,
                    `total_sale_price` REAL NOT NULL,
                    `total_mrp` REAL NOT NULL,
                    `discount` REAL NOT NULL,
                    `redeemed_care_points` INTEGER NOT NULL,
                    `total_tax_amount` REAL NOT NULL,
                    `coupon_discount` REAL NOT NULL,
                    `coupon_code` TEXT,
                    `payment_type` TEXT,
                    `promised_delivery_date` INTEGER NOT NULL,
                    `updated_at` INTEGER NOT NULL,
                    `created_at` INTEGER NOT NULL,
                    `comment` TEXT,
                    `is_uploaded` INTEGER,
                    `delivery_option` TEXT,
                    `service_type` TEXT,
                    `prescription_provided` INTEGER NOT NULL,
                    `doctor_callback` INTEGER NOT NULL,
                    `redeemed_cash` REAL,
                    `manualDeliveryOptionChangeReason` TEXT,
                    `manualServiceTypeChangeReason` TEXT,
                    `sellerName` TEXT,
                    `paymentMethod` TEXT,
                    `totalPayableAmount` REAL NOT NULL,
                    `paymentConfirmationTime` INTEGER,
                    `paymentCancellationTime` INTEGER,
                    `customerCareNumber` TEXT,
                    `gatewayAmount` REAL NOT NULL,
                    `remainingPayableAmount` REAL NOT NULL,
                    `isTeleConsult` INTEGER NOT NULL,
                    PRIMARY KEY(`id`),
                    FOREIGN KEY(`customer_id`) REFERENCES `customer`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )""".trimIndent()
            database.execSQL(ordersSql)
            database.execSQL("CREATE  INDEX `index_orders_customer_id` ON `orders` (`customer_id`)")
        }
    }

    /**
     * Version 7 to 8 touches four tables. orders gains appointment, report and discount columns;
     * shipping_addresses gains email in place; medicines is replaced by item; and order_items is
     * rebuilt with snake_case delivery columns and patient fields.
     */
    class Migration7To8 : Migration(7, 8) {
        override fun migrate(database: SupportSQLiteDatabase) {

            // As in the earlier steps, orders loses its rows here, and its index is recreated
            // after the new table.
            database.execSQL("DROP TABLE IF EXISTS `orders`")

            val ordersSql = """CREATE TABLE IF NOT EXISTS `orders` (
                    `id` INTEGER NOT NULL,
                    `display_order_id` TEXT,
                    `status` TEXT NOT NULL,
                    `state` TEXT NOT NULL,
                    `customer_id` INTEGER NOT NULL,
                    `shipping_address_id` INTEGER NOT NULL,
                    `order_type` TEXT,
                    `patient_id` INTEGER NOT NULL,
                    `patient_first_name` TEXT,
                    `patient_last_name` TEXT,
                    `source` TEXT,
                    `packaging_type` TEXT,
                    `total_sale_price` REAL NOT NULL,
                    `total_mrp` REAL NOT NULL,
                    `discount` REAL NOT NULL,
                    `redeemed_care_points` INTEGER NOT NULL,
                    `total_tax_amount` REAL NOT NULL,
                    `coupon_discount` REAL NOT NULL,
                    `coupon_code` TEXT,
                    `payment_type` TEXT,
                    `promised_delivery_date` INTEGER NOT NULL,
                    `updated_at` INTEGER NOT NULL,
                    `created_at` INTEGER NOT NULL,
                    `comment` TEXT,
                    `is_uploaded` INTEGER,
                    `delivery_option` TEXT,
                    `service_type` TEXT,
                    `prescription_provided` INTEGER NOT NULL,
                    `doctor_callback` INTEGER NOT NULL,
                    `redeemed_cash` REAL,
                    `manualDeliveryOptionChangeReason` TEXT,
                    `manualServiceTypeChangeReason` TEXT,
                    `sellerName` TEXT,
                    `paymentMethod` TEXT,
                    `totalPayableAmount` REAL NOT NULL,
                    `paymentConfirmationTime` INTEGER,
                    `paymentCancellationTime` INTEGER,
                    `customerCareNumber` TEXT,
                    `gatewayAmount` REAL NOT NULL,
                    `remainingPayableAmount` REAL NOT NULL,
                    `isTeleConsult` INTEGER NOT NULL,
                    `appointmentDate` INTEGER,
                    `appointmentSlot` TEXT,
                    `reportHardCopyRequired` INTEGER NOT NULL,
                    `reportDeliveryCharge` REAL,
                    `category` TEXT NOT NULL,
                    `estimateMinDeliveryDay` INTEGER,
                    `effective_total_discount` REAL NOT NULL,
                    `coupon_cashback` REAL NOT NULL,
                    `redeemable_coupon_cashback` REAL NOT NULL,
                    `effective_total_discount_percentage` REAL NOT NULL,
                    `estimateMaxDeliveryDay` INTEGER,
                    PRIMARY KEY(`id`), FOREIGN KEY(`customer_id`) REFERENCES `customer`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )""".trimIndent()
            database.execSQL(ordersSql)
            database.execSQL("CREATE  INDEX `index_orders_customer_id` ON `orders` (`customer_id`)")

            // email is nullable TEXT, so ALTER TABLE can add it in place. Existing shipping
            // addresses keep their rows, with email set to null.
            database.execSQL("ALTER TABLE `shipping_addresses` ADD `email` TEXT")

            // The old medicines table is dropped and its replacement is created under the name
            // item, so no rows are copied across.
            database.execSQL("DROP TABLE IF EXISTS `medicines`")
            val medicinesSql = """CREATE TABLE IF NOT EXISTS `item` (
                    `id` TEXT NOT NULL,
                    `sku` TEXT NOT NULL,
                    `dose` TEXT,
                    `type` TEXT,
                    `mrp` REAL NOT NULL,
                    `tax` REAL NOT NULL,
                    `discount` INTEGER NOT NULL,
                    `classification` TEXT,
                    `verified` INTEGER NOT NULL,
                    `customer_id` INTEGER,
                    `patient_id` INTEGER NOT NULL,
                    `product_name` TEXT,
                    `display_treatment_id` INTEGER,
                    `prescription_id` INTEGER,
                    `is_verified` INTEGER,
                    `expiry_date` INTEGER,
                    `verified_by` TEXT,
                    `created_at` INTEGER NOT NULL,
                    `updated_at` INTEGER NOT NULL,
                    `sale_price` REAL NOT NULL,
                    `stock_quantity` INTEGER NOT NULL,
                    PRIMARY KEY(`id`), FOREIGN KEY(`customer_id`) REFERENCES `customer`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )""".trimIndent()
            database.execSQL(medicinesSql)
            // This is Room's index name for item.customer_id, matching the foreign key to customer
            // declared in the table above.
            database.execSQL("CREATE  INDEX `index_item_customer_id` ON `item` (`customer_id`)")

            // order_items is rebuilt with no foreign key or index; its earlier rows are discarded,
            // like those of orders.
            database.execSQL("DROP TABLE IF EXISTS `order_items`")
            val orderItemsSql = """CREATE TABLE IF NOT EXISTS `order_items` (
                    `id` INTEGER NOT NULL,
                    `order_id` INTEGER NOT NULL,
                    `status` TEXT,
                    `state` TEXT,
                    `sku` TEXT,
                    `quantity;` INTEGER NOT NULL,
                    `product_name` TEXT,
                    `name` TEXT,
                    `image_url` TEXT,
                    `classification` TEXT,
                    `sale_price` REAL NOT NULL,
                    `mrp` REAL NOT NULL,
                    `tax` REAL NOT NULL,
                    `discount` REAL NOT NULL,
                    `is_verified` INTEGER NOT NULL,
                    `verifiedBy` INTEGER,
                    `packType` TEXT,
                    `packQuantity` REAL,
                    `brandName` TEXT,
                    `available_delivery_option` TEXT NOT NULL,
                    `available_service_type` TEXT NOT NULL,
                    `min_delivery_day` INTEGER,
                    `max_delivery_day` INTEGER,
                    `stock_availability` TEXT,
                    `patient_id` INTEGER,
                    `patient_first_name` TEXT,
                    `patient_last_name` TEXT,
                    PRIMARY KEY(`id`) )""".trimIndent()
            database.execSQL(orderItemsSql)

        }
    }
}
