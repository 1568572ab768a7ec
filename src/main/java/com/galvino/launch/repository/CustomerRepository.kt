/*
 * Keeps the signed-in customer in step across the remote API, the local database and app
 * preferences. The login paths (Truecaller, OTP verification and account creation) share one
 * sequence: store access data, mark the customer authenticated, save them to preferences, move the
 * guest pharmacy and lab carts to the account through a zip of both transfers, then start a
 * detached user-stream subscription whose errors are only logged. The Truecaller and OTP paths
 * clear auth preferences when subscribed, and on any error they clear both session and auth
 * preferences. getCustomer feeds getCustomer-based flows such as verifyOtp and
 * fetchCustomerIfIncomplete. clearData wipes the local tables inside one database transaction.
 */
package com.galvino.launch.repository

import android.content.Context
import android.net.Uri
import com.galvino.launch.data.api.Api
import com.galvino.launch.data.api.AuthApi
import com.galvino.launch.data.models.CarePointsAmount
import com.galvino.launch.data.models.Cart
import com.galvino.launch.data.models.Membership
import com.galvino.launch.data.models.OTPResponse
import com.galvino.launch.data.models.Optional
import com.galvino.launch.data.models.ReferredCount
import com.galvino.launch.data.models.TrueCaller
import com.galvino.launch.data.models.UploadResponse
import com.galvino.launch.data.persistence.Customer
import com.galvino.launch.data.persistence.Database
import com.galvino.launch.events.OtpReadEvent
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.utility.RxHelper
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.view.resolveFilePath
import com.galvino.launch.repository.cart.CartRepository
import com.truecaller.android.sdk.TrueProfile
import id.zelory.compressor.Compressor
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import timber.log.Timber
import java.io.File
import java.sql.SQLException
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.Pair

/**
 * Singleton, so every injected caller shares the same preferences, database and cart repositories
 * through this instance.
 */
@Singleton
class CustomerRepository @Inject constructor(
    private val context: Context,
    private val cartRepository: CartRepository,
    private val novaRepository: NewsRepository,
    private val labCartRepository: LabCartRepository,
    private val database: Database,
    private val api: Api,
    private val authApi: AuthApi,
    private val bus: StickyEventBus<Any>,
    private val preferences: AppPreferences,
    private val phoneUtil: PhoneNumberUtil,
) {

    fun getCustomer(): Flowable<Customer> {

        // The DAO emits a list; it is turned into an Optional so an empty table still emits, as an
        // empty Optional, instead of producing no value.
        val db = database.customerDao().getCustomer()
            .flatMap {
                if (it.isEmpty()) {
                    Flowable.just(Optional<Customer>())
                } else {
                    Flowable.just(Optional(it.first()))
                }
            }

        // The mobile number is read when getCustomer() is called, not when the stream is
        // subscribed, so callers must save the number first.
        val server = api.getCustomerByNumber(preferences.customerMobileNumber)
            .toFlowable()
            .map { response ->
                response.payload
            }

        // Every customer returned by the server is upserted into the database and saved to
        // preferences before it is emitted; distinctUntilChanged then drops consecutive customers
        // that are equal.
        return RxHelper.fetchWithCache(db, server, Function<Customer, Flowable<Customer>> { customer ->
            Flowable.just(customer).doOnNext {
                database.customerDao().upsert(it)
                preferences.saveCustomer(it)
            }
        }).distinctUntilChanged()
    }


    /**
     * Creates the account remotely, then runs the shared login sequence; the customer is emitted
     * only after both cart transfers have emitted.
     */
    fun createCustomer(customer: Customer): Flowable<Customer> {
        return api.createCustomer(customer)
            .toFlowable()
            .map { response ->
                response.payload
            }
            .doOnNext {
                // Authentication is flagged before the cart transfers, which run after this step
                // and fail the whole stream if either one errors.
                preferences.customerAuthenticated = true
                preferences.saveCustomer(it)
                database.customerDao().upsert(it)
            }
            .flatMap { customer ->
                Flowable.zip(
                    cartRepository.transferCart(),
                    labCartRepository.transferLabCart(),
                    BiFunction<Optional<Cart>, Optional<Cart>, Pair<Optional<Cart>, Optional<Cart>>> { t1, t2 -> Pair(t1, t2) }
                ).map { customer }
            }
            .doOnNext {
                // Detached subscription: its disposable is not kept and its failure is only
                // logged, so it never delays or fails the returned customer.
                novaRepository.getUserStream()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribeBy(onError = { throwable ->
                        Timber.e(throwable, "Failed to login into nova while verifying OTP")
                    })
            }
    }

    /**
     * Uploads the image first and puts the returned code on a copy of the customer; with a null
     * uri the Optional is empty and the copy's profileImageId is set to null.
     */
    fun updateCustomerWithImage(customer: Customer, uri: Uri?): Flowable<Customer> {
        return uploadProfileImage(uri).flatMap {
            val steadyPicture = it.value
            val customerX = customer.copy(profileImageId = steadyPicture?.code)
            // The customer id comes from preferences here, whereas updateCustomer uses
            // customer.id.
            api.updateCustomer(
                preferences.customerId,
                customerX
            ).toFlowable()
        }.map { customerResponse ->
            customerResponse.payload
        }.doOnNext {
            preferences.saveCustomer(it)
            // Uses update rather than the upsert used by the login paths.
            database.customerDao().update(it)
        }
    }


    /**
     * Resolves the uri to a file path, compresses the file and uploads it as multipart; a null uri
     * skips all of this and emits an empty Optional.
     */
    private fun uploadProfileImage(uri: Uri?): Flowable<Optional<UploadResponse>> {
        return if (uri == null) {
            Flowable.just(Optional<UploadResponse>(null))
        } else {
            Flowable
                .create<String>({ emitter ->
                    val path = uri.resolveFilePath(context)
                    // An unresolvable uri fails the stream, so updateCustomerWithImage emits an
                    // error and nothing is saved.
                    if (path == null) {
                        emitter.onError(RuntimeException("Picture not found, null path"))
                    } else {
                        emitter.onNext(path)
                        emitter.onComplete()
                    }
                }, BackpressureStrategy.BUFFER)
                .flatMap { path ->
                    Compressor(context).compressToFileAsFlowable(File(path))
                }
                .flatMap { imageFile ->
                    val uploadedImageRequestBody = RequestBody.create(MediaType.parse("image/*"), imageFile)
                    // The multipart field is named "file" and keeps the compressed file's name.
                    val uploadImage = MultipartBody.Part.createFormData("file", imageFile.name, uploadedImageRequestBody)
                    api.uploadPhoto("consumer", uploadImage).toFlowable()
                }
                .map {
                    Optional(it.uploadResponse)
                }
        }
    }

    /**
     * Exchanges the Truecaller payload and signature for access data and, when the account exists,
     * a customer.
     */
    fun loginWithTrueCaller(profile: TrueProfile): Flowable<Optional<Customer>> {
        return api.sendTrueCallerData(TrueCaller(profile.payload, profile.signature, profile.signatureAlgorithm))
            .map {
                it.payload
            }
            .toFlowable()
            .doOnSubscribe {
                // Clear auth preferences before requesting new access data
                preferences.clearByType(AppPreferences.VALUES.Auth)
            }
            .doOnNext {
                // Parsed with "IN" as the default region, and only the national number is kept;
                // for example "+919876543210" is stored as 9876543210. A number that cannot be
                // parsed throws here, which ends in the doOnError cleanup.
                val number = phoneUtil.parse(profile.phoneNumber, "IN")
                preferences.customerMobileNumber = number.nationalNumber.toString()

                // Save the access token to persistent preference
                preferences.saveAccessData(it.accessData)
            }
            .doOnNext { customer ->
                if (customer.customer != null) {
                    // The customer row is written even before authentication is flagged below.
                    database.customerDao().upsert(customer.customer!!)
                }
            }
            .flatMap { data ->
                if (data.customer != null) {
                    // A non-null customer means the number is already registered, so the shared
                    // login sequence runs.
                    return@flatMap Flowable.just(data.customer)
                        .doOnNext {
                            preferences.customerAuthenticated = true
                            preferences.saveCustomer(it!!)
                        }
                        .flatMap { customer ->
                            Flowable.zip(
                                cartRepository.transferCart(),
                                labCartRepository.transferLabCart(),
                                BiFunction<Optional<Cart>, Optional<Cart>, Pair<Optional<Cart>, Optional<Cart>>> { t1, t2 -> Pair(t1, t2) }
                            ).map { customer }
                        }
                        .doOnNext {
                            novaRepository.getUserStream()
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribeBy(onError = { throwable ->
                                    Timber.e(throwable, "Failed to login into nova while verifying with Truecaller")
                                })
                        }
                        .map { Optional(it) }
                } else {
                    // An unregistered number emits an empty Optional; access data is kept but the
                    // customer is not marked authenticated.
                    return@flatMap Flowable.just(Optional<Customer>(null))
                }
            }
            .doOnError {
                // Clear the session and auth data when this observable fails
                preferences.clearByType(AppPreferences.VALUES.Session, AppPreferences.VALUES.Auth)
            }
    }

    fun sendOtp(phoneNumber: String): Flowable<OTPResponse> {
        // Drops any sticky OtpReadEvent so a code read for an earlier request is not delivered
        // again.
        bus.removeStickyOfType(OtpReadEvent::class)
        return authApi.sendOTPRequest(phoneNumber).toFlowable()
    }

    /**
     * Verifies the code, stores the number and tokens, and when loginIfRegistered is set loads the
     * customer and runs the shared login sequence.
     */
    fun verifyOtp(phoneNumber: String, pinCode: String, loginIfRegistered: Boolean): Flowable<Optional<Customer>> {
        return authApi.verifyOTP("password", phoneNumber, pinCode)
            .toFlowable()
            .doOnSubscribe {
                // Clear auth preferences before requesting new access data
                preferences.clearByType(AppPreferences.VALUES.Auth)
            }
            .doOnNext {
                // Save the access token to persistent preference
                preferences.customerMobileNumber = phoneNumber
                // The number is saved in this step, before getCustomer is called in the next step,
                // because getCustomer reads it when the request is built.
                preferences.saveAccessData(it)
            }
            .flatMap {
                // With loginIfRegistered false only tokens and the number are stored, and an empty
                // Optional is emitted.
                if (loginIfRegistered) {
                    // getCustomer is not limited with take(1) here, so every customer it emits
                    // repeats the save, cart transfer and user-stream subscription.
                    getCustomer()
                        .doOnNext {
                            preferences.customerAuthenticated = true
                            preferences.saveCustomer(it)
                        }
                        .flatMap { customer ->
                            Flowable.zip(
                                cartRepository.transferCart(),
                                labCartRepository.transferLabCart(),
                                BiFunction<Optional<Cart>, Optional<Cart>, Pair<Optional<Cart>, Optional<Cart>>> { t1, t2 -> Pair(t1, t2) }
                            ).map { customer }
                        }
                        .doOnNext {
                            novaRepository.getUserStream()
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribeBy(onError = { throwable ->
                                    Timber.e(throwable, "Failed to login into nova while verifying OTP")
                                })
                        }
                        .map { Optional(it) }
                } else {
                    Flowable.just(Optional<Customer>(null))
                }
            }
            .doOnError {
                // Clear the session and auth data when this observable fails
                preferences.clearByType(AppPreferences.VALUES.Session, AppPreferences.VALUES.Auth)
            }
    }

    /**
     * The default argument is read from preferences on each call; both requests must succeed,
     * otherwise the Single fails and neither database column is written.
     */
    fun syncWalletAndReferrals(customerId: Long = preferences.customerId): Single<Pair<CarePointsAmount, ReferredCount>> {
        return Single.zip(
            api.getCarePointsAmount(customerId).map { it.carePointsAmount },
            api.getReferredCount(customerId).map { it.referredCount },
            BiFunction { carePoints: CarePointsAmount, referredCount: ReferredCount ->
                return@BiFunction Pair(carePoints, referredCount)
            }
        ).doOnSuccess {
            // The wallet column receives the bonus value of the care points amount.
            database.customerDao().updateWalletAmountById(customerId, it.first.bonus)
            database.customerDao().updateReferredCountById(customerId, it.second.count)
        }
    }

    fun getMembership(): Flowable<Membership> {
        // Looked up by the stored mobile number, not by customer id.
        return api.getMembershipDetails(preferences.customerMobileNumber)
            .map { it.membership }
            .toFlowable()
    }

    /**
     * Sends the update for customer.id, then writes the server's version to the database and
     * preferences.
     */
    fun updateCustomer(customer: Customer): Flowable<Customer> {
        return api.updateCustomer(customer.id, customer)
            .toFlowable()
            .map { response ->
                response.payload
            }
            .doOnNext {
                database.customerDao().update(it)
                preferences.saveCustomer(it)
            }
    }

    /**
     * Takes only the first customer from getCustomer and refetches from the server when key
     * profile fields are missing.
     */
    fun fetchCustomerIfIncomplete(): Flowable<Customer> {
        return getCustomer()
            .take(1)
            .flatMap { customer ->
                when {
                    // A blank or null referral URL or code triggers a refetch, but gender triggers
                    // one only when it is non-null and blank; a null gender alone returns the
                    // customer unchanged.
                    customer.referralUrl.isNullOrBlank() ||
                            customer.referralCode.isNullOrBlank() ||
                            customer.gender?.isBlank() == true -> {
                        api.getCustomerByNumber(preferences.customerMobileNumber).toFlowable().map {
                            it.payload
                        }.doOnNext {
                            preferences.saveCustomer(it)
                            database.customerDao().upsert(it)
                        }.onErrorReturn {
                            // If the refetch fails, the customer already loaded is emitted instead
                            // of an error.
                            customer
                        }
                    }
                    else -> {
                        Flowable.just(customer)
                    }
                }
            }

    }

    fun clearData(): Flowable<Boolean> {
        // Deletes the customer-related tables and clears session preferences in one transaction,
        // then clears the cart and signs out of the news service.
        return Flowable.create<Boolean>({ emitter ->
            database.beginTransaction()
            var success = false

            try {
                database.customerDao().deleteAll()
                database.patientDao().deleteAll()
                database.prescriptionDao().deleteAll()
                database.shippingAddressDao().deleteAll()
                database.medicineDao().deleteAll()

                // delete orders
                database.orderDao().deleteAll()
                database.orderItemDao().deleteAll()
                database.orderPrescriptionDao().deleteAll()
                database.orderShippingAddressDao().deleteAll()

                database.carePointDao().deleteAll()
                database.contactDao().deleteAll()
                database.wallItemDao().deleteAll()
                database.wallOfferDao().deleteAll()
                database.newsViewDao().deleteAll()
                database.newsLikeDao().deleteAll()
                database.newsBookmarkDao().deleteAll()

                preferences.clearByType(AppPreferences.VALUES.Session)

                // Marked successful before the cart and sign-out calls, so if those throw, the
                // deletions still commit but success stays false and an error is emitted.
                database.setTransactionSuccessful()

                // clear cart
                cartRepository.clearCart()
                // nova sign out
                novaRepository.signOut()
                success = true // if all above happened without errors
            } catch (e: Exception) {
                Timber.e(e, "Failed to delete tables")
            } finally {
                // Always ends the transaction; it commits only if setTransactionSuccessful was
                // reached.
                database.endTransaction()
            }

            // The result is emitted only after the transaction has ended, so subscribers never see
            // true while the transaction is still open.
            if (success) {
                emitter.onNext(true)
                emitter.onComplete()
            } else {
                emitter.onError(SQLException("Failed to delete tables"))
            }

        }, BackpressureStrategy.BUFFER)
    }
}
