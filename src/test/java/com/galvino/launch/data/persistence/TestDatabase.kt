package com.galvino.launch.data.persistence

import android.app.Application
import com.galvino.launch.injection.subcomponents.DatabaseModule
import com.galvino.launch.utility.preferences.AppPreferences
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.robolectric.RuntimeEnvironment

/** Opens galvino.db the way DatabaseModule provides it, with every migration registered. */
fun openDatabase(app: Application = RuntimeEnvironment.getApplication()): Database {
    val module = DatabaseModule()
    val preferences = AppPreferences(app.getSharedPreferences("test_prefs", 0), Moshi.Builder().add(KotlinJsonAdapterFactory()).build())
    val callback = module.provideDatabaseCallback(app, module.provideOldDbOpenHelper(app), preferences)
    val migrations = setOf(module.provideMigration1To2(), module.provideMigration2To3(), module.provideMigration3To4(),
        module.provideMigration4To5(), module.provideMigration5To6(), module.provideMigration6To7(), module.provideMigration7To8())
    return module.provideDatabase(app, callback, migrations)
}

/** Room refuses the main thread, so each DAO call runs on the io scheduler and is awaited. */
fun <T> io(block: () -> T): T = Single.fromCallable { listOf(block()) }.subscribeOn(Schedulers.io()).blockingGet()[0]
