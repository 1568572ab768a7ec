/*
 * Supplies app-wide helpers and platform services. Context is bound to the Application from
 * AppComponent's builder, and each provider here that needs a Context takes that one, so they all
 * hold the application context, not an Activity. Every companion provider is `@Singleton`: its
 * object is made on first request and then reused.
 */
package com.galvino.launch.injection.subcomponents

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.utility.ContactsReader
import com.galvino.launch.utility.notification.NotificationChannels
import com.galvino.launch.utility.schedulers.AppSchedulers
import com.galvino.launch.utility.schedulers.SchedulerProvider
import com.webengage.sdk.android.User
import com.webengage.sdk.android.WebEngage
import dagger.Binds
import dagger.Module
import dagger.Provides
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import javax.inject.Named
import javax.inject.Singleton

@Module
abstract class Providers {

    @Binds
    abstract fun bindContext(application: Application): Context

    @Module
    companion object {
        @Provides
        @Singleton
        @JvmStatic
        fun provideEventBus(): StickyEventBus<Any> {
            return StickyEventBus()
        }

        @Provides
        @Singleton
        @JvmStatic
        fun provideNotificationChannels(context: Context): NotificationChannels {
            return NotificationChannels(context)
        }

        @Provides
        @Singleton
        @JvmStatic
        fun provideSchedulerProvider(): SchedulerProvider {
            return AppSchedulers()
        }

        @Provides
        @Singleton
        @JvmStatic
        fun providePhoneNumberUtil(context: Context): PhoneNumberUtil {
            return PhoneNumberUtil.createInstance(context)
        }

        @Provides
        @Singleton
        @JvmStatic
        fun provideContactsReader(context: Context): ContactsReader {
            return ContactsReader(context)
        }

        @Provides
        @Singleton
        @JvmStatic
        fun provideWebEngageUser(): User {
            // `WebEngage.get()` returns the SDK's shared instance, so the SDK must be set up
            // before anything first injects User; the result is then cached.
            return WebEngage.get().user()
        }

        @Provides
        @Singleton
        @JvmStatic
        fun provideSmsRetriever(context: Context): SmsRetrieverClient {
            // Play services SMS Retriever client, which reads verification SMS without the SMS
            // permission.
            return SmsRetriever.getClient(context)
        }

        @Provides
        @Singleton
        @JvmStatic
        @Named("DEFAULT_PREFS")
        fun provideDefaultPrefs(context: Context): SharedPreferences {
            // Private-mode file named after the package, exposed only under `DEFAULT_PREFS`, so
            // other SharedPreferences bindings can exist alongside it.
            return context.getSharedPreferences("com.galvino.launch", Context.MODE_PRIVATE)
        }
    }


}
