/*
 * Exercises each Room DAO of the app's database against a real SQLite file under Robolectric, one
 * group of tables per test. open builds the database through openDatabase and inserts customer 7
 * first, because the patients and addresses built here use customer id 7, and the address foreign
 * key needs that row to exist. Every write, and every read that returns a plain value, goes
 * through io because Room rejects the main thread. Flowable reads are taken with blockingFirst or
 * test(). The builders patient, address and contact fill fixed values, so each assertion varies
 * only ids and the fields under test.
 */
package com.galvino.launch.data.persistence

import android.database.sqlite.SQLiteConstraintException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DaoTest {
    private lateinit var db: Database

    @Before
    fun open() {
        db = openDatabase()
        io { db.customerDao().insert(Customer(id = 7, mobile = "9800000007")) }
    }

    @After
    fun close() = db.close()

    private fun patient(id: Long, first: String) = Patient(id, 7, first, null, "9800000001", "Male", 40, null, "EN", null, 1, 2)

    private fun address(id: Long, customerId: Long = 7) =
        ShippingAddress(id, customerId, "Asha Rao", "12 MG Road", null, "Civil Lines", "Jaipur", "Rajasthan", 302006, "INDIA", "9800000002", true, 1, 2, "a@b.c")

    private fun contact(id: Long, mobile: String, synced: Boolean = false) =
        LcContact(id, "First$id", "Last", mobile, null, "vnd.android.cursor.item/phone_v2", synced)

    @Test
    fun patientsAndPrescriptionsAreStoredReadUpdatedAndJoinedToOrders() {
        val dao = db.patientDao()
        io { dao.insertAll(listOf(patient(1, "asha"), patient(2, "ravi"))) }
        // The row is stored as "asha" and getName returns "Asha", so the first letter comes back
        // capitalised.
        assertEquals("Asha", io { dao.selectById_(1) }.getName())
        io { dao.update(patient(2, "raghav")) }
        // After update the Flowable returns a row equal to the object passed in, so every column
        // was written.
        assertEquals(patient(2, "raghav"), dao.selectById(2).blockingFirst())
        // deleteById reports the number of rows it removed: 1 here.
        assertEquals(1, io { dao.deleteById(1) })
        assertEquals(listOf(2L), dao.selectAll().blockingFirst().map { it.id })

        val prescriptions = db.prescriptionDao()
        io { prescriptions.insertAll(listOf(Prescription(10, 2, "r/10", "10.jpg", null, "s3://10"), Prescription(11, 2, null, null, 5, "s3://11"))) }
        // The same pair of order 500 and prescription 11 is inserted twice. The read below finds
        // one id and deleteAll removes one row, so the pair is kept only once.
        io { db.orderPrescriptionDao().insertAll(listOf(OrderPrescription(500, 11), OrderPrescription(500, 11))) }
        // The lookup through order links returns only prescription 11, because prescription 10 has
        // no link to order 500.
        assertEquals(listOf(11L), io { prescriptions.selectByOrderId_(500) }.map { it.id })
        assertEquals(2, prescriptions.selectByPatientId(2).blockingFirst().size)
        assertEquals(Prescription(11, 2, null, null, 5, "s3://11"), prescriptions.selectById(11).blockingFirst().single())
        assertEquals(1, io { db.orderPrescriptionDao().deleteAll() })
        // The links are cleared first. Then both prescriptions of patient 2 are removed, giving 2.
        assertEquals(2, io { prescriptions.deleteAll() })
    }

    @Test
    fun addressesFollowTheirCustomerAndOrderAddressesStandAlone() {
        val dao = db.shippingAddressDao()
        io { dao.insert(address(1)) }
        // The nullable columns isVerified and email can be set back to null by update.
        io { dao.update(address(1).copy(city = "Delhi", isVerified = null, email = null)) }
        val stored = dao.selectById(1).blockingFirst()
        assertEquals("Delhi", stored.city)
        assertNull(stored.isVerified)
        // the customer_id foreign key is enforced, and deleting the customer cascades
        assertTrue(runCatching { io { dao.insert(address(2, customerId = 99)) } }.exceptionOrNull() is SQLiteConstraintException)

        val orderAddresses = db.orderShippingAddressDao()
        val orderAddress = OrderShippingAddress(3, 7, "Asha", "12 MG Road", "Jaipur", "Rajasthan", 302006, "INDIA", "9800000002", null, null, false)
        io { orderAddresses.insertAll(listOf(orderAddress)) }
        assertEquals(orderAddress, io { orderAddresses.selectById_(3) })
        assertNull(io { orderAddresses.selectById_(4) })
        // Deleting the missing id 4 returns 0 and deleting id 3 returns 1, so the sum is 1.
        assertEquals(1, io { orderAddresses.deleteById(4) + orderAddresses.deleteById(3) })
        // Removing customer 7 cascades to its shipping addresses.
        io { db.customerDao().delete(7) }
        assertEquals(0, dao.selectAll().blockingFirst().size)
        // The table is empty because row 3 was deleted above.
        assertTrue(db.orderShippingAddressDao().selectAll().blockingFirst().isEmpty())
    }

    @Test
    fun contactsKeepTheirMarksWhenReadAgainAndSelectByMarks() {
        val dao = db.contactDao()
        io { dao.insertAll(listOf(contact(1, "9811111111"), contact(2, "9822222222", synced = true), contact(3, "9833333333"))) }
        // Rows are marked where the mobile is in the list. Contacts 1 and 3 match, the third
        // number matches no row, so 2 rows change.
        assertEquals(2, io { dao.markRegisteredWhereIdInMobileIn(true, listOf("9811111111", "9833333333", "9899999999")) })
        assertEquals(1, io { dao.markInvitedWhereIdInMobileIn(true, listOf("9822222222")) })
        // the address book is read again: stored marks stay
        io { dao.insertAll(listOf(contact(1, "9811111111"), contact(4, "9844444444"))) }
        // Contacts 1 and 3 are registered, so the unregistered ones are 2 and 4, in id order.
        assertEquals(listOf(2L, 4L), dao.selectAllWhereRegistered(false).blockingFirst().map { it.id })
        assertTrue(dao.selectAllWhereRawIdIn(listOf(2L)).blockingFirst().single().invited)
        // The unsynced contacts are 1, 3 and 4. Offset 1 skips contact 1 and limit 2 returns 3 and
        // 4.
        assertEquals(listOf(3L, 4L), dao.selectAllWhereSyncedLimitOffset(false, 2, 1).blockingFirst().map { it.id })
        assertEquals(listOf(2L), dao.selectAllWhereSynced(true).blockingFirst().map { it.id })
        // Delete by entity matches on the primary key only, so the empty mobile still removes
        // contact 4.
        assertEquals(1, io { dao.delete(contact(4, "")) })
        // Contacts 1, 2 and 3 remain, one row per raw id.
        assertEquals(3, dao.selectAllGroupRawId().blockingFirst().size)
    }

    @Test
    fun contactListFlowableEmitsAgainAfterAChange() {
        // The Flowable emits the current table at once, then again after a write to it.
        val updates = db.contactDao().selectAll().test()
        updates.awaitCount(1, {}, 5000)
        io { db.contactDao().insert(contact(9, "9899999999")) }
        updates.awaitCount(2, {}, 5000)
        // The first emission is the empty table and the second holds the one inserted contact.
        assertEquals(listOf(0, 1), updates.values().map { it.size })
        updates.dispose()
    }

    @Test
    fun wallItemsComeByPriorityAndOffersById() {
        val items = db.wallItemDao()
        // The first constructor value is the priority, and the items are inserted out of order as
        // 2, 3, 1.
        io { items.insertAll(listOf(WallItem(2, "ORDER", 100, null), WallItem(3, "ORDER", 101, null), WallItem(1, "OFFER", null, 5))) }
        // selectAll returns the items sorted by ascending priority.
        assertEquals(listOf(1L, 2L, 3L), items.selectAll().blockingFirst().map { it.priority })
        assertEquals(1, io { items.deleteByOrderId(100) })
        assertEquals(1, io { items.delete(WallItem(3, "ORDER", 101, null)) })

        val offers = db.wallOfferDao()
        io { offers.insert(WallOffer(5, "Flat 20%", "On medicines", 99, null, null, "app://cart")) }
        // A second insert with id 5 replaces the first, so the title read back is the later one.
        io { offers.insert(WallOffer(5, "Flat 25%", "On medicines", 99, null, null, null)) }
        assertEquals("Flat 25%", io { offers.selectById(5) }.title)
        assertEquals(1, io { offers.deleteById(5) })
        assertEquals(0, offers.selectAll().blockingFirst().size)
    }

    @Test
    fun newsMarksReplaceByIdAndDeleteByIds() {
        // Three rows with two distinct ids leave two rows, so the duplicate adds nothing.
        io { db.newsViewDao().insert(NewsView("n1"), NewsView("n1"), NewsView("n2")) }
        assertEquals(2, db.newsViewDao().selectAll().blockingFirst().size)

        val likes = db.newsLikeDao()
        io { likes.insert(NewsLike.like("n1")) }
        // The unlike row replaces the like row under the same id.
        io { likes.insert(NewsLike.unlike("n1")) }
        assertEquals(false, io { likes.selectById("n1") }.like)
        io { likes.insertAll(listOf(NewsLike.like("n2"), NewsLike.like("n3"))) }
        // n9 matches no row, so only n1 and n2 are counted, and n3 stays.
        assertEquals(2, io { likes.deleteByIds(listOf("n1", "n2", "n9")) })

        val bookmarks = db.newsBookmarkDao()
        io { bookmarks.insert(NewsBookmark.bookmark("n1")) }
        assertEquals(1, io { bookmarks.deleteById("n1") })
        // A second delete of the same id finds nothing and returns 0.
        assertEquals(0, io { bookmarks.deleteById("n1") })
    }

    @Test
    fun selectedTagsUpsertFallsThroughToUpdate() {
        val dao = db.selectedTagsDao()
        // Subscribed before the writes, so the Flowable is already open when they happen.
        val selected = dao.selectAll().test()
        io { dao.insertAll(listOf(Tag("t1", "Diabetes"), Tag("t2", "Heart"))) }
        // insert skips a row whose id already exists and returns -1, as Room does for an ignored
        // row.
        assertEquals(-1L, io { dao.insert(Tag("t1", "Sugar")) })
        // upsert turns that ignored insert into an update of t1.
        io { dao.upsert(Tag("t1", "Sugar")) }
        assertEquals(1, io { dao.deleteById("t2") })
        // Waits for at least one emission before the final state is read with blockingFirst.
        selected.awaitCount(1, {}, 5000)
        assertEquals(listOf(Tag("t1", "Sugar")), dao.selectAll().blockingFirst())
        selected.dispose()
    }
}
