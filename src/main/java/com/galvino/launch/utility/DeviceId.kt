/*
 * Resolves one process-wide device identifier. It prefers the Google Play advertising ID and falls
 * back to the Android secure-settings ID. The companion caches a single instance behind a fair
 * lock. The first call stores the Android ID. Each call that still holds an Android ID retries the
 * advertising lookup. Once an advertising ID is stored, later calls return it without taking the
 * lock.
 */
package com.galvino.launch.utility

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException

import timber.log.Timber

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class DeviceId private constructor(val type: IdType, val id: String?) {

    enum class IdType {
        ANDROID_ID, GOOGLE_PLAY_AD_ID
    }

    companion object {

        private var instance: DeviceId? = null
        private val lock = ReentrantLock(true)

        @SuppressLint("HardwareIds")
        fun resolve(context: Context): DeviceId? {

            // The lock is skipped only when an advertising ID is already cached. An Android-ID
            // result means an earlier advertising lookup failed, so it is tried again.
            if (instance == null || instance!!.type == IdType.ANDROID_ID) {
                lock.withLock {
                    // We will assume that Google Play ID is not going to change
                    if (instance == null) {
                        // First time this was called ?
                        // Get Android ID from the Secure class
                        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                        // The fallback is stored before the advertising lookup, so a lookup that
                        // fails or throws still leaves this Android-ID instance in place.
                        instance = DeviceId(IdType.ANDROID_ID, androidId)
                    }


                    if (instance!!.type == IdType.ANDROID_ID)
                            try {
                                val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                                val adId = advertisingIdInfo.id
                                // Whatever value the lookup returns is kept and the type switches,
                                // so later calls stop retrying.
                                instance = DeviceId(IdType.GOOGLE_PLAY_AD_ID, adId)
                            }
                            catch (e: GooglePlayServicesNotAvailableException) {
                                Timber.i("Not a Google Play device, using Android identifier")
                            }
                            catch (e: GooglePlayServicesRepairableException) {
                                Timber.i("Google Play version does not support Advertising Id, using Android " +
                                        "identifier.")
                            }
                            catch (e: IllegalStateException) {
                                Timber.w("AdvertisingIdentifier.newInstance() can not be called from the main " +
                                        "thread.")
                                // This handler comes before the generic one so the exception
                                // reaches the caller instead of being swallowed. The instance
                                // keeps the Android ID set above.
                                throw e
                            }
                            catch (e: Exception) {
                                Timber.w("Couldn't Get Advertising identifier, defaulting to Android identifier." +
                                        "  Error : " + e)
                            }
                    }
                }




            return instance

        }
    }
}
