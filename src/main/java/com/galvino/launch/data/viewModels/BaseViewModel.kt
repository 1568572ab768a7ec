/*
 * A base ViewModel that collects the Rx subscriptions reported through onEvent and disposes all of
 * them when the ViewModel is cleared.
 */
package com.galvino.launch.data.viewModels

import android.arch.lifecycle.ViewModel
import com.galvino.launch.ui.base.ItemEventListener
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BaseViewModel : ViewModel(), ItemEventListener {
    private var disposables = CompositeDisposable()
    override fun onCleared() {
        clearDisposables()
        super.onCleared()
    }

    override fun onEvent(disposable: Disposable) {
        getDisposables().add(disposable)
    }


    fun clearDisposables() {
        getDisposables().dispose()
    }

    /**
     * A disposed CompositeDisposable disposes anything added to it later, so a new one takes its
     * place after clearDisposables.
     */
    fun getDisposables(): CompositeDisposable {
        if (disposables.isDisposed) {
            disposables = CompositeDisposable()
        }
        return disposables
    }
}
