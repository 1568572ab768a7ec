/*
 * Room database definition that registers seventeen entity tables at schema version 8. It exposes
 * one abstract accessor per DAO, seventeen in all, and Room supplies their implementations when it
 * builds the database.
 */
package com.galvino.launch.data.persistence

import android.arch.persistence.room.RoomDatabase

/**
 * Room checks the stored schema against these entities when it opens the database. Changing a
 * listed entity's columns therefore requires raising the version number and providing a migration
 * path for existing installs.
 */
@android.arch.persistence.room.Database(entities = [(Customer::class), (ShippingAddress::class), (Tag::class), (Patient::class), (NewsBookmark::class), (NewsLike::class), (NewsView::class), (WallItem::class),
    (Order::class), (OrderItem::class), (OrderPrescription::class), (OrderShippingAddress::class), (LcContact::class), (Prescription::class),
    (Medicine::class), (WallOffer::class), (CarePoint::class)
], version = 8)
abstract class Database : RoomDatabase() {
    abstract fun customerDao(): CustomerDao
    abstract fun shippingAddressDao(): ShippingAddressDao
    abstract fun orderDao(): OrderDao
    abstract fun orderItemDao(): OrderItemDao
    abstract fun orderPrescriptionDao(): OrderPrescriptionDao
    abstract fun orderShippingAddressDao(): OrderShippingAddressDao
    abstract fun patientDao(): PatientDao
    abstract fun prescriptionDao(): PrescriptionDao
    abstract fun medicineDao(): MedicineDao
    abstract fun newsBookmarkDao(): NewsBookmarkDao
    abstract fun newsLikeDao(): NewsLikeDao
    abstract fun newsViewDao(): NewsViewDao
    abstract fun wallItemDao(): WallItemDao
    abstract fun wallOfferDao(): WallOfferDao
    abstract fun carePointDao(): CarePointDao
    abstract fun contactDao(): ContactDao
    abstract fun selectedTagsDao(): SelectedTagsDao
}
