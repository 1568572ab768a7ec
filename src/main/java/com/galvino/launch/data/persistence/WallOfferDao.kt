package com.galvino.launch.data.persistence

import io.reactivex.Flowable

interface WallOfferDao {

    fun insert(wallOffer: WallOffer): Long

    fun delete(wallOffer: WallOffer): Int

    /**
     * Returns a WallOffer directly, while selectAll wraps its list in Flowable.
     */
    fun selectById(id: Long): WallOffer

    fun selectAll(): Flowable<List<WallOffer>>

    fun deleteById(id: Long): Int

    fun deleteAll(): Int

    fun insertAll(wallOffers: List<WallOffer>): List<Long>
}
