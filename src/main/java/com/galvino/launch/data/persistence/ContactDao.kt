package com.galvino.launch.data.persistence

import io.reactivex.Flowable

/**
 * Select methods return their lists wrapped in Flowable, while delete, mark and insert methods return
 * plain Int or Long values.
 */
interface ContactDao {

  fun delete(lcContact: LcContact) : Int

  fun insertAll(lcContacts: List<LcContact>): List<Long>

  fun deleteAll(): Int

  fun selectAll(): Flowable<List<LcContact>>

  /**
   * Limit and offset are Long, not Int.
   */
  fun selectAllWhereSyncedLimitOffset(sync: Boolean, limit: Long, offset: Long) : Flowable<List<LcContact>>

  fun markRegisteredWhereIdInMobileIn(isRegistered: Boolean, mobiles: List<String>) : Int

  fun markInvitedWhereIdInMobileIn(isInvited: Boolean, mobiles: List<String>) : Int

  fun selectAllWhereRawIdIn(raw_id: List<Long>) : Flowable<List<LcContact>>

  fun selectAllWhereRegistered(isRegistered: Boolean) : Flowable<List<LcContact>>

  fun selectAllWhereSynced(sync: Boolean): Flowable<List<LcContact>>

  fun selectAllGroupRawId(): Flowable<List<LcContact>>

  fun insert(lcContact : LcContact) : Long

}
