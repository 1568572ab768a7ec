package com.galvino.launch.data.persistence

import io.reactivex.Flowable as f_2

interface WallOfferDao {

    fun insert(wallOffer: WallOffer): Long

    fun delete(wallOffer: WallOffer): Int

    /**
     * Returns a WallOffer directly, while selectAll wraps its list in f_2.
     */
    fun selectById(id: Long): WallOffer

    fun selectAll(): f_2<List<WallOffer>>

    fun deleteById(id: Long): Int

    fun deleteAll(): Int

    fun insertAll(wallOffers: List<WallOffer>): List<Long>
}
