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
 * The model is shared through the host activity; with a null factory, the activity's default
 * provider is used.
 */
fun <T : ViewModel> Fragment.getActivityViewModel(modelClass: Class<T>, factory: ViewModelProvider.Factory?): T =
    (if (factory != null) ViewModelProviders.of(requireActivity(), factory).get(modelClass) else null) ?: ViewModelProviders.of(requireActivity()).get(modelClass)
