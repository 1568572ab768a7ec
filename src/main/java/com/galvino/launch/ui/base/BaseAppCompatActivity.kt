/*
 * Dialog fragment base that injects itself through Dagger on attach and serves as the injector for
 * its child fragments. RxJava subscriptions passed through onEvent go into a CompositeDisposable.
 * onDestroyView disposes that composite, and getDisposables replaces it on next use, so a
 * recreated view starts with a live container.
 */
package com.galvino.launch.ui.base

import android.content.Context
import android.support.v4.app.Fragment
import android.view.View
import android.support.v7.app.AppCompatDialogFragment
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.AndroidSupportInjection
import dagger.android.support.HasSupportFragmentInjector
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import javax.inject.Inject

open class BaseAppCompatActivity : AppCompatDialogFragment(), HasSupportFragmentInjector, ItemEventListener {
      @Inject
      lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>
      /**
       * Protected and JvmField, so subclasses can read it directly. Reading it directly skips the
       * replacement that getDisposables performs.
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
            // Injection follows super.onAttach, so @Inject fields are set before onCreate runs.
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
