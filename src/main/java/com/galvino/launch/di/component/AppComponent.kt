/*
 * Sets up the app-wide Dagger component. The listed modules supply the graph, and each
 * `@Singleton` binding exists once for the component's life. The Builder must receive the
 * Application before `build()`, because modules such as Providers and ApiModule take that instance
 * as their Application.
 */
package com.galvino.launch.di.component

import android.app.Application
import com.galvino.launch.AppModule
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.data.viewModels.ViewModelModule
import com.galvino.launch.injection.subcomponents.ActivityBindingModule
import com.galvino.launch.injection.subcomponents.ActivityBindingModule2
import com.galvino.launch.injection.subcomponents.ActivityBindingsModule
import com.galvino.launch.injection.subcomponents.ApiModule
import com.galvino.launch.injection.subcomponents.DatabaseModule
import com.galvino.launch.injection.subcomponents.FragmentBindingModule
import com.galvino.launch.injection.subcomponents.Providers
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule
import dagger.android.AndroidInjector
import dagger.android.DaggerApplication
import javax.inject.Singleton

@Singleton
@Component(
    modules = [AndroidInjectionModule::class,
        Providers::class,
        ActivityBindingModule::class,
        FragmentBindingModule::class,
        ActivityBindingsModule::class,
        ActivityBindingModule2::class,
        AppModule::class,
        ApiModule::class,
        DatabaseModule::class,
        ViewModelModule::class]
)
/**
 * Extends `AndroidInjector<DaggerApplication>`, so the dagger.android setup can inject the app
 * through the generic inject method as well as the typed one below.
 */
interface AppComponent : AndroidInjector<DaggerApplication> {
    fun inject(application: GalviNoApplication)

    @Component.Builder
    interface Builder {
        // Puts the given Application into the graph as a binding with no module method behind it;
        // the Context binding in Providers is built on it.
        @BindsInstance
        fun application(application: Application): Builder

        fun build(): AppComponent
    }
}
