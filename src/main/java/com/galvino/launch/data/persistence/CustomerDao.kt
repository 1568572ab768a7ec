/*
 * Room data-access object for the Customer table. The insert, update and delete methods return
 * Room's result, which is the new row id or the count of rows affected. The two list reads return
 * Flowables that Room re-emits whenever the table changes. upsert builds on insert and update
 * inside one transaction.
 */
package com.galvino.launch.data.persistence

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.Transaction
import android.arch.persistence.room.Update
import io.reactivex.Flowable

@Dao
abstract class CustomerDao {

    /**
     * IGNORE leaves an existing row with the same id untouched and returns -1 instead of throwing.
     * upsert depends on that -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(customer: Customer): Long

    @Update
    abstract fun update(customer: Customer): Int

    @Query("delete from Customer where id = :id")
    abstract fun delete(id: Long): Int

    @Query("select * from Customer")
    abstract fun getCustomer(): Flowable<MutableList<Customer>>

    @Query("select * from Customer where id = :id")
    abstract fun getCustomerById(id: Long): Flowable<MutableList<Customer>>

    @Query("delete from Customer")
    abstract fun deleteAll(): Int


    @Query("UPDATE Customer set wallet_amount = :walletAmount Where id = :id ")
    abstract fun updateWalletAmountById(id: Long, walletAmount: Long): Int

    @Query("UPDATE Customer set referred_count = :referredCount Where id = :id ")
    abstract fun updateReferredCountById(id: Long, referredCount: Long): Int

    @Query("Select referral_code From Customer Where id = :id")
    abstract fun getReferralCodeById(id: Long): String

    @Transaction
    open fun upsert(customer: Customer) {
        val id = insert(customer)
        // A result of -1 means the id was already present, so update overwrites that row with this
        // object. Any other result means the insert already stored it. @Transaction keeps the
        // insert and update together as one atomic step.
        if (id == -1L) {
            update(customer)
        }
    }
}
