package com.galvino.launch.utility.view

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.Fragment

/**
 * With a null factory, the default provider scoped to this fragment is used.
 */
fun <T : ViewModel> Fragment.getFragmentViewModel(modelClass: Class<T>, factory: ViewModelProvider.Factory?): T =
    (if (factory != null) ViewModelProviders.of(this, factory).get(modelClass) else null) ?: ViewModelProviders.of(this).get(modelClass)

/**
 * Only when a factory is given is the model shared through the host activity.
 */
fun <T : ViewModel> Fragment.getActivityViewModel(modelClass: Class<T>, factory: ViewModelProvider.Factory?): T =
    (if (factory != null) ViewModelProviders.of(requireActivity(), factory).get(modelClass) else null) ?: ViewModelProviders.of(this).get(modelClass)
