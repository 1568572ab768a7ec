/*
 * Fragment base that gets its dependencies from Dagger on attach and acts as the injector for
 * child fragments. onEvent collects subscriptions into a CompositeDisposable that onDestroyView
 * disposes. getDisposables then swaps in a new one, so subscriptions made for a recreated view are
 * not disposed straight away.
 */
package com.galvino.launch.ui.base

import android.content.Context
import android.support.v4.app.Fragment
import android.view.View
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.AndroidSupportInjection
import dagger.android.support.HasSupportFragmentInjector
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * Base class for fragments
 */
abstract class BaseFragment : Fragment(), HasSupportFragmentInjector, ItemEventListener {
    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>
    /**
     * Direct access skips getDisposables' replacement, so after onDestroyView this field may hold
     * a disposed composite.
     */
    @JvmField protected var disposables = CompositeDisposable()
    open fun clearDisposables() = getDisposables().dispose()
    /** The view from onCreateView; only call it while the view exists. */
    fun requireView(): View = view!!
    open fun getDisposables(): CompositeDisposable {
        if (disposables.isDisposed) {
            disposables = CompositeDisposable()
        }
        return disposables
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    override fun onEvent(disposable: Disposable) {
        getDisposables().add(disposable)
    }

    override fun supportFragmentInjector(): DispatchingAndroidInjector<Fragment> {
        return fragmentDispatchingAndroidInjector
    }

    override fun onDestroyView() {
        clearDisposables()
        super.onDestroyView()
    }
}
