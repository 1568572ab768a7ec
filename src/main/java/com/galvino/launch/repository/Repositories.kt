/*
 * Groups the app's feature repositories into one injectable singleton, so a consumer takes a
 * single dependency and reaches each repository through its property.
 */
package com.galvino.launch.repository

import com.galvino.launch.repository.cart.CartRepository
import javax.inject.Inject
import javax.inject.Singleton

/**
 * All twelve repositories come from the injector, and this class holds them without adding logic,
 * so adding one means a new constructor parameter here.
 */
@Singleton
class Repositories @Inject constructor(val customer: CustomerRepository,
                                       val shippingAddress: ShippingAddressRepository,
                                       val patient: PatientRepository,
                                       val medicine: MedicineRepository,
                                       val order: OrderRepository,
                                       val wall:WallRepository,
                                       val wallet: WalletRepository,
                                       val contacts: ContactRepository,
                                       val cart: CartRepository,
                                       val nova:NewsRepository,
                                       val location: TopCitiesRepository,
                                       val lab:LabCartRepository)
