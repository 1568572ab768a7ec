package com.galvino.launch.data.viewModels

import android.arch.lifecycle.ViewModelProvider
import dagger.Binds
import dagger.Module

/**
 * The ViewModelProvider.Factory every screen injects; its map holds one entry per ViewModel.
 */
@Module
abstract class ViewModelModule {

    @Binds
    abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory
}
