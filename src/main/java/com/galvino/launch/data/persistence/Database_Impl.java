/*
 * Defines the local SQLite schema for Room and serves the data access objects that work on it.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates seventeen tables plus
 * room_master_table on a fresh database, drops them when the schema is rebuilt, turns on foreign
 * keys at every open, and after a migration checks each table against an expected TableInfo.
 * createInvalidationTracker watches the same seventeen tables, and clearAllTables empties them in
 * one transaction. Each DAO accessor builds its implementation once, on first call, under a lock
 * on this object and passes this database in, so every DAO works through the same open helper.
 */
package com.galvino.launch.data.persistence;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;
import android.os.Build;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete Database that ties the table layout, the migration checks and the DAO instances
 * together; the table definitions in createAllTables, validateMigration, createInvalidationTracker
 * and clearAllTables must be kept in step by hand whenever a table or column changes.
 */
@SuppressWarnings("unchecked")
public class Database_Impl extends Database {
  /**
   * Cached CustomerDao; null until customerDao() first runs, and volatile so a thread reading it
   * outside the lock sees the object only after another thread's constructor has fully finished
   * under the lock.
   */
  private volatile CustomerDao _customerDao;

  /**
   * Holds the PatientDao built on the first patientDao() call; read without a lock, hence
   * volatile.
   */
  private volatile PatientDao _patientDao;

  /**
   * Lazily filled by prescriptionDao(); stays null until then.
   */
  private volatile PrescriptionDao _prescriptionDao;

  /**
   * Lazily filled by shippingAddressDao(); written only inside the synchronized block.
   */
  private volatile ShippingAddressDao _shippingAddressDao;

  /**
   * Lazily filled by medicineDao() with a MedicineDao_Impl.
   */
  private volatile MedicineDao _medicineDao;

  /**
   * Lazily filled by orderDao(); once set it is never reset, so every caller gets the same
   * instance.
   */
  private volatile OrderDao _orderDao;

  /**
   * Lazily filled by orderItemDao().
   */
  private volatile OrderItemDao _orderItemDao;

  /**
   * Lazily filled by orderPrescriptionDao().
   */
  private volatile OrderPrescriptionDao _orderPrescriptionDao;

  /**
   * Lazily filled by orderShippingAddressDao().
   */
  private volatile OrderShippingAddressDao _orderShippingAddressDao;

  /**
   * Lazily filled by carePointDao().
   */
  private volatile CarePointDao _carePointDao;

  /**
   * Lazily filled by contactDao().
   */
  private volatile ContactDao _contactDao;

  /**
   * Lazily filled by wallItemDao().
   */
  private volatile WallItemDao _wallItemDao;

  /**
   * Lazily filled by wallOfferDao().
   */
  private volatile WallOfferDao _wallOfferDao;

  /**
   * Lazily filled by newsViewDao().
   */
  private volatile NewsViewDao _newsViewDao;

  /**
   * Lazily filled by newsLikeDao().
   */
  private volatile NewsLikeDao _newsLikeDao;

  /**
   * Lazily filled by newsBookmarkDao().
   */
  private volatile NewsBookmarkDao _newsBookmarkDao;

  /**
   * Lazily filled by selectedTagsDao(); the last of the seventeen cached DAO fields, one per
   * accessor below.
   */
  private volatile SelectedTagsDao _selectedTagsDao;

  /**
   * Room calls this once with its configuration; the helper it returns gets the RoomOpenHelper as
   * its callback, so opening, creating and migrating the database all route through the delegate
   * defined inline here.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built with schema version 8, and the first string passed after it is the
    // same value createAllTables writes into identity_hash, so both places must change together or
    // the helper will find the stored value does not match the one it was given.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
      // Runs only when the database file has no schema yet; it builds every table and index and
      // then records the schema marker row, and validateMigration must describe exactly the same
      // structure.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Parent of most foreign keys in the schema: patients, shipping_addresses, item, orders,
        // order_shipping_addresses and care_points all point at customer.id. Apart from the key,
        // only default_location and mobile are NOT NULL, matching the true flags given for them in
        // validateMigration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `customer` (`id` INTEGER NOT NULL, `prefix` TEXT, `name` TEXT, `default_location` TEXT NOT NULL, `gender` TEXT, `mobile` TEXT NOT NULL, `landline` TEXT, `email` TEXT, `user_name` TEXT, `language_preference` TEXT, `reference_code` TEXT, `referral_code` TEXT, `wallet_id` INTEGER, `referral_url` TEXT, `referred_count` INTEGER, `wallet_amount` INTEGER, `source` TEXT, `profile_image_url` TEXT, `profile_image_id` INTEGER, `current_location` TEXT, `current_pincode` TEXT, PRIMARY KEY(`id`))");
        // customer_id here is nullable, so a patient with NULL customer_id passes the foreign key
        // check; with ON DELETE CASCADE, deleting a customer row removes its patients, but only
        // while foreign keys are enabled, which onOpen arranges.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `patients` (`id` INTEGER NOT NULL, `customer_id` INTEGER, `first_name` TEXT NOT NULL, `last_name` TEXT, `mobile` TEXT NOT NULL, `gender` TEXT NOT NULL, `age` INTEGER, `email` TEXT, `language_preference` TEXT, `default_location` TEXT, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`customer_id`) REFERENCES `customer`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the child column of the foreign key so cascades and lookups by customer_id need
        // not scan the table; the index name must equal the one built in validateMigration or the
        // check fails.
        _db.execSQL("CREATE  INDEX `index_patients_customer_id` ON `patients` (`customer_id`)");
        // Has a patient_id column but no foreign key, so deleting a patient or customer leaves
        // prescription rows in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `prescriptions` (`id` INTEGER NOT NULL, `patient_id` INTEGER, `relative_location` TEXT, `file_name` TEXT, `doctor_id` INTEGER, `location` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Unlike patients, customer_id here is NOT NULL, so every address must name an existing
        // customer when inserted, and cascades away with it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `shipping_addresses` (`id` INTEGER NOT NULL, `customer_id` INTEGER NOT NULL, `full_name` TEXT, `street1` TEXT, `street2` TEXT, `locality` TEXT, `city` TEXT, `state` TEXT, `pincode` INTEGER NOT NULL, `country` TEXT, `mobile` TEXT NOT NULL, `is_verified` INTEGER, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `email` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`customer_id`) REFERENCES `customer`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Name must match the Index object for shipping_addresses in validateMigration.
        _db.execSQL("CREATE  INDEX `index_shipping_addresses_customer_id` ON `shipping_addresses` (`customer_id`)");
        // The only table apart from the news and tag tables keyed by TEXT rather than INTEGER;
        // customer_id is a nullable cascading foreign key while patient_id is NOT NULL but has no
        // foreign key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `item` (`id` TEXT NOT NULL, `sku` TEXT NOT NULL, `dose` TEXT, `type` TEXT, `mrp` REAL NOT NULL, `tax` REAL NOT NULL, `discount` INTEGER NOT NULL, `classification` TEXT, `verified` INTEGER NOT NULL, `customer_id` INTEGER, `patient_id` INTEGER NOT NULL, `product_name` TEXT, `display_treatment_id` INTEGER, `prescription_id` INTEGER, `is_verified` INTEGER, `expiry_date` INTEGER, `verified_by` TEXT, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `sale_price` REAL NOT NULL, `stock_quantity` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`customer_id`) REFERENCES `customer`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Name must match the Index object for item in validateMigration.
        _db.execSQL("CREATE  INDEX `index_item_customer_id` ON `item` (`customer_id`)");
        // Widest table, fifty-two columns, mixing snake_case and camelCase names that queries and
        // validateMigration must spell exactly. Only customer_id is a foreign key;
        // shipping_address_id and patient_id are NOT NULL yet unconstrained, so orders survive
        // deletion of those rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `orders` (`id` INTEGER NOT NULL, `display_order_id` TEXT, `status` TEXT NOT NULL, `state` TEXT NOT NULL, `customer_id` INTEGER NOT NULL, `shipping_address_id` INTEGER NOT NULL, `order_type` TEXT, `patient_id` INTEGER NOT NULL, `patient_first_name` TEXT, `patient_last_name` TEXT, `source` TEXT, `packaging_type` TEXT, `total_sale_price` REAL NOT NULL, `total_mrp` REAL NOT NULL, `discount` REAL NOT NULL, `redeemed_care_points` INTEGER NOT NULL, `total_tax_amount` REAL NOT NULL, `coupon_discount` REAL NOT NULL, `coupon_code` TEXT, `payment_type` TEXT, `promised_delivery_date` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `comment` TEXT, `is_uploaded` INTEGER, `delivery_option` TEXT, `service_type` TEXT, `prescription_provided` INTEGER NOT NULL, `doctor_callback` INTEGER NOT NULL, `redeemed_cash` REAL, `manualDeliveryOptionChangeReason` TEXT, `manualServiceTypeChangeReason` TEXT, `sellerName` TEXT, `paymentMethod` TEXT, `totalPayableAmount` REAL NOT NULL, `paymentConfirmationTime` INTEGER, `paymentCancellationTime` INTEGER, `customerCareNumber` TEXT, `gatewayAmount` REAL NOT NULL, `remainingPayableAmount` REAL NOT NULL, `isTeleConsult` INTEGER NOT NULL, `appointmentDate` INTEGER, `appointmentSlot` TEXT, `reportHardCopyRequired` INTEGER NOT NULL, `reportDeliveryCharge` REAL, `category` TEXT NOT NULL, `estimateMinDeliveryDay` INTEGER, `effective_total_discount` REAL NOT NULL, `coupon_cashback` REAL NOT NULL, `redeemable_coupon_cashback` REAL NOT NULL, `effective_total_discount_percentage` REAL NOT NULL, `estimateMaxDeliveryDay` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`customer_id`) REFERENCES `customer`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Name must match the Index object for orders in validateMigration.
        _db.execSQL("CREATE  INDEX `index_orders_customer_id` ON `orders` (`customer_id`)");
        // Has no foreign key to orders, so deleting an order row leaves its order_items rows
        // behind; clearing them is a separate step, as in clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `order_items` (`id` INTEGER NOT NULL, `order_id` INTEGER NOT NULL, `status` TEXT, `state` TEXT, `sku` TEXT, `quantity;` INTEGER NOT NULL, `product_name` TEXT, `name` TEXT, `image_url` TEXT, `classification` TEXT, `sale_price` REAL NOT NULL, `mrp` REAL NOT NULL, `tax` REAL NOT NULL, `discount` REAL NOT NULL, `is_verified` INTEGER NOT NULL, `verifiedBy` INTEGER, `packType` TEXT, `packQuantity` REAL, `brandName` TEXT, `available_delivery_option` TEXT NOT NULL, `available_service_type` TEXT NOT NULL, `min_delivery_day` INTEGER, `max_delivery_day` INTEGER, `stock_availability` TEXT, `patient_id` INTEGER, `patient_first_name` TEXT, `patient_last_name` TEXT, PRIMARY KEY(`id`))");
        // The two-column primary key lets each order and prescription pair appear at most once;
        // neither column is a foreign key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `order_prescriptions` (`order_id` INTEGER NOT NULL, `prescription_id` INTEGER NOT NULL, PRIMARY KEY(`order_id`, `prescription_id`))");
        // Keeps its own set of address columns, without created_at, updated_at or email, and is
        // tied to customer by a cascading key rather than to shipping_addresses.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `order_shipping_addresses` (`id` INTEGER NOT NULL, `customer_id` INTEGER NOT NULL, `full_name` TEXT, `street1` TEXT, `city` TEXT, `state` TEXT, `pincode` INTEGER NOT NULL, `country` TEXT, `mobile` TEXT NOT NULL, `street2` TEXT, `locality` TEXT, `is_verified` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`customer_id`) REFERENCES `customer`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Name must match the Index object for order_shipping_addresses in validateMigration.
        _db.execSQL("CREATE  INDEX `index_order_shipping_addresses_customer_id` ON `order_shipping_addresses` (`customer_id`)");
        // Every row needs a customer (NOT NULL cascading key); expiry_date is the only nullable
        // value besides display_comment.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `care_points` (`id` INTEGER NOT NULL, `customer_id` INTEGER NOT NULL, `care_point` INTEGER NOT NULL, `transaction_type` TEXT NOT NULL, `display_transaction_type` TEXT NOT NULL, `display_comment` TEXT, `cash_type` TEXT NOT NULL, `transaction_date` INTEGER NOT NULL, `expiry_date` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`customer_id`) REFERENCES `customer`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Name must match the Index object for care_points in validateMigration.
        _db.execSQL("CREATE  INDEX `index_care_points_customer_id` ON `care_points` (`customer_id`)");
        // Standalone table; the three is_ flags are NOT NULL integers, so an insert must supply
        // them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contacts` (`id` INTEGER NOT NULL, `first_name` TEXT NOT NULL, `last_name` TEXT NOT NULL, `mobile` TEXT NOT NULL, `image_url` TEXT, `mime_type` TEXT, `is_synced` INTEGER NOT NULL, `is_registered` INTEGER NOT NULL, `is_invited` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Keyed on order_id, which is declared INTEGER and not NOT NULL; under SQLite's rules a
        // single INTEGER primary key column is the rowid, so inserting NULL there gets an
        // automatically assigned key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wall_items` (`priority` INTEGER NOT NULL, `type` TEXT NOT NULL, `order_id` INTEGER, `offer_id` INTEGER, PRIMARY KEY(`order_id`))");
        // Standalone table with no foreign keys; expiry, created_at and updated_at are NOT NULL
        // integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wall_offers` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `body` TEXT NOT NULL, `expiry` INTEGER NOT NULL, `image` TEXT, `image_size` TEXT, `action` TEXT, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Holds only an id, so a row's presence is the whole record.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `news_view` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // One NOT NULL integer per id; the text primary key allows one row per id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `news_like` (`id` TEXT NOT NULL, `like` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Same shape as news_like, with bookmark as the single NOT NULL integer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `news_bookmark` (`id` TEXT NOT NULL, `bookmark` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by TEXT id with a NOT NULL name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `selected_tags` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Bookkeeping table outside the seventeen data tables; it is not dropped, cleared or
        // tracked by the other methods here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id overwrites the single row instead of adding a second
        // one; the string must stay identical to the one given to the RoomOpenHelper constructor.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"5aa2363b2a065be906127efc58f000d3\")");
      }

      // Called by RoomOpenHelper when it rebuilds the schema destructively instead of migrating;
      // it removes all seventeen data tables, and their indexes go with them, but leaves
      // room_master_table for createAllTables to overwrite.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `customer`");
        _db.execSQL("DROP TABLE IF EXISTS `patients`");
        _db.execSQL("DROP TABLE IF EXISTS `prescriptions`");
        _db.execSQL("DROP TABLE IF EXISTS `shipping_addresses`");
        _db.execSQL("DROP TABLE IF EXISTS `item`");
        _db.execSQL("DROP TABLE IF EXISTS `orders`");
        _db.execSQL("DROP TABLE IF EXISTS `order_items`");
        _db.execSQL("DROP TABLE IF EXISTS `order_prescriptions`");
        _db.execSQL("DROP TABLE IF EXISTS `order_shipping_addresses`");
        _db.execSQL("DROP TABLE IF EXISTS `care_points`");
        _db.execSQL("DROP TABLE IF EXISTS `contacts`");
        _db.execSQL("DROP TABLE IF EXISTS `wall_items`");
        _db.execSQL("DROP TABLE IF EXISTS `wall_offers`");
        _db.execSQL("DROP TABLE IF EXISTS `news_view`");
        _db.execSQL("DROP TABLE IF EXISTS `news_like`");
        _db.execSQL("DROP TABLE IF EXISTS `news_bookmark`");
        _db.execSQL("DROP TABLE IF EXISTS `selected_tags`");
      }

      // Runs after the tables exist on a brand-new database, handing it to each registered
      // callback in list order; a null list means none were registered and nothing happens.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          // The size is read once before looping, so the loop visits exactly the callbacks present
          // when it starts.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, new or migrated: it stores the database on the enclosing object, then
      // configures the connection, then tells the callbacks, so callbacks already see foreign keys
      // on and tracking set up.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // SQLite leaves foreign key enforcement off on each new connection, so without this the ON
        // DELETE CASCADE clauses would not fire and dangling customer_id values would be accepted.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares change tracking for the tables named in createInvalidationTracker on this
        // connection; it must come after mDatabase is set and before callbacks could start
        // writing.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after migrations: for each table in turn it builds the expected columns, foreign keys
      // and indexes, reads the real ones from disk and throws IllegalStateException at the first
      // table that differs, so a migration that leaves the database out of step with
      // createAllTables fails on open instead of at a later query.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The 21 passed in is only the map's starting capacity, equal to the number of customer
        // columns; it does not cap the map.
        final HashMap<String, TableInfo.Column> _columnsCustomer = new HashMap<String, TableInfo.Column>(21);
        // Column arguments are name, type, NOT NULL flag and position in the primary key; 1 marks
        // the first key column and 0 a column outside the key.
        _columnsCustomer.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCustomer.put("prefix", new TableInfo.Column("prefix", "TEXT", false, 0));
        _columnsCustomer.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        // true mirrors the NOT NULL in the CREATE statement; flipping either side alone makes the
        // comparison fail.
        _columnsCustomer.put("default_location", new TableInfo.Column("default_location", "TEXT", true, 0));
        _columnsCustomer.put("gender", new TableInfo.Column("gender", "TEXT", false, 0));
        _columnsCustomer.put("mobile", new TableInfo.Column("mobile", "TEXT", true, 0));
        _columnsCustomer.put("landline", new TableInfo.Column("landline", "TEXT", false, 0));
        _columnsCustomer.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsCustomer.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0));
        _columnsCustomer.put("language_preference", new TableInfo.Column("language_preference", "TEXT", false, 0));
        _columnsCustomer.put("reference_code", new TableInfo.Column("reference_code", "TEXT", false, 0));
        _columnsCustomer.put("referral_code", new TableInfo.Column("referral_code", "TEXT", false, 0));
        _columnsCustomer.put("wallet_id", new TableInfo.Column("wallet_id", "INTEGER", false, 0));
        _columnsCustomer.put("referral_url", new TableInfo.Column("referral_url", "TEXT", false, 0));
        _columnsCustomer.put("referred_count", new TableInfo.Column("referred_count", "INTEGER", false, 0));
        _columnsCustomer.put("wallet_amount", new TableInfo.Column("wallet_amount", "INTEGER", false, 0));
        _columnsCustomer.put("source", new TableInfo.Column("source", "TEXT", false, 0));
        _columnsCustomer.put("profile_image_url", new TableInfo.Column("profile_image_url", "TEXT", false, 0));
        _columnsCustomer.put("profile_image_id", new TableInfo.Column("profile_image_id", "INTEGER", false, 0));
        _columnsCustomer.put("current_location", new TableInfo.Column("current_location", "TEXT", false, 0));
        _columnsCustomer.put("current_pincode", new TableInfo.Column("current_pincode", "TEXT", false, 0));
        // Empty sets are still compared, so an existing customer table that had gained any foreign
        // key or index would fail the check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomer = new TableInfo("customer", _columnsCustomer, _foreignKeysCustomer, _indicesCustomer);
        // Reads the table's actual columns, foreign keys and indexes from the open database for
        // comparison.
        final TableInfo _existingCustomer = TableInfo.read(_db, "customer");
        // Equality covers table name, every column's type, nullability and key position, and the
        // foreign key and index sets; column order in the CREATE statement does not matter because
        // columns are keyed by name.
        if (! _infoCustomer.equals(_existingCustomer)) {
          // The message names the table, then the entity class in parentheses, then dumps both
          // structures so the differing part can be spotted.
          throw new IllegalStateException("Migration didn't properly handle customer(com.galvino.launch.data.persistence.Customer).\n"
                  + " Expected:\n" + _infoCustomer + "\n"
                  + " Found:\n" + _existingCustomer);
        }
        // Twelve columns; customer_id is expected nullable here, matching its CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsPatients = new HashMap<String, TableInfo.Column>(12);
        _columnsPatients.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPatients.put("customer_id", new TableInfo.Column("customer_id", "INTEGER", false, 0));
        _columnsPatients.put("first_name", new TableInfo.Column("first_name", "TEXT", true, 0));
        _columnsPatients.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0));
        _columnsPatients.put("mobile", new TableInfo.Column("mobile", "TEXT", true, 0));
        _columnsPatients.put("gender", new TableInfo.Column("gender", "TEXT", true, 0));
        _columnsPatients.put("age", new TableInfo.Column("age", "INTEGER", false, 0));
        _columnsPatients.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsPatients.put("language_preference", new TableInfo.Column("language_preference", "TEXT", false, 0));
        _columnsPatients.put("default_location", new TableInfo.Column("default_location", "TEXT", false, 0));
        _columnsPatients.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0));
        _columnsPatients.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPatients = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are the referenced table, the delete action, the update action, the
        // local columns and the referenced columns; CASCADE and NO ACTION must match ON DELETE
        // CASCADE and ON UPDATE NO ACTION in the DDL.
        _foreignKeysPatients.add(new TableInfo.ForeignKey("customer", "CASCADE", "NO ACTION",Arrays.asList("customer_id"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesPatients = new HashSet<TableInfo.Index>(1);
        // false marks a non-unique index, matching the plain CREATE INDEX; the name and column
        // list must match exactly.
        _indicesPatients.add(new TableInfo.Index("index_patients_customer_id", false, Arrays.asList("customer_id")));
        final TableInfo _infoPatients = new TableInfo("patients", _columnsPatients, _foreignKeysPatients, _indicesPatients);
        final TableInfo _existingPatients = TableInfo.read(_db, "patients");
        if (! _infoPatients.equals(_existingPatients)) {
          throw new IllegalStateException("Migration didn't properly handle patients(com.galvino.launch.data.persistence.Patient).\n"
                  + " Expected:\n" + _infoPatients + "\n"
                  + " Found:\n" + _existingPatients);
        }
        // Six columns and no foreign keys or indexes, matching prescriptions having no constraint
        // on patient_id.
        final HashMap<String, TableInfo.Column> _columnsPrescriptions = new HashMap<String, TableInfo.Column>(6);
        _columnsPrescriptions.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPrescriptions.put("patient_id", new TableInfo.Column("patient_id", "INTEGER", false, 0));
        _columnsPrescriptions.put("relative_location", new TableInfo.Column("relative_location", "TEXT", false, 0));
        _columnsPrescriptions.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0));
        _columnsPrescriptions.put("doctor_id", new TableInfo.Column("doctor_id", "INTEGER", false, 0));
        _columnsPrescriptions.put("location", new TableInfo.Column("location", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrescriptions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrescriptions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrescriptions = new TableInfo("prescriptions", _columnsPrescriptions, _foreignKeysPrescriptions, _indicesPrescriptions);
        final TableInfo _existingPrescriptions = TableInfo.read(_db, "prescriptions");
        if (! _infoPrescriptions.equals(_existingPrescriptions)) {
          throw new IllegalStateException("Migration didn't properly handle prescriptions(com.galvino.launch.data.persistence.Prescription).\n"
                  + " Expected:\n" + _infoPrescriptions + "\n"
                  + " Found:\n" + _existingPrescriptions);
        }
        // customer_id is expected NOT NULL here (true), unlike in patients; pincode and mobile are
        // the other required non-key fields.
        final HashMap<String, TableInfo.Column> _columnsShippingAddresses = new HashMap<String, TableInfo.Column>(15);
        _columnsShippingAddresses.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsShippingAddresses.put("customer_id", new TableInfo.Column("customer_id", "INTEGER", true, 0));
        _columnsShippingAddresses.put("full_name", new TableInfo.Column("full_name", "TEXT", false, 0));
        _columnsShippingAddresses.put("street1", new TableInfo.Column("street1", "TEXT", false, 0));
        _columnsShippingAddresses.put("street2", new TableInfo.Column("street2", "TEXT", false, 0));
        _columnsShippingAddresses.put("locality", new TableInfo.Column("locality", "TEXT", false, 0));
        _columnsShippingAddresses.put("city", new TableInfo.Column("city", "TEXT", false, 0));
        _columnsShippingAddresses.put("state", new TableInfo.Column("state", "TEXT", false, 0));
        _columnsShippingAddresses.put("pincode", new TableInfo.Column("pincode", "INTEGER", true, 0));
        _columnsShippingAddresses.put("country", new TableInfo.Column("country", "TEXT", false, 0));
        _columnsShippingAddresses.put("mobile", new TableInfo.Column("mobile", "TEXT", true, 0));
        _columnsShippingAddresses.put("is_verified", new TableInfo.Column("is_verified", "INTEGER", false, 0));
        _columnsShippingAddresses.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0));
        _columnsShippingAddresses.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0));
        _columnsShippingAddresses.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShippingAddresses = new HashSet<TableInfo.ForeignKey>(1);
        // Same cascading reference to customer.id as patients, compared as one element of the set.
        _foreignKeysShippingAddresses.add(new TableInfo.ForeignKey("customer", "CASCADE", "NO ACTION",Arrays.asList("customer_id"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesShippingAddresses = new HashSet<TableInfo.Index>(1);
        // Expected index name for shipping_addresses.customer_id.
        _indicesShippingAddresses.add(new TableInfo.Index("index_shipping_addresses_customer_id", false, Arrays.asList("customer_id")));
        final TableInfo _infoShippingAddresses = new TableInfo("shipping_addresses", _columnsShippingAddresses, _foreignKeysShippingAddresses, _indicesShippingAddresses);
        final TableInfo _existingShippingAddresses = TableInfo.read(_db, "shipping_addresses");
        if (! _infoShippingAddresses.equals(_existingShippingAddresses)) {
          throw new IllegalStateException("Migration didn't properly handle shipping_addresses(com.galvino.launch.data.persistence.ShippingAddress).\n"
                  + " Expected:\n" + _infoShippingAddresses + "\n"
                  + " Found:\n" + _existingShippingAddresses);
        }
        // The key column is TEXT, so a migration that recreated item with an INTEGER id would fail
        // here.
        final HashMap<String, TableInfo.Column> _columnsItem = new HashMap<String, TableInfo.Column>(21);
        _columnsItem.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsItem.put("sku", new TableInfo.Column("sku", "TEXT", true, 0));
        _columnsItem.put("dose", new TableInfo.Column("dose", "TEXT", false, 0));
        _columnsItem.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsItem.put("mrp", new TableInfo.Column("mrp", "REAL", true, 0));
        _columnsItem.put("tax", new TableInfo.Column("tax", "REAL", true, 0));
        // discount is INTEGER in item but REAL in orders and order_items; each table is checked
        // against its own declared type.
        _columnsItem.put("discount", new TableInfo.Column("discount", "INTEGER", true, 0));
        _columnsItem.put("classification", new TableInfo.Column("classification", "TEXT", false, 0));
        _columnsItem.put("verified", new TableInfo.Column("verified", "INTEGER", true, 0));
        _columnsItem.put("customer_id", new TableInfo.Column("customer_id", "INTEGER", false, 0));
        _columnsItem.put("patient_id", new TableInfo.Column("patient_id", "INTEGER", true, 0));
        _columnsItem.put("product_name", new TableInfo.Column("product_name", "TEXT", false, 0));
        _columnsItem.put("display_treatment_id", new TableInfo.Column("display_treatment_id", "INTEGER", false, 0));
        _columnsItem.put("prescription_id", new TableInfo.Column("prescription_id", "INTEGER", false, 0));
        _columnsItem.put("is_verified", new TableInfo.Column("is_verified", "INTEGER", false, 0));
        _columnsItem.put("expiry_date", new TableInfo.Column("expiry_date", "INTEGER", false, 0));
        _columnsItem.put("verified_by", new TableInfo.Column("verified_by", "TEXT", false, 0));
        _columnsItem.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0));
        _columnsItem.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0));
        _columnsItem.put("sale_price", new TableInfo.Column("sale_price", "REAL", true, 0));
        _columnsItem.put("stock_quantity", new TableInfo.Column("stock_quantity", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItem = new HashSet<TableInfo.ForeignKey>(1);
        // Cascading reference from the nullable item.customer_id to customer.id.
        _foreignKeysItem.add(new TableInfo.ForeignKey("customer", "CASCADE", "NO ACTION",Arrays.asList("customer_id"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesItem = new HashSet<TableInfo.Index>(1);
        // Expected index for item.customer_id.
        _indicesItem.add(new TableInfo.Index("index_item_customer_id", false, Arrays.asList("customer_id")));
        final TableInfo _infoItem = new TableInfo("item", _columnsItem, _foreignKeysItem, _indicesItem);
        final TableInfo _existingItem = TableInfo.read(_db, "item");
        if (! _infoItem.equals(_existingItem)) {
          // The entity named in the message is Medicine although the table is item, so searches
          // for the mapped class should use that name.
          throw new IllegalStateException("Migration didn't properly handle item(com.galvino.launch.data.persistence.Medicine).\n"
                  + " Expected:\n" + _infoItem + "\n"
                  + " Found:\n" + _existingItem);
        }
        // Fifty-two columns, the same count as the orders CREATE statement; capacity again only
        // sizes the map.
        final HashMap<String, TableInfo.Column> _columnsOrders = new HashMap<String, TableInfo.Column>(52);
        _columnsOrders.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsOrders.put("display_order_id", new TableInfo.Column("display_order_id", "TEXT", false, 0));
        _columnsOrders.put("status", new TableInfo.Column("status", "TEXT", true, 0));
        _columnsOrders.put("state", new TableInfo.Column("state", "TEXT", true, 0));
        _columnsOrders.put("customer_id", new TableInfo.Column("customer_id", "INTEGER", true, 0));
        _columnsOrders.put("shipping_address_id", new TableInfo.Column("shipping_address_id", "INTEGER", true, 0));
        _columnsOrders.put("order_type", new TableInfo.Column("order_type", "TEXT", false, 0));
        _columnsOrders.put("patient_id", new TableInfo.Column("patient_id", "INTEGER", true, 0));
        _columnsOrders.put("patient_first_name", new TableInfo.Column("patient_first_name", "TEXT", false, 0));
        _columnsOrders.put("patient_last_name", new TableInfo.Column("patient_last_name", "TEXT", false, 0));
        _columnsOrders.put("source", new TableInfo.Column("source", "TEXT", false, 0));
        _columnsOrders.put("packaging_type", new TableInfo.Column("packaging_type", "TEXT", false, 0));
        _columnsOrders.put("total_sale_price", new TableInfo.Column("total_sale_price", "REAL", true, 0));
        _columnsOrders.put("total_mrp", new TableInfo.Column("total_mrp", "REAL", true, 0));
        _columnsOrders.put("discount", new TableInfo.Column("discount", "REAL", true, 0));
        _columnsOrders.put("redeemed_care_points", new TableInfo.Column("redeemed_care_points", "INTEGER", true, 0));
        _columnsOrders.put("total_tax_amount", new TableInfo.Column("total_tax_amount", "REAL", true, 0));
        _columnsOrders.put("coupon_discount", new TableInfo.Column("coupon_discount", "REAL", true, 0));
        _columnsOrders.put("coupon_code", new TableInfo.Column("coupon_code", "TEXT", false, 0));
        _columnsOrders.put("payment_type", new TableInfo.Column("payment_type", "TEXT", false, 0));
        _columnsOrders.put("promised_delivery_date", new TableInfo.Column("promised_delivery_date", "INTEGER", true, 0));
        _columnsOrders.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0));
        _columnsOrders.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0));
        _columnsOrders.put("comment", new TableInfo.Column("comment", "TEXT", false, 0));
        _columnsOrders.put("is_uploaded", new TableInfo.Column("is_uploaded", "INTEGER", false, 0));
        _columnsOrders.put("delivery_option", new TableInfo.Column("delivery_option", "TEXT", false, 0));
        _columnsOrders.put("service_type", new TableInfo.Column("service_type", "TEXT", false, 0));
        _columnsOrders.put("prescription_provided", new TableInfo.Column("prescription_provided", "INTEGER", true, 0));
        _columnsOrders.put("doctor_callback", new TableInfo.Column("doctor_callback", "INTEGER", true, 0));
        // redeemed_cash is one of the few nullable REAL columns in orders, while the other money
        // totals are NOT NULL.
        _columnsOrders.put("redeemed_cash", new TableInfo.Column("redeemed_cash", "REAL", false, 0));
        _columnsOrders.put("manualDeliveryOptionChangeReason", new TableInfo.Column("manualDeliveryOptionChangeReason", "TEXT", false, 0));
        _columnsOrders.put("manualServiceTypeChangeReason", new TableInfo.Column("manualServiceTypeChangeReason", "TEXT", false, 0));
        _columnsOrders.put("sellerName", new TableInfo.Column("sellerName", "TEXT", false, 0));
        _columnsOrders.put("paymentMethod", new TableInfo.Column("paymentMethod", "TEXT", false, 0));
        _columnsOrders.put("totalPayableAmount", new TableInfo.Column("totalPayableAmount", "REAL", true, 0));
        _columnsOrders.put("paymentConfirmationTime", new TableInfo.Column("paymentConfirmationTime", "INTEGER", false, 0));
        _columnsOrders.put("paymentCancellationTime", new TableInfo.Column("paymentCancellationTime", "INTEGER", false, 0));
        _columnsOrders.put("customerCareNumber", new TableInfo.Column("customerCareNumber", "TEXT", false, 0));
        _columnsOrders.put("gatewayAmount", new TableInfo.Column("gatewayAmount", "REAL", true, 0));
        _columnsOrders.put("remainingPayableAmount", new TableInfo.Column("remainingPayableAmount", "REAL", true, 0));
        _columnsOrders.put("isTeleConsult", new TableInfo.Column("isTeleConsult", "INTEGER", true, 0));
        _columnsOrders.put("appointmentDate", new TableInfo.Column("appointmentDate", "INTEGER", false, 0));
        _columnsOrders.put("appointmentSlot", new TableInfo.Column("appointmentSlot", "TEXT", false, 0));
        _columnsOrders.put("reportHardCopyRequired", new TableInfo.Column("reportHardCopyRequired", "INTEGER", true, 0));
        _columnsOrders.put("reportDeliveryCharge", new TableInfo.Column("reportDeliveryCharge", "REAL", false, 0));
        // category is a NOT NULL text column near the end of the table, so any migration adding it
        // to existing rows must supply a value.
        _columnsOrders.put("category", new TableInfo.Column("category", "TEXT", true, 0));
        _columnsOrders.put("estimateMinDeliveryDay", new TableInfo.Column("estimateMinDeliveryDay", "INTEGER", false, 0));
        _columnsOrders.put("effective_total_discount", new TableInfo.Column("effective_total_discount", "REAL", true, 0));
        _columnsOrders.put("coupon_cashback", new TableInfo.Column("coupon_cashback", "REAL", true, 0));
        _columnsOrders.put("redeemable_coupon_cashback", new TableInfo.Column("redeemable_coupon_cashback", "REAL", true, 0));
        _columnsOrders.put("effective_total_discount_percentage", new TableInfo.Column("effective_total_discount_percentage", "REAL", true, 0));
        _columnsOrders.put("estimateMaxDeliveryDay", new TableInfo.Column("estimateMaxDeliveryDay", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrders = new HashSet<TableInfo.ForeignKey>(1);
        // The only foreign key expected on orders; shipping_address_id and patient_id have none.
        _foreignKeysOrders.add(new TableInfo.ForeignKey("customer", "CASCADE", "NO ACTION",Arrays.asList("customer_id"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesOrders = new HashSet<TableInfo.Index>(1);
        // Expected index for orders.customer_id.
        _indicesOrders.add(new TableInfo.Index("index_orders_customer_id", false, Arrays.asList("customer_id")));
        final TableInfo _infoOrders = new TableInfo("orders", _columnsOrders, _foreignKeysOrders, _indicesOrders);
        final TableInfo _existingOrders = TableInfo.read(_db, "orders");
        if (! _infoOrders.equals(_existingOrders)) {
          throw new IllegalStateException("Migration didn't properly handle orders(com.galvino.launch.data.persistence.Order).\n"
                  + " Expected:\n" + _infoOrders + "\n"
                  + " Found:\n" + _existingOrders);
        }
        // Twenty-seven columns, with empty foreign key and index sets to match a table that has
        // neither.
        final HashMap<String, TableInfo.Column> _columnsOrderItems = new HashMap<String, TableInfo.Column>(27);
        _columnsOrderItems.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsOrderItems.put("order_id", new TableInfo.Column("order_id", "INTEGER", true, 0));
        _columnsOrderItems.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsOrderItems.put("state", new TableInfo.Column("state", "TEXT", false, 0));
        _columnsOrderItems.put("sku", new TableInfo.Column("sku", "TEXT", false, 0));
        _columnsOrderItems.put("quantity;", new TableInfo.Column("quantity;", "INTEGER", true, 0));
        _columnsOrderItems.put("product_name", new TableInfo.Column("product_name", "TEXT", false, 0));
        _columnsOrderItems.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsOrderItems.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0));
        _columnsOrderItems.put("classification", new TableInfo.Column("classification", "TEXT", false, 0));
        _columnsOrderItems.put("sale_price", new TableInfo.Column("sale_price", "REAL", true, 0));
        _columnsOrderItems.put("mrp", new TableInfo.Column("mrp", "REAL", true, 0));
        _columnsOrderItems.put("tax", new TableInfo.Column("tax", "REAL", true, 0));
        _columnsOrderItems.put("discount", new TableInfo.Column("discount", "REAL", true, 0));
        _columnsOrderItems.put("is_verified", new TableInfo.Column("is_verified", "INTEGER", true, 0));
        _columnsOrderItems.put("verifiedBy", new TableInfo.Column("verifiedBy", "INTEGER", false, 0));
        _columnsOrderItems.put("packType", new TableInfo.Column("packType", "TEXT", false, 0));
        _columnsOrderItems.put("packQuantity", new TableInfo.Column("packQuantity", "REAL", false, 0));
        _columnsOrderItems.put("brandName", new TableInfo.Column("brandName", "TEXT", false, 0));
        _columnsOrderItems.put("available_delivery_option", new TableInfo.Column("available_delivery_option", "TEXT", true, 0));
        _columnsOrderItems.put("available_service_type", new TableInfo.Column("available_service_type", "TEXT", true, 0));
        _columnsOrderItems.put("min_delivery_day", new TableInfo.Column("min_delivery_day", "INTEGER", false, 0));
        _columnsOrderItems.put("max_delivery_day", new TableInfo.Column("max_delivery_day", "INTEGER", false, 0));
        _columnsOrderItems.put("stock_availability", new TableInfo.Column("stock_availability", "TEXT", false, 0));
        _columnsOrderItems.put("patient_id", new TableInfo.Column("patient_id", "INTEGER", false, 0));
        _columnsOrderItems.put("patient_first_name", new TableInfo.Column("patient_first_name", "TEXT", false, 0));
        _columnsOrderItems.put("patient_last_name", new TableInfo.Column("patient_last_name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderItems = new TableInfo("order_items", _columnsOrderItems, _foreignKeysOrderItems, _indicesOrderItems);
        final TableInfo _existingOrderItems = TableInfo.read(_db, "order_items");
        if (! _infoOrderItems.equals(_existingOrderItems)) {
          throw new IllegalStateException("Migration didn't properly handle order_items(com.galvino.launch.data.persistence.OrderItem).\n"
                  + " Expected:\n" + _infoOrderItems + "\n"
                  + " Found:\n" + _existingOrderItems);
        }
        // Two columns, both part of the key.
        final HashMap<String, TableInfo.Column> _columnsOrderPrescriptions = new HashMap<String, TableInfo.Column>(2);
        _columnsOrderPrescriptions.put("order_id", new TableInfo.Column("order_id", "INTEGER", true, 1));
        // Position 2 makes prescription_id the second key column after order_id; swapping the
        // positions describes a different key and fails the check.
        _columnsOrderPrescriptions.put("prescription_id", new TableInfo.Column("prescription_id", "INTEGER", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderPrescriptions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderPrescriptions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderPrescriptions = new TableInfo("order_prescriptions", _columnsOrderPrescriptions, _foreignKeysOrderPrescriptions, _indicesOrderPrescriptions);
        final TableInfo _existingOrderPrescriptions = TableInfo.read(_db, "order_prescriptions");
        if (! _infoOrderPrescriptions.equals(_existingOrderPrescriptions)) {
          throw new IllegalStateException("Migration didn't properly handle order_prescriptions(com.galvino.launch.data.persistence.OrderPrescription).\n"
                  + " Expected:\n" + _infoOrderPrescriptions + "\n"
                  + " Found:\n" + _existingOrderPrescriptions);
        }
        // Twelve columns; street2, locality and is_verified come after mobile as in the DDL,
        // though the map's order has no effect on equality.
        final HashMap<String, TableInfo.Column> _columnsOrderShippingAddresses = new HashMap<String, TableInfo.Column>(12);
        _columnsOrderShippingAddresses.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsOrderShippingAddresses.put("customer_id", new TableInfo.Column("customer_id", "INTEGER", true, 0));
        _columnsOrderShippingAddresses.put("full_name", new TableInfo.Column("full_name", "TEXT", false, 0));
        _columnsOrderShippingAddresses.put("street1", new TableInfo.Column("street1", "TEXT", false, 0));
        _columnsOrderShippingAddresses.put("city", new TableInfo.Column("city", "TEXT", false, 0));
        _columnsOrderShippingAddresses.put("state", new TableInfo.Column("state", "TEXT", false, 0));
        _columnsOrderShippingAddresses.put("pincode", new TableInfo.Column("pincode", "INTEGER", true, 0));
        _columnsOrderShippingAddresses.put("country", new TableInfo.Column("country", "TEXT", false, 0));
        _columnsOrderShippingAddresses.put("mobile", new TableInfo.Column("mobile", "TEXT", true, 0));
        _columnsOrderShippingAddresses.put("street2", new TableInfo.Column("street2", "TEXT", false, 0));
        _columnsOrderShippingAddresses.put("locality", new TableInfo.Column("locality", "TEXT", false, 0));
        _columnsOrderShippingAddresses.put("is_verified", new TableInfo.Column("is_verified", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderShippingAddresses = new HashSet<TableInfo.ForeignKey>(1);
        // Cascading reference to customer.id, as in shipping_addresses.
        _foreignKeysOrderShippingAddresses.add(new TableInfo.ForeignKey("customer", "CASCADE", "NO ACTION",Arrays.asList("customer_id"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesOrderShippingAddresses = new HashSet<TableInfo.Index>(1);
        // Expected index for order_shipping_addresses.customer_id.
        _indicesOrderShippingAddresses.add(new TableInfo.Index("index_order_shipping_addresses_customer_id", false, Arrays.asList("customer_id")));
        final TableInfo _infoOrderShippingAddresses = new TableInfo("order_shipping_addresses", _columnsOrderShippingAddresses, _foreignKeysOrderShippingAddresses, _indicesOrderShippingAddresses);
        final TableInfo _existingOrderShippingAddresses = TableInfo.read(_db, "order_shipping_addresses");
        if (! _infoOrderShippingAddresses.equals(_existingOrderShippingAddresses)) {
          throw new IllegalStateException("Migration didn't properly handle order_shipping_addresses(com.galvino.launch.data.persistence.OrderShippingAddress).\n"
                  + " Expected:\n" + _infoOrderShippingAddresses + "\n"
                  + " Found:\n" + _existingOrderShippingAddresses);
        }
        // Nine columns; five of them besides the key are NOT NULL text or integer.
        final HashMap<String, TableInfo.Column> _columnsCarePoints = new HashMap<String, TableInfo.Column>(9);
        _columnsCarePoints.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCarePoints.put("customer_id", new TableInfo.Column("customer_id", "INTEGER", true, 0));
        _columnsCarePoints.put("care_point", new TableInfo.Column("care_point", "INTEGER", true, 0));
        _columnsCarePoints.put("transaction_type", new TableInfo.Column("transaction_type", "TEXT", true, 0));
        _columnsCarePoints.put("display_transaction_type", new TableInfo.Column("display_transaction_type", "TEXT", true, 0));
        _columnsCarePoints.put("display_comment", new TableInfo.Column("display_comment", "TEXT", false, 0));
        _columnsCarePoints.put("cash_type", new TableInfo.Column("cash_type", "TEXT", true, 0));
        _columnsCarePoints.put("transaction_date", new TableInfo.Column("transaction_date", "INTEGER", true, 0));
        _columnsCarePoints.put("expiry_date", new TableInfo.Column("expiry_date", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCarePoints = new HashSet<TableInfo.ForeignKey>(1);
        // Cascading reference to customer.id.
        _foreignKeysCarePoints.add(new TableInfo.ForeignKey("customer", "CASCADE", "NO ACTION",Arrays.asList("customer_id"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCarePoints = new HashSet<TableInfo.Index>(1);
        // Expected index for care_points.customer_id.
        _indicesCarePoints.add(new TableInfo.Index("index_care_points_customer_id", false, Arrays.asList("customer_id")));
        final TableInfo _infoCarePoints = new TableInfo("care_points", _columnsCarePoints, _foreignKeysCarePoints, _indicesCarePoints);
        final TableInfo _existingCarePoints = TableInfo.read(_db, "care_points");
        if (! _infoCarePoints.equals(_existingCarePoints)) {
          throw new IllegalStateException("Migration didn't properly handle care_points(com.galvino.launch.data.persistence.CarePoint).\n"
                  + " Expected:\n" + _infoCarePoints + "\n"
                  + " Found:\n" + _existingCarePoints);
        }
        // Nine columns, none nullable except image_url and mime_type.
        final HashMap<String, TableInfo.Column> _columnsContacts = new HashMap<String, TableInfo.Column>(9);
        _columnsContacts.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsContacts.put("first_name", new TableInfo.Column("first_name", "TEXT", true, 0));
        _columnsContacts.put("last_name", new TableInfo.Column("last_name", "TEXT", true, 0));
        _columnsContacts.put("mobile", new TableInfo.Column("mobile", "TEXT", true, 0));
        _columnsContacts.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0));
        _columnsContacts.put("mime_type", new TableInfo.Column("mime_type", "TEXT", false, 0));
        _columnsContacts.put("is_synced", new TableInfo.Column("is_synced", "INTEGER", true, 0));
        _columnsContacts.put("is_registered", new TableInfo.Column("is_registered", "INTEGER", true, 0));
        _columnsContacts.put("is_invited", new TableInfo.Column("is_invited", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContacts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContacts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContacts = new TableInfo("contacts", _columnsContacts, _foreignKeysContacts, _indicesContacts);
        final TableInfo _existingContacts = TableInfo.read(_db, "contacts");
        if (! _infoContacts.equals(_existingContacts)) {
          // The entity named in the message is LcContact, not a class matching the table name.
          throw new IllegalStateException("Migration didn't properly handle contacts(com.galvino.launch.data.persistence.LcContact).\n"
                  + " Expected:\n" + _infoContacts + "\n"
                  + " Found:\n" + _existingContacts);
        }
        // Four columns; wall_items is the one table whose key column is not the first declared.
        final HashMap<String, TableInfo.Column> _columnsWallItems = new HashMap<String, TableInfo.Column>(4);
        _columnsWallItems.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0));
        _columnsWallItems.put("type", new TableInfo.Column("type", "TEXT", true, 0));
        // Key position 1 with notNull false, because the CREATE statement declares order_id as the
        // key without NOT NULL.
        _columnsWallItems.put("order_id", new TableInfo.Column("order_id", "INTEGER", false, 1));
        _columnsWallItems.put("offer_id", new TableInfo.Column("offer_id", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWallItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWallItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWallItems = new TableInfo("wall_items", _columnsWallItems, _foreignKeysWallItems, _indicesWallItems);
        final TableInfo _existingWallItems = TableInfo.read(_db, "wall_items");
        if (! _infoWallItems.equals(_existingWallItems)) {
          throw new IllegalStateException("Migration didn't properly handle wall_items(com.galvino.launch.data.persistence.WallItem).\n"
                  + " Expected:\n" + _infoWallItems + "\n"
                  + " Found:\n" + _existingWallItems);
        }
        // Nine columns and no constraints beyond the key.
        final HashMap<String, TableInfo.Column> _columnsWallOffers = new HashMap<String, TableInfo.Column>(9);
        _columnsWallOffers.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsWallOffers.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsWallOffers.put("body", new TableInfo.Column("body", "TEXT", true, 0));
        _columnsWallOffers.put("expiry", new TableInfo.Column("expiry", "INTEGER", true, 0));
        _columnsWallOffers.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsWallOffers.put("image_size", new TableInfo.Column("image_size", "TEXT", false, 0));
        _columnsWallOffers.put("action", new TableInfo.Column("action", "TEXT", false, 0));
        _columnsWallOffers.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0));
        _columnsWallOffers.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWallOffers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWallOffers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWallOffers = new TableInfo("wall_offers", _columnsWallOffers, _foreignKeysWallOffers, _indicesWallOffers);
        final TableInfo _existingWallOffers = TableInfo.read(_db, "wall_offers");
        if (! _infoWallOffers.equals(_existingWallOffers)) {
          throw new IllegalStateException("Migration didn't properly handle wall_offers(com.galvino.launch.data.persistence.WallOffer).\n"
                  + " Expected:\n" + _infoWallOffers + "\n"
                  + " Found:\n" + _existingWallOffers);
        }
        // One column, the TEXT key.
        final HashMap<String, TableInfo.Column> _columnsNewsView = new HashMap<String, TableInfo.Column>(1);
        _columnsNewsView.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsView = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewsView = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsView = new TableInfo("news_view", _columnsNewsView, _foreignKeysNewsView, _indicesNewsView);
        final TableInfo _existingNewsView = TableInfo.read(_db, "news_view");
        if (! _infoNewsView.equals(_existingNewsView)) {
          throw new IllegalStateException("Migration didn't properly handle news_view(com.galvino.launch.data.persistence.NewsView).\n"
                  + " Expected:\n" + _infoNewsView + "\n"
                  + " Found:\n" + _existingNewsView);
        }
        // Two columns, id and the NOT NULL like flag.
        final HashMap<String, TableInfo.Column> _columnsNewsLike = new HashMap<String, TableInfo.Column>(2);
        _columnsNewsLike.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsNewsLike.put("like", new TableInfo.Column("like", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsLike = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewsLike = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsLike = new TableInfo("news_like", _columnsNewsLike, _foreignKeysNewsLike, _indicesNewsLike);
        final TableInfo _existingNewsLike = TableInfo.read(_db, "news_like");
        if (! _infoNewsLike.equals(_existingNewsLike)) {
          throw new IllegalStateException("Migration didn't properly handle news_like(com.galvino.launch.data.persistence.NewsLike).\n"
                  + " Expected:\n" + _infoNewsLike + "\n"
                  + " Found:\n" + _existingNewsLike);
        }
        // Two columns, id and the NOT NULL bookmark flag.
        final HashMap<String, TableInfo.Column> _columnsNewsBookmark = new HashMap<String, TableInfo.Column>(2);
        _columnsNewsBookmark.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsNewsBookmark.put("bookmark", new TableInfo.Column("bookmark", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsBookmark = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewsBookmark = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsBookmark = new TableInfo("news_bookmark", _columnsNewsBookmark, _foreignKeysNewsBookmark, _indicesNewsBookmark);
        final TableInfo _existingNewsBookmark = TableInfo.read(_db, "news_bookmark");
        if (! _infoNewsBookmark.equals(_existingNewsBookmark)) {
          throw new IllegalStateException("Migration didn't properly handle news_bookmark(com.galvino.launch.data.persistence.NewsBookmark).\n"
                  + " Expected:\n" + _infoNewsBookmark + "\n"
                  + " Found:\n" + _existingNewsBookmark);
        }
        // Two columns, both NOT NULL text, the last table checked.
        final HashMap<String, TableInfo.Column> _columnsSelectedTags = new HashMap<String, TableInfo.Column>(2);
        _columnsSelectedTags.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsSelectedTags.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSelectedTags = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSelectedTags = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSelectedTags = new TableInfo("selected_tags", _columnsSelectedTags, _foreignKeysSelectedTags, _indicesSelectedTags);
        final TableInfo _existingSelectedTags = TableInfo.read(_db, "selected_tags");
        if (! _infoSelectedTags.equals(_existingSelectedTags)) {
          // The entity named in the message is Tag for the selected_tags table.
          throw new IllegalStateException("Migration didn't properly handle selected_tags(com.galvino.launch.data.persistence.Tag).\n"
                  + " Expected:\n" + _infoSelectedTags + "\n"
                  + " Found:\n" + _existingSelectedTags);
        }
      }
    }, "5aa2363b2a065be906127efc58f000d3", "234f36906877f788cfea9032bb868384");
    // Starts the platform helper's configuration from the context carried in Room's configuration.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    // Uses the database name from Room's configuration, so the file opened matches what the
    // builder was given.
    _sqliteConfig.name(configuration.name);
    // Registers the RoomOpenHelper as the callback, so the platform's create, upgrade and open
    // events reach the delegate methods defined above.
    _sqliteConfig.callback(_openHelper);
    final SupportSQLiteOpenHelper.Configuration _config = _sqliteConfig.build();
    // The factory from the configuration picks the concrete helper; the delegate's callbacks run
    // only once a database is actually obtained from it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_config);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "customer","patients","prescriptions","shipping_addresses","item","orders","order_items","order_prescriptions","order_shipping_addresses","care_points","contacts","wall_items","wall_offers","news_view","news_like","news_bookmark","selected_tags");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread through the base class check, because the deletes and
    // VACUUM below block.
    super.assertNotMainThread();
    // Uses the writable database from the shared open helper, so the deletes run on the same
    // connection that the DAOs and transactions use.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Decides how foreign key checks are relaxed: from LOLLIPOP (API 21) onward they are deferred
    // inside the transaction, below that enforcement is switched off outright.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        // Must run before beginTransaction, because SQLite ignores changes to foreign_keys while a
        // transaction is open.
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // All seventeen deletes share one transaction, so they are committed together or not at all.
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // customer goes first; its cascades already remove rows in patients, shipping_addresses,
      // item, orders, order_shipping_addresses and care_points that reference it, and the
      // following deletes clear whatever remains, including tables with no foreign keys.
      _db.execSQL("DELETE FROM `customer`");
      _db.execSQL("DELETE FROM `patients`");
      _db.execSQL("DELETE FROM `prescriptions`");
      _db.execSQL("DELETE FROM `shipping_addresses`");
      _db.execSQL("DELETE FROM `item`");
      _db.execSQL("DELETE FROM `orders`");
      _db.execSQL("DELETE FROM `order_items`");
      _db.execSQL("DELETE FROM `order_prescriptions`");
      _db.execSQL("DELETE FROM `order_shipping_addresses`");
      _db.execSQL("DELETE FROM `care_points`");
      _db.execSQL("DELETE FROM `contacts`");
      _db.execSQL("DELETE FROM `wall_items`");
      _db.execSQL("DELETE FROM `wall_offers`");
      _db.execSQL("DELETE FROM `news_view`");
      _db.execSQL("DELETE FROM `news_like`");
      _db.execSQL("DELETE FROM `news_bookmark`");
      _db.execSQL("DELETE FROM `selected_tags`");
      // Only marks success; if any delete above threw, this is skipped and endTransaction rolls
      // every delete back.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction even when a delete fails, so the connection is never left inside it.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        // Restores enforcement on older devices whether or not the deletes succeeded.
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped when an outer transaction is still
      // open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Returns one CustomerDao_Impl for the life of this database. The unlocked check serves every
   * call after the first; the second check inside the lock stops two threads that both saw null
   * from each building one. The lock is this object, shared by every accessor below, so creating
   * different DAOs is serialized as well.
   */
  @Override
  public CustomerDao customerDao() {
    if (_customerDao != null) {
      return _customerDao;
    } else {
      synchronized(this) {
        if(_customerDao == null) {
          _customerDao = new CustomerDao_Impl(this);
        }
        return _customerDao;
      }
    }
  }

  /**
   * Same double-checked creation as customerDao(), producing a PatientDao_Impl built on this
   * database.
   */
  @Override
  public PatientDao patientDao() {
    if (_patientDao != null) {
      return _patientDao;
    } else {
      synchronized(this) {
        if(_patientDao == null) {
          _patientDao = new PatientDao_Impl(this);
        }
        return _patientDao;
      }
    }
  }

  /**
   * Returns the single PrescriptionDao_Impl, created under the lock on first use.
   */
  @Override
  public PrescriptionDao prescriptionDao() {
    if (_prescriptionDao != null) {
      return _prescriptionDao;
    } else {
      synchronized(this) {
        if(_prescriptionDao == null) {
          _prescriptionDao = new PrescriptionDao_Impl(this);
        }
        return _prescriptionDao;
      }
    }
  }

  /**
   * Returns the single ShippingAddressDao_Impl, created under the lock on first use.
   */
  @Override
  public ShippingAddressDao shippingAddressDao() {
    if (_shippingAddressDao != null) {
      return _shippingAddressDao;
    } else {
      synchronized(this) {
        if(_shippingAddressDao == null) {
          _shippingAddressDao = new ShippingAddressDao_Impl(this);
        }
        return _shippingAddressDao;
      }
    }
  }

  /**
   * Returns the single MedicineDao_Impl; per the migration check, the Medicine entity is stored in
   * the item table.
   */
  @Override
  public MedicineDao medicineDao() {
    if (_medicineDao != null) {
      return _medicineDao;
    } else {
      synchronized(this) {
        if(_medicineDao == null) {
          _medicineDao = new MedicineDao_Impl(this);
        }
        return _medicineDao;
      }
    }
  }

  /**
   * Returns the single OrderDao_Impl, created under the lock on first use.
   */
  @Override
  public OrderDao orderDao() {
    if (_orderDao != null) {
      return _orderDao;
    } else {
      synchronized(this) {
        if(_orderDao == null) {
          _orderDao = new OrderDao_Impl(this);
        }
        return _orderDao;
      }
    }
  }

  /**
   * Returns the single OrderItemDao_Impl, created under the lock on first use.
   */
  @Override
  public OrderItemDao orderItemDao() {
    if (_orderItemDao != null) {
      return _orderItemDao;
    } else {
      synchronized(this) {
        if(_orderItemDao == null) {
          _orderItemDao = new OrderItemDao_Impl(this);
        }
        return _orderItemDao;
      }
    }
  }

  /**
   * Returns the single OrderPrescriptionDao_Impl, created under the lock on first use.
   */
  @Override
  public OrderPrescriptionDao orderPrescriptionDao() {
    if (_orderPrescriptionDao != null) {
      return _orderPrescriptionDao;
    } else {
      synchronized(this) {
        if(_orderPrescriptionDao == null) {
          _orderPrescriptionDao = new OrderPrescriptionDao_Impl(this);
        }
        return _orderPrescriptionDao;
      }
    }
  }

  /**
   * Returns the single OrderShippingAddressDao_Impl, created under the lock on first use.
   */
  @Override
  public OrderShippingAddressDao orderShippingAddressDao() {
    if (_orderShippingAddressDao != null) {
      return _orderShippingAddressDao;
    } else {
      synchronized(this) {
        if(_orderShippingAddressDao == null) {
          _orderShippingAddressDao = new OrderShippingAddressDao_Impl(this);
        }
        return _orderShippingAddressDao;
      }
    }
  }

  /**
   * Returns the single CarePointDao_Impl, created under the lock on first use.
   */
  @Override
  public CarePointDao carePointDao() {
    if (_carePointDao != null) {
      return _carePointDao;
    } else {
      synchronized(this) {
        if(_carePointDao == null) {
          _carePointDao = new CarePointDao_Impl(this);
        }
        return _carePointDao;
      }
    }
  }

  /**
   * Returns the single ContactDao_Impl, created under the lock on first use.
   */
  @Override
  public ContactDao contactDao() {
    if (_contactDao != null) {
      return _contactDao;
    } else {
      synchronized(this) {
        if(_contactDao == null) {
          _contactDao = new ContactDao_Impl(this);
        }
        return _contactDao;
      }
    }
  }

  /**
   * Returns the single WallItemDao_Impl, created under the lock on first use.
   */
  @Override
  public WallItemDao wallItemDao() {
    if (_wallItemDao != null) {
      return _wallItemDao;
    } else {
      synchronized(this) {
        if(_wallItemDao == null) {
          _wallItemDao = new WallItemDao_Impl(this);
        }
        return _wallItemDao;
      }
    }
  }

  /**
   * Returns the single WallOfferDao_Impl, created under the lock on first use.
   */
  @Override
  public WallOfferDao wallOfferDao() {
    if (_wallOfferDao != null) {
      return _wallOfferDao;
    } else {
      synchronized(this) {
        if(_wallOfferDao == null) {
          _wallOfferDao = new WallOfferDao_Impl(this);
        }
        return _wallOfferDao;
      }
    }
  }

  /**
   * Returns the single NewsViewDao_Impl, created under the lock on first use.
   */
  @Override
  public NewsViewDao newsViewDao() {
    if (_newsViewDao != null) {
      return _newsViewDao;
    } else {
      synchronized(this) {
        if(_newsViewDao == null) {
          _newsViewDao = new NewsViewDao_Impl(this);
        }
        return _newsViewDao;
      }
    }
  }

  /**
   * Returns the single NewsLikeDao_Impl, created under the lock on first use.
   */
  @Override
  public NewsLikeDao newsLikeDao() {
    if (_newsLikeDao != null) {
      return _newsLikeDao;
    } else {
      synchronized(this) {
        if(_newsLikeDao == null) {
          _newsLikeDao = new NewsLikeDao_Impl(this);
        }
        return _newsLikeDao;
      }
    }
  }

  /**
   * Returns the single NewsBookmarkDao_Impl, created under the lock on first use.
   */
  @Override
  public NewsBookmarkDao newsBookmarkDao() {
    if (_newsBookmarkDao != null) {
      return _newsBookmarkDao;
    } else {
      synchronized(this) {
        if(_newsBookmarkDao == null) {
          _newsBookmarkDao = new NewsBookmarkDao_Impl(this);
        }
        return _newsBookmarkDao;
      }
    }
  }

  /**
   * Returns the single SelectedTagsDao_Impl; like the other accessors, the value read inside the
   * lock is returned, so a thread that waited gets the instance another thread just stored.
   */
  @Override
  public SelectedTagsDao selectedTagsDao() {
    if (_selectedTagsDao != null) {
      return _selectedTagsDao;
    } else {
      synchronized(this) {
        if(_selectedTagsDao == null) {
          _selectedTagsDao = new SelectedTagsDao_Impl(this);
        }
        return _selectedTagsDao;
      }
    }
  }
}
