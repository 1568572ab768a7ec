/*
 * ViewModel, LiveData and ActionBar helpers that share one lookup path for activity-scoped models
 * and lifecycle-bound observation.
 */
package com.galvino.launch.utility.view

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.FragmentActivity
import android.support.v7.app.ActionBar

fun <T : ViewModel> FragmentActivity.getViewModel(
        modelClass: Class<T>,
        factory: ViewModelProvider.Factory?
): T {
    // A non-null factory builds the model; null falls back to the default provider. Either way the
    // instance is scoped to this activity and kept across configuration changes.
    return factory?.let { ViewModelProviders.of(this, it)[modelClass] }
            ?: ViewModelProviders.of(this)[modelClass]
}

/**
 * Plain-function form, callable from Java as getViewModelOf, that delegates to the extension
 * above.
 */
@JvmName("getViewModelOf")
fun <T : ViewModel> getViewModel(activity: FragmentActivity, modelClass: Class<T>, factory: ViewModelProvider.Factory?): T =
        activity.getViewModel(modelClass, factory)

/**
 * Observation stops when this owner is destroyed, and body receives each value on the main thread.
 */
fun <T, L : LiveData<T>> LifecycleOwner.observe(liveData: L, body: (T?) -> Unit) {
    liveData.observe(this, LiveDataObserver(body))
}

fun ActionBar.setTitleWithBack(screenTitle: String) {
    setDisplayHomeAsUpEnabled(true)
    setTitle(screenTitle)
}
