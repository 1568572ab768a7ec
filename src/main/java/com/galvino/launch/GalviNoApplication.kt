/*
 * Sets up the app process. It builds the Dagger graph that fills the injected fields, then starts
 * crash reporting, logging, Firebase, attribution tracking, a global RxJava error handler,
 * notification channels, Freshchat and WebEngage. AppPreferences is the shared state: onCreate may
 * clear its Auth values, and syncUserIdentity reads the signed-in customer from it and sends the
 * stored FCM token to the backend, setting fcmTokenSynced on success so later calls skip the
 * request.
 */
package com.galvino.launch

import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.support.multidex.MultiDex
import android.support.v7.app.AppCompatDelegate

import com.crashlytics.android.Crashlytics
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.freshchat.consumer.sdk.Freshchat
import com.freshchat.consumer.sdk.FreshchatConfig
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.iid.FirebaseInstanceId
import com.galvino.launch.data.api.Api
import com.galvino.launch.di.component.AppComponentImpl
import com.galvino.launch.data.models.FcmCustomer
import com.galvino.launch.utility.DeviceId
import com.galvino.launch.utility.CrashlyticsTree
import com.galvino.launch.utility.notification.NotificationChannels
import com.galvino.launch.utility.preferences.AppPreferences
import com.webengage.sdk.android.PushChannelConfiguration
import com.webengage.sdk.android.WebEngage
import com.webengage.sdk.android.WebEngageActivityLifeCycleCallbacks
import com.webengage.sdk.android.WebEngageConfig

import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy

import dagger.android.AndroidInjector
import dagger.android.DaggerApplication

import io.fabric.sdk.android.Fabric

import javax.inject.Inject

import timber.log.Timber

class GalviNoApplication : DaggerApplication() {

    @Inject
    lateinit var preferences: AppPreferences
    /**
     * Reads preferences on each access, so it works only after injection has run.
     */
    val storedLanguage: String
        get() = preferences.language

    @Inject
    lateinit var restApi: Api

    @Inject
    lateinit var channels: NotificationChannels

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Installed before onCreate so that classes in secondary dex files can load when the rest
        // of startup uses them.
        MultiDex.install(this)
    }

    override fun applicationInjector(): AndroidInjector<out DaggerApplication> {
        // DaggerApplication calls this from its onCreate; inject(this) fills preferences, restApi
        // and channels.
        val appComponent = AppComponentImpl.builder().application(this).build()
        appComponent.inject(this)
        return appComponent
    }

    /**
     * Does nothing unless customerAuthenticated is set. It then clears firstTimeAppStart, sends
     * the name and number to the chat, crash and analytics services, and tries the FCM token sync.
     */
    fun syncUserIdentity() {
        val freshChat = Freshchat.getInstance(this)
        val freshchatUser = freshChat.user
        if (preferences.customerAuthenticated) {
            preferences.firstTimeAppStart = false
            freshchatUser.setFirstName(preferences.customerName)
            // The country code is fixed to +91 and passed separately from the stored mobile
            // number.
            freshchatUser.setPhone("+91", preferences.customerMobileNumber)
            val freshChatDate = Freshchat.getInstance(applicationContext)
            freshChatDate.setUser(freshchatUser)

            Crashlytics.setUserIdentifier(preferences.customerId.toString() + "")
            Crashlytics.setString("PhoneNumber", preferences.customerMobileNumber)
            Crashlytics.setUserName(preferences.customerName)

            // Firebase Analytics uses the mobile number as the user id, while Crashlytics above
            // uses customerId.
            FirebaseAnalytics.getInstance(this).setUserId(preferences.customerMobileNumber)
            FirebaseAnalytics.getInstance(this).setUserProperty("Name", preferences.customerName)

            Answers.getInstance().logCustom(
                    CustomEvent("LoginData")
                            .putCustomAttribute("Name", preferences.customerName)
                            .putCustomAttribute("PhoneNumber", preferences.customerMobileNumber))
            // This is the only call site of the private syncFcmToken, so the token is synced only
            // for an authenticated customer.
            syncFcmToken()
        }
    }

    private fun syncFcmToken() {
        // Skipped when fcmTokenSynced is set or no token is stored.
        if (!preferences.fcmTokenSynced) {
            if (preferences.fcmToken.isNotBlank()) {
                // customerId is captured when the Single is built, but the request rereads
                // preferences.customerId when the lambda runs on the io thread.
                val fcmSync = Single.just(preferences.customerId)
                        .flatMapCompletable({customerId ->
                            val deviceId = DeviceId.resolve(applicationContext)
                            // Joins the device id and type with ":-:". For example, id abc and
                            // type X give "abc:-:X", and a null result from resolve gives
                            // "null:-:null".
                            val fcmCustomer = FcmCustomer(customerId,
                                    "${deviceId?.id}:-:${deviceId?.type}",
                                preferences.fcmToken,
                                preferences.customerMobileNumber,
                                preferences.customerName)
                            restApi.updateCustomerFcmToken(preferences.customerId,
                            fcmCustomer)
                        })
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                // The arguments are onError, then onComplete. fcmTokenSynced is set only on
                // success, so a failed request runs again on the next syncUserIdentity call.
                fcmSync.subscribeBy(FcmErrorHandler::logError, {
                    preferences.fcmTokenSynced = true
                })
            }
        }
    }

    override fun onCreate() {
        // Must come first because DaggerApplication injects the fields here, and preferences and
        // channels below are lateinit.
        super.onCreate()
        Fabric.with(this, Crashlytics(), Answers())
        Timber.plant(CrashlyticsTree())
        FirebaseApp.initializeApp(this)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        try {
            // Passes Firebase's current token, if it has one, to WebEngage on every start; a
            // failure is logged and startup continues.
            val refreshedToken = FirebaseInstanceId.getInstance().token
            if (refreshedToken != null) {
                WebEngage.get().setRegistrationID(refreshedToken)
            }
        } catch (e: Exception) {
            Timber.e(e, "Problem in registering user")
        }

        // Starts attribution tracking with a listener whose callbacks do nothing.
        com.appsflyer.AppsFlyerLib.getInstance()
                .init("YOUR_APPSFLYER_DEV_KEY", NoOpAttributionListener(), this)
                .startTracking(this)

        // Receives errors that RxJava cannot deliver, such as those raised after a subscriber has
        // disposed. Without a handler, RxJava 2 sends them to the thread's uncaught exception
        // handler, which crashes the app.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(RxErrorLogger)

        // A stored access token without customerAuthenticated clears the whole Auth preference
        // scope.
        if (preferences.accessToken.isNotBlank()) {
            if (!preferences.customerAuthenticated) {
                preferences.clearByType(AppPreferences.VALUES.Auth)
            }
        }
        channels.createChannels()
        configureFreshchat()
        configureWebEngage()
    }

    private fun configureFreshchat() {
        val freshchatConfig = FreshchatConfig("YOUR_FRESHCHAT_APP_ID",
                "YOUR_FRESHCHAT_APP_KEY")
        freshchatConfig.isCameraCaptureEnabled = true
        freshchatConfig.isGallerySelectionEnabled = true
        Freshchat.getInstance(applicationContext).init(freshchatConfig)
    }

    private fun configureWebEngage() {
        // Names the WebEngage push channel from app_name, describes it with a string resource and
        // sets default importance.
        val channelConfiguration = PushChannelConfiguration.Builder()
                .setNotificationChannelName(getString(R.string.app_name))
                .setNotificationChannelDescription(getString(R.string.web_engage_channel_desc))
                .setNotificationChannelImportance(NotificationManager.IMPORTANCE_DEFAULT)
                .build()
        val webEngageConfig = WebEngageConfig.Builder()
                .setWebEngageKey("YOUR_WEBENGAGE_LICENSE_CODE") // Property Key of WebEngage
                .setDebugMode(false) // Debug mode. Disable it before publishing.
                .setPushSmallIcon(R.drawable.ic_galvino_notification) // notification small icon
                .setPushLargeIcon(R.drawable.ic_galvino_notification) // notification large icon
                .setPushAccentColor(Color.parseColor("#7cb342"))
                .setDefaultPushChannelConfiguration(channelConfiguration) // Notification channel configuration.
                .build()

        // WebEngage gets its configuration only through these activity lifecycle callbacks; no
        // other setup call is made for it here.
        registerActivityLifecycleCallbacks(WebEngageActivityLifeCycleCallbacks(this, webEngageConfig))
    }
}
