package com.galvino.launch.data.persistence

import io.reactivex.Flowable as f_2

/**
 * Select methods return their lists wrapped in f_2, while delete, mark and insert methods return
 * plain Int or Long values.
 */
interface ContactDao {

  fun delete(lcContact: LcContact) : Int

  fun insertAll(lcContacts: List<LcContact>): List<Long>

  fun deleteAll(): Int

  fun selectAll(): f_2<List<LcContact>>

  /**
   * Limit and offset are Long, not Int.
   */
  fun selectAllWhereSyncedLimitOffset(sync: Boolean, limit: Long, offset: Long) : f_2<List<LcContact>>

  fun markRegisteredWhereIdInMobileIn(isRegistered: Boolean, mobiles: List<String>) : Int

  fun markInvitedWhereIdInMobileIn(isInvited: Boolean, mobiles: List<String>) : Int

  fun selectAllWhereRawIdIn(raw_id: List<Long>) : f_2<List<LcContact>>

  fun selectAllWhereRegistered(isRegistered: Boolean) : f_2<List<LcContact>>

  fun selectAllWhereSynced(sync: Boolean): f_2<List<LcContact>>

  fun selectAllGroupRawId(): f_2<List<LcContact>>

  fun insert(lcContact : LcContact) : Long

}
