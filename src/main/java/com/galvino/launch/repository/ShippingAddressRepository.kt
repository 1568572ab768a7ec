/*
 * Manages the customer's shipping addresses, plus the pin code and locality lookups used when
 * filling them in. The address list goes through RxHelper.fetchListWithCache, which is given the
 * local DAO query, the remote fetch and a save function. Single-address create and update call the
 * API and then write the server's returned address into the local table. Lookup by id reads only
 * the database, so it sees just what a fetch, create or update has stored.
 */
package com.galvino.launch.repository

import com.galvino.launch.data.api.Api
import com.galvino.launch.data.models.AddressListResponse
import com.galvino.launch.data.models.AddressResponse
import com.galvino.launch.data.models.Locality
import com.galvino.launch.data.models.LocalityResponse
import com.galvino.launch.data.persistence.Database
import com.galvino.launch.data.persistence.ShippingAddress
import com.galvino.launch.utility.RxHelper
import com.galvino.launch.utility.preferences.AppPreferences
import io.reactivex.Flowable
import io.reactivex.functions.Function

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ShippingAddressRepository @Inject constructor(private val database: Database,
                                                    private val restApi: Api,
                                                    private val preferences: AppPreferences) {


    // Emits the fetched addresses and stores them in the local database
    private fun createInsertSaveAction(): io.reactivex.functions.Function<List<ShippingAddress>, Flowable<List<ShippingAddress>>> {
        // A fresh Function is returned on each call and closes over the repository's database. The
        // insertAll runs only after the one-item Flowable has passed the list downstream.
        return object:Function<List<ShippingAddress>,Flowable<List<ShippingAddress>>>{
            override fun apply(shippingAddresses: List<ShippingAddress>)=
                    Flowable.just(shippingAddresses)
                            .doAfterNext {
                                val shippingAddressDao=database.shippingAddressDao()
                                shippingAddressDao.insertAll(shippingAddresses)
                            }
        }
    }
    /**
     * The remote list is unwrapped by ShippingAddressListMapper before it reaches the helper, so
     * the save action receives plain ShippingAddress entities.
     */
    fun getShippingAddresses() =
            RxHelper.fetchListWithCache(database.shippingAddressDao().selectAll(),
                    restApi.getAllAddresses(preferences.customerId)
                            .map(ShippingAddressListMapper)
                            .toFlowable(),
                    createInsertSaveAction())

    /**
     * No network request is made, so the result depends on what has already been stored here.
     */
    fun getShippingAddressById(id:Long)=
            database.shippingAddressDao().selectById(id)

    fun createAddress(address: ShippingAddress)=
            restApi.createAddress(preferences.customerId,address)
            .toFlowable()
            .map(ShippingAddressResponseMapper)
            .doAfterNext {
                val addressDao=database.shippingAddressDao()
                addressDao.insert(it)
            }

    /**
     * Returns the API response unmapped, so callers deal with its wrapper type.
     */
    fun getPinCodeDetails(pinCode:String)=
                restApi.getPinCodeDetails(pinCode)
                        .toFlowable()


    /**
     * Arguments go straight to the API, and the mapper keeps only paginatedLocality.localities,
     * dropping any paging data in the response.
     */
    fun getLocalities(state:String,city:String,page:Long,locality:String)=
            restApi.getLocalityDetails(state,city,page,locality)
                    .toFlowable()
                    .map(LocalityListMapper)

    /**
     * The server path id comes from address.id, so the address must already have an id, and the
     * stored row is replaced with the server's returned copy.
     */
    fun updateAddress(address: ShippingAddress)=
            restApi.updateAddress(preferences.customerId,address.id ,address)
            .toFlowable()
            .map(ShippingAddressUpdateMapper)
            .doAfterNext {
                val addressDao=database.shippingAddressDao()
                addressDao.update(it)
            }

    private object ShippingAddressResponseMapper:Function<AddressResponse,ShippingAddress>{
        override fun apply(it: AddressResponse)=
                it.shippingAddress
    }

    private object ShippingAddressListMapper:Function<AddressListResponse,List<ShippingAddress>>{
        override fun apply(it: AddressListResponse)=
                it.shippingAddresses
    }

    private object LocalityListMapper:Function<LocalityResponse,List<Locality>>{
        override fun apply(it: LocalityResponse)=
                it.paginatedLocality.localities
    }

    private object ShippingAddressUpdateMapper:Function<AddressResponse,ShippingAddress>{
        override fun apply(it: AddressResponse)=
                it.shippingAddress
    }
}
