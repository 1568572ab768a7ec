/*
 * Receives FCM token refresh callbacks, saves each new non-null token in AppPreferences and passes
 * it to Freshchat, the Facebook app events logger and WebEngage, in that order. Dagger fills the
 * injected fields in onCreate, and serviceInjector exposes the injected service injector.
 */
package com.galvino.launch

import android.app.Service

import com.freshchat.consumer.sdk.Freshchat
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.FirebaseInstanceIdService
import com.galvino.launch.utility.preferences.AppPreferences
import com.webengage.sdk.android.WebEngage

import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasServiceInjector

import javax.inject.Inject

import timber.log.Timber

class FirebaseInstanceService : FirebaseInstanceIdService(), HasServiceInjector {

    @Inject
    lateinit var preferenceUtility: AppPreferences

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Service>

    private fun saveToken(token: String) {
        preferenceUtility.saveFcmToken(token)
    }

    override fun serviceInjector(): AndroidInjector<Service> = fragmentDispatchingAndroidInjector

    override fun onCreate() {
        // Injection must run before super.onCreate and before onTokenRefresh reads
        // preferenceUtility, which is lateinit and would throw if it were still unset.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onTokenRefresh() {
        // An exception from any call stops the calls after it. For example, if Freshchat throws,
        // the token stays saved but Facebook and WebEngage don't receive it; the error is only
        // logged.
        try {
            val refreshedToken = FirebaseInstanceId.getInstance().token
            if (refreshedToken != null) {
                saveToken(refreshedToken)
                Freshchat.getInstance(this)
                        .setPushRegistrationToken(refreshedToken)
                com.facebook.appevents.AppEventsLogger.setPushNotificationsRegistrationId(refreshedToken)
                WebEngage.get().setRegistrationID(refreshedToken)
            }
        } catch (e: Exception) {
            Timber.e(e, "Problem in registering user")
        }

    }
}
