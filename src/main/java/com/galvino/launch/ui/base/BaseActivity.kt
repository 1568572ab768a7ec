/*
 * Base activity that sets the app's locale, reads invitation and promotion data when created, and
 * answers an app-wide refresh event with a forced logout. Attaching wraps the context in the
 * stored language. onCreate then checks the app invite, the Facebook app link and the launch
 * intent's deep link extras, passing results to overridable hooks or to preferences. From onStart
 * it listens on the event bus for the refresh action and shows a dialog whose OK button logs out.
 * Subscriptions handed in through onEvent collect in one CompositeDisposable that onStop disposes
 * and getDisposables recreates on demand.
 */
package com.galvino.launch.ui.base

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast
import com.facebook.applinks.AppLinkData
import com.google.android.gms.appinvite.AppInvite
import com.google.android.gms.appinvite.AppInviteInvitationResult
import com.google.android.gms.appinvite.AppInviteReferral
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.R
import com.galvino.launch.events.AppAction as ActionEvent
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.repository.Repositories
import com.galvino.launch.data.models.Language
import com.galvino.launch.ui.common.Selectable
import com.galvino.launch.ui.home.HomeActivity
import com.galvino.launch.utility.LocaleContextWrapper
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.view.subscribeWithManager
import dagger.android.support.DaggerAppCompatActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.Locale
import javax.inject.Inject

/**
 * Base class for activities
 */
abstract class BaseActivity : DaggerAppCompatActivity(), ItemEventListener, Selectable {
      /**
       * Filled by Dagger in DaggerAppCompatActivity's onCreate, so it is not yet set in
       * attachBaseContext, which reads the language from the application instead.
       */
      @Inject
      lateinit var preferences: AppPreferences

      @Inject
      lateinit var repository: Repositories

      @Inject
      lateinit var rxBus: StickyEventBus<Any>

      companion object

      /**
       * Clears customer data on the io scheduler and handles the outcome on the main thread. On
       * failure the session stays and only a toast appears. On success the session is cleared and
       * HomeActivity starts in a fresh task.
       */
      private fun logout() {
            repository.customer.clearData()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWithManager(this, {
                          Timber.e(it, "Failed to log out")
                          Toast.makeText(this, getString(R.string.err_something_went_wrong), Toast.LENGTH_SHORT).show()
                    }) {
                          preferences.clearSession()
                          val intent = Intent(this, HomeActivity::class.java)
                          // CLEAR_TASK with NEW_TASK removes every activity in the task, so back
                          // from HomeActivity cannot reach screens opened before the logout.
                          intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                          startActivity(intent)
                          finish()
                    }
      }

      /**
       * Adds to the current composite, so the subscription is disposed at the next onStop.
       */
      override fun onEvent(disposable: Disposable) {
            getDisposables().add(disposable)
      }

      /**
       * Called from the invitation callback in onCreate only when the result succeeded, the deep
       * link is non-null, and the activity is neither finishing nor destroyed.
       */
      open fun onAppInviteReceived(deepLinkUrl: String, invitationId: String) {
            /* no-ops */
      }

      /**
       * Called during onCreate with the launch intent's full extras when its is_deep_link_flag
       * extra is true.
       */
      open fun onDeepLinkExtras(parameters: Bundle) {
            /* no-op */
      }

      /**
       * The stored value picks the locale: "HI" in any case gives Hindi, and anything else,
       * including empty, falls back to English. The context is wrapped before super so the
       * activity's resources resolve in that locale. The cast fails unless the application class
       * is GalviNoApplication.
       */
      override fun attachBaseContext(newBase: Context) {
            val application = newBase.applicationContext as GalviNoApplication
            val locale = if (application.storedLanguage.equals(Language.HI.name, true)) {
                  Locale(Language.HI.name, "IN")
            } else {
                  Locale(Language.EN.name, "UK")
            }
            val applied = LocaleContextWrapper.wrap(newBase, locale)
            super.attachBaseContext(applied)
      }

      /**
       * Replaced rather than reused, because a disposed CompositeDisposable disposes anything
       * added to it afterwards at once.
       */
      private var disposables = CompositeDisposable()

      open fun clearDisposables() = getDisposables().dispose()

      /**
       * Example: onStop disposes the composite. The next onStart then gets a new one from this
       * call, so its subscriptions stay live.
       */
      open fun getDisposables(): CompositeDisposable {
            if (disposables.isDisposed) {
                  disposables = CompositeDisposable()
            }
            return disposables
      }

      override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // enableAutoManage ties the client's connection to this activity's lifecycle.
            // Connection failures go to the no-op listener below.
            val googleApiClient = GoogleApiClient.Builder(this)
                    .enableAutoManage(this, ConnectionFailedListener)
                    .addApi(AppInvite.API)
                    .build()

            // With autoLaunchDeepLink false, the deep link is not opened automatically and reaches
            // the app only through this callback.
            AppInvite.AppInviteApi.getInvitation(googleApiClient, this, false)
                    .setResultCallback(object : ResultCallback<AppInviteInvitationResult> {
                          override fun onResult(result: AppInviteInvitationResult) {
                                val status = result.status
                                if (status.isSuccess) {
                                      Timber.d("AppInvite :: Is from app invite: %s", true.toString())
                                      val intent = result.invitationIntent
                                      val deepLink = AppInviteReferral.getDeepLink(intent)
                                      val invitationId = AppInviteReferral.getInvitationId(intent)
                                      // isDestroyed exists only from API 17, so older devices
                                      // check only isFinishing.
                                      if (!isFinishing
                                              && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed) && deepLink != null) {
                                            onAppInviteReceived(deepLink, invitationId)
                                      }
                                } else {
                                      Timber.d("AppInvite :: Is from app invite: %s", false.toString())
                                }
                          }
                    })
            // A promotion code in the launching intent's app link takes priority. Only when there
            // is none is the deferred link fetched asynchronously. In both paths, a missing code
            // leaves the stored invite code unchanged.
            val appLinkData = AppLinkData.createFromActivity(this)
            if (appLinkData != null && appLinkData.promotionCode != null) {
                  preferences.customerInviteCode = appLinkData.promotionCode
            } else {
                  AppLinkData.fetchDeferredAppLinkData(this, object : AppLinkData.CompletionHandler {
                        override fun onDeferredAppLinkDataFetched(deferredData: AppLinkData?) {
                              if (deferredData != null && deferredData.promotionCode != null) {
                                    preferences.customerInviteCode = deferredData.promotionCode
                              }
                        }
                  })
            }
            // Deep link extras passed with the launch intent
            if (intent.getBooleanExtra("is_deep_link_flag", false)) {
                  val extras = intent.extras
                  if (extras != null) {
                        onDeepLinkExtras(extras)
                  }
            }
      }

      private object ConnectionFailedListener : GoogleApiClient.OnConnectionFailedListener {
            override fun onConnectionFailed(connectionResult: ConnectionResult) {
                  /* no-op */
            }
      }

      /**
       * The toolbar's home/up button acts like the back button. Other items go to the superclass.
       */
      override fun onOptionsItemSelected(item: MenuItem): Boolean {
            return when (item.getItemId()) {
                  android.R.id.home -> {
                        onBackPressed()
                        true
                  }
                  else -> super.onOptionsItemSelected(item)
            }
      }

      override fun onStart() {
            super.onStart()
            // Subscribed on every start, since onStop disposes it. Only ACTION_REFRESH_APP events
            // pass the filter. The dialog's OK button is what calls logout().
            rxBus.observeOfType(ActionEvent::class)
                    .filter(RefreshActionFilter)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWithManager(this, {
                          Timber.w("Unable to restart app on token refresh fail")
                    }) {
                          // A new dialog is built for each refresh event. Because it cannot be
                          // cancelled, back presses and outside taps do not dismiss it, and only
                          // OK closes it, which runs logout().
                          val dialog = AlertDialog.Builder(this)
                          dialog.setTitle(getString(R.string.error_in_auth))
                          dialog.setMessage(getString(R.string.error_in_auth_content))
                          dialog.setCancelable(false)
                          dialog.setPositiveButton(android.R.string.ok, { _, _ ->
                                logout()
                          })
                          dialog.show()
                    }
      }

      /**
       * Disposes before super.onStop. The next getDisposables call replaces the composite.
       */
      override fun onStop() {
            clearDisposables()
            super.onStop()
      }

      /**
       * Removes the inset between the navigation icon and the title, then sets the title to 16sp
       * in Lato Regular. The title view is read by reflection from the private mTitleTextView
       * field. If the field is not declared on the toolbar's own class, or is still null, the
       * exception is caught and logged, and the title keeps its default look.
       */
      override fun setSupportActionBar(toolbar: Toolbar?) {
            super.setSupportActionBar(toolbar)
            if (toolbar != null) {
                  toolbar.setContentInsetStartWithNavigation(0)
                  try {
                        val f = toolbar.javaClass.getDeclaredField("mTitleTextView")
                        f.isAccessible = true
                        val titleTextView = f.get(toolbar) as TextView
                        titleTextView.setTextSize(16f)
                        val font = ResourcesCompat.getFont(this, R.font.lato_regular)
                        if (font != null) {
                              titleTextView.setTypeface(font)
                        }
                  } catch (e: Exception) {
                        Timber.e(e, "Problem in getting text view in toolbar")
                  }
            }
      }

      /**
       * Passes only the ACTION_REFRESH_APP instance, compared by identity.
       */
      private object RefreshActionFilter : Predicate<ActionEvent> {
            override fun test(it: ActionEvent): Boolean = it === ActionEvent.ACTION_REFRESH_APP
      }
}
