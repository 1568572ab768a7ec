/*
 * Hosts the main screen: a non-swipeable ViewPager of up to five pages driven by a bottom
 * navigation bar, under a toolbar that shows a cart badge, the selected location and a login
 * prompt. onCreate does the one-time setup: push topics, the update check, WebEngage login, the
 * FCM token cache, the default location and the constants fetch. It then opens the tab named by
 * the OPEN_PAGE extra. onStart sets the page count for the current auth state and subscribes to
 * the sticky event bus and the cart stream. showTab, the navigation listener and the bus handlers
 * map menu ids to pager positions (0 home, 1 news, 2 refill, 3 orders, 4 profile), and the
 * page-change listener adjusts the toolbar and FAB for the new position.
 */
package com.galvino.launch.ui.home

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.design.internal.BottomNavigationItemView
import android.support.design.internal.BottomNavigationMenuView
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView
import com.github.javiersantos.appupdater.AppUpdater
import com.github.javiersantos.appupdater.enums.Display
import com.github.javiersantos.appupdater.enums.UpdateFrom
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.data.api.Api
import com.galvino.launch.events.AppAction
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.ui.auth.register.RegisterActivity
import com.galvino.launch.ui.base.BaseActivity
import com.galvino.launch.ui.deeplink.AppDeepLink
import com.galvino.launch.ui.deeplink.WebDeepLink
import com.galvino.launch.ui.home.news.filter.FilterNewsActivity
import com.galvino.launch.ui.invite.InviteCodeActivity
import com.galvino.launch.ui.language.LanguageSelectionActivity
import com.galvino.launch.ui.location.SelectLocationActivity
import com.galvino.launch.ui.order.cart.CartActivity
import com.galvino.launch.utility.RxHelper
import com.galvino.launch.utility.view.HideKeyboardRunnable
import com.galvino.launch.utility.view.setVisibleOrGone
import com.galvino.launch.utility.view.subscribeWithManager
import com.webengage.sdk.android.User
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.android.synthetic.main.activity_home.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import timber.log.Timber

@AppDeepLink("home")
@WebDeepLink("")
class HomeActivity : BaseActivity(), CoroutineScope {

    @Inject
    lateinit var restApi: Api

    /**
     * Sticky bus whose AppAction events, subscribed in onStart, switch tabs, refresh the location
     * label or open the invite screen.
     */
    @Inject
    lateinit var bus: StickyEventBus<Any>

    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * Logged in at most once, guarded by preferences.webEngageLogin in onCreate.
     */
    @Inject
    lateinit var weUser: User

    /**
     * Kept so onDestroy can stop the update check started in setupAppUpdater.
     */
    private var appUpdater: AppUpdater? = null
    /**
     * Holds the single live bus subscription; onStart disposes the old one before subscribing
     * again, and onDestroy disposes the last one.
     */
    private var busDisposable: Disposable? = null
    /**
     * Assigned late in onCreate; coroutineContext throws UninitializedPropertyAccessException if
     * it is read before that assignment.
     */
    private lateinit var mJob: Job

    /**
     * Created in onCreate and resized in onStart, which the lifecycle always runs after onCreate.
     */
    private lateinit var homeAdapter: HomePagerAdapter

    override val coroutineContext: CoroutineContext
        get() = mJob + Dispatchers.Main

    /**
     * Takes a bottom-navigation menu id despite the parameter name, logs it, and moves the pager
     * and the bar together so they stay in step; for example actionRefill selects page 2. Ids not
     * listed do nothing.
     */
    private fun showTab(index: Int) {
        when (index) {
            R.id.actionHome -> {
                analytics.logSimpleEvent("BOTTOM_BAR_HOME")
                viewPager.currentItem = 0
                bottomNavigation.selectedItemId = R.id.actionHome
            }
            R.id.actionRefill -> {
                analytics.logSimpleEvent("BOTTOM_BAR_REFILL_ORDER")
                viewPager.currentItem = 2
                bottomNavigation.selectedItemId = R.id.actionRefill
            }
            R.id.actionNews -> {
                analytics.logSimpleEvent("BOTTOM_BAR_NEWS")
                viewPager.currentItem = 1
                bottomNavigation.selectedItemId = R.id.actionNews
            }
            R.id.actionOrders -> {
                analytics.logSimpleEvent("BOTTOM_BAR_MY_ORDER")
                viewPager.currentItem = 3
                bottomNavigation.selectedItemId = R.id.actionOrders
            }
            R.id.actionProfile -> {
                analytics.logSimpleEvent("BOTTOM_BAR_MORE")
                viewPager.currentItem = 4
                bottomNavigation.selectedItemId = R.id.actionProfile
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Subscribes to two push topics each time the activity is created.
        FirebaseMessaging.getInstance().subscribeToTopic("all")
        FirebaseMessaging.getInstance().subscribeToTopic("news")

        setupAppUpdater()

        // finish() only schedules closing, so all the setup below still runs on this instance
        // after the redirect.
        if (preferences.firstTimeAppStart) {
            startActivity(Intent(this, LanguageSelectionActivity::class.java))
            finish()
        }

        // Logs an authenticated customer into WebEngage once; the flag stops a repeat login on
        // every create.
        if (preferences.customerAuthenticated && !preferences.webEngageLogin) {
            weUser.login(preferences.customerId.toString())
            preferences.webEngageLogin = true
        }

        // Must come before any synthetic view reference such as toolbar or viewPager.
        setContentView(R.layout.activity_home)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        window.setBackgroundDrawableResource(R.color.windowBackground)

        // Overwrites the cached FCM token only when a cached value exists and differs. A blank
        // cache is left blank, and a failure is logged so the screen still loads.
        try {
            val instance = FirebaseInstanceId.getInstance()
            val instanceIdToken = instance.token

            val cachedToken = preferences.fcmToken

            if (instanceIdToken != null && cachedToken.isNotBlank() &&
                cachedToken != instanceIdToken)
                preferences.saveFcmToken(instanceIdToken)
        } catch (ex: Exception) {
            Timber.e(ex, "Issue in GCM Util")
        }

        (applicationContext as GalviNoApplication).syncUserIdentity()

        // Guests get only page 0; authenticated customers get all five. onStart recomputes this.
        val pagerCount = if (preferences.customerAuthenticated) 5 else 1
        homeAdapter = HomePagerAdapter(supportFragmentManager, pagerCount)
        fabFilterNews.hide()
        // Only neighbouring pages are kept at first; the first tab change raises the limit to 4.
        // With swiping disabled, only code can change the page.
        viewPager.offscreenPageLimit = 1
        viewPager.swipingEnabled = false
        viewPager.adapter = homeAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {

            override fun onPageSelected(position: Int) {
                // True at position 1, the page actionNews maps to; there the cart and location are
                // hidden and the feed title and filter FAB are shown.
                val homeScreenOpen = position == 1
                ivCart.setVisibleOrGone(!homeScreenOpen)
                tvSelectedLocation.setVisibleOrGone(!homeScreenOpen)
                ivSelectedLocation.setVisibleOrGone(!homeScreenOpen)
                supportActionBar?.let { actionBar ->
                    actionBar.setDisplayShowTitleEnabled(homeScreenOpen)
                    actionBar.setTitle(if (homeScreenOpen) getString(R.string.health_feeds_title) else "")
                }
                if (homeScreenOpen)
                    fabFilterNews.show()
                else
                    fabFilterNews.hide()
                // The toolbar shadow is hidden only on page 3, the orders page.
                viewShadow.setVisibleOrGone(position != 3)
            }
        })
        fabConfig.setVisibleOrGone(false)
        RxHelper.debounceClicks(fabFilterNews) {
            // The event name depends on whether the customer is authenticated.
            analytics.logSimpleEvent(AnalyticsTracker.ArticleEvent.nameFor(AnalyticsTracker.ArticleEvent.ARTICLE_FILTER_FAB_CLICK,
                    preferences.customerAuthenticated))
            startActivity(FilterNewsActivity.createIntent(this))
        }
        // Clears the padding on each item's large label; views that are not TextViews are skipped.
        val bottomNavigationMenuView = bottomNavigation.getChildAt(0) as BottomNavigationMenuView
        val bottomNavigationItemCount = bottomNavigationMenuView.childCount
        for (i in 0 until bottomNavigationItemCount) {
            val view = bottomNavigationMenuView.getChildAt(i) as BottomNavigationItemView
            val textViewLarge = view.findViewById<View>(R.id.largeLabel)
            if (textViewLarge is TextView) {
                textViewLarge.setPadding(0, 0, 0, 0)
            }
        }

        // A null tint list lets the menu icons keep their own colours.
        bottomNavigation.itemIconTintList = null

        //remove shifting mode
        val view = bottomNavigation.getChildAt(0) as BottomNavigationMenuView
        // Turns off shifting mode through the support library's private mShiftingMode field; any
        // Throwable, such as a missing field, is swallowed and the library's default layout stays.
        try {
            val shiftingMode = view.javaClass.getDeclaredField("mShiftingMode")
            shiftingMode.isAccessible = true
            shiftingMode.setBoolean(view, false)
            shiftingMode.isAccessible = false
            val count = view.childCount
            for (i in 0 until count) {
                val item = view.getChildAt(i) as BottomNavigationItemView
                item.setShifting(false)
                // set once again checked value, so view will be updated
                item.setChecked(item.itemData.isChecked)
            }
        } catch (ignore: Throwable) {
        }

        // Reselecting the current tab is consumed without logging or paging.
        bottomNavigation.setOnNavigationItemSelectedListener { item ->
            if (item.itemId == bottomNavigation.selectedItemId) return@setOnNavigationItemSelectedListener true

            // Runs once, on the first real tab change: all five pages are kept alive from then on,
            // and the adapter is notified so the pager rebuilds with the new limit.
            if (viewPager.offscreenPageLimit <= 1) {
                viewPager.offscreenPageLimit = 4
                homeAdapter.notifyDataSetChanged()
            }

            when (item.itemId) {
                R.id.actionHome -> {
                    analytics.logSimpleEvent("BOTTOM_BAR_HOME")
                    viewPager.currentItem = 0
                }
                R.id.actionRefill -> {
                    analytics.logSimpleEvent("BOTTOM_BAR_REFILL_ORDER")
                    analytics.trackWebEngageName("Refill Order - Home bottom click")
                    viewPager.currentItem = 2
                }
                R.id.actionNews -> {
                    analytics.logSimpleEvent("BOTTOM_BAR_NEWS")
                    viewPager.currentItem = 1
                }
                R.id.actionOrders -> {
                    analytics.logSimpleEvent("BOTTOM_BAR_MY_ORDER")
                    analytics.trackWebEngageName("My order click")
                    viewPager.currentItem = 3
                }
                R.id.actionProfile -> {
                    analytics.logSimpleEvent("BOTTOM_BAR_MORE")
                    viewPager.currentItem = 4
                }
            }
            // Returning true marks the tapped item as selected, even for ids with no case above.
            return@setOnNavigationItemSelectedListener true
        }

        RxHelper.debounceClicks(ivCart) {
            // The flow type is resolved from preferences for guests, then passed both to the log
            // event and to the cart screen.
            val flowType = AnalyticsTracker.FlowType.resolveForGuest(AnalyticsTracker.FlowType.FL_CART, preferences)
            analytics.logFlowEvent("HOME_CART", flowType)
            startActivity(CartActivity.createIntent(this, flow = flowType))
        }

        // -1 means no facility chosen. With no pincode and no facility, the label defaults to
        // 110001, Delhi; with a facility, it is mapped through applyCityLocation; otherwise the
        // stored pincode stays.
        if (preferences.pincode.isEmpty() && preferences.selectedFacilityId == -1) {
            preferences.pincode = "110001"
            preferences.pincodeLocation = "Delhi"
        } else if (preferences.selectedFacilityId != -1) {
            applyCityLocation(preferences.selectedFacilityId)
        }

        analytics.logSimpleEvent("HOME_LOCATION")
        // Label format is "pincode, location", for example "110001, Delhi".
        tvSelectedLocation.text = "${preferences.pincode}, ${preferences.pincodeLocation}"
        RxHelper.debounceClicks(tvSelectedLocation) {
            startActivity(SelectLocationActivity.newIntent(this, null, true))
        }
        RxHelper.debounceClicks(ivSelectedLocation) {
            startActivity(SelectLocationActivity.newIntent(this, null, true))
        }

        // Assigned before launch so that coroutineContext can be read.
        mJob = Job()

        // Runs on the main dispatcher; loadConstants only sets up an Rx subscription, so the await
        // returns as soon as it is subscribed, not when the data arrives.
        launch {
            async { loadConstants() }.await()
        }

        // 1 opens the news tab, 2 the refill tab, anything else the home tab
        val openPage = intent.getIntExtra("OPEN_PAGE", 0)
        if (openPage == 1) {
            showTab(R.id.actionNews)
        } else if (openPage == 2) {
            showTab(R.id.actionRefill)
        } else {
            showTab(R.id.actionHome)
        }
    }

    /**
     * From any page but home, back returns to the home tab; only on page 0 does it fall through to
     * the default behaviour.
     */
    override fun onBackPressed() {
        if (viewPager.currentItem != 0) {
            viewPager.currentItem = 0
            bottomNavigation.selectedItemId = R.id.actionHome
        } else super.onBackPressed()
    }

    override fun onDeepLinkExtras(parameters: Bundle) {
        super.onDeepLinkExtras(parameters)
    }

    /**
     * Maps facility 100 to 302006/Jaipur and 101 to 110001/Delhi; other ids fall back to
     * 110001/Delhi. It then resets the facility to -1, so the next onCreate keeps the stored
     * pincode instead of mapping again.
     */
    fun applyCityLocation(facilityId: Int) {
        val cities = hashMapOf(100 to "Jaipur", 101 to "Delhi")
        val pincodes = hashMapOf(100 to "302006", 101 to "110001")

        preferences.pincode = pincodes.getOrElse(facilityId) { "110001" }
        preferences.pincodeLocation = cities.getOrElse(facilityId) { "Delhi" }
        preferences.selectedFacilityId = -1
    }

    /**
     * Fetches constants on the io scheduler and saves them to preferences on the main thread.
     * Failures are only logged, and the subscription is added to the activity's disposables.
     */
    private fun loadConstants() {
        val initialState = restApi.getConstants()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        getDisposables().add(initialState.subscribeWithManager(this, { Timber.e(it, "Failed to getCustomer constants") }) { constants ->
            preferences.saveCustomerConstants(constants)
        })
    }

    /**
     * Checks the store for a newer version right away and shows a dialog with update, cancel and
     * do-not-show-again buttons; showAppUpdated(false) stays silent when the app is current.
     */
    private fun setupAppUpdater() {
        appUpdater = AppUpdater(this).apply {
            setUpdateFrom(UpdateFrom.GOOGLE_PLAY)
            setDisplay(Display.DIALOG)
            setButtonUpdate(R.string.app_update_btn_text)
            setButtonDismiss(R.string.text_cancel)
            setButtonDoNotShowAgain(R.string.app_update_do_not_show_again)
            setTitleOnUpdateAvailable(R.string.app_update_title)
            setContentOnUpdateAvailable(R.string.app_update_text)
            showAppUpdated(false)
            start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        busDisposable?.dispose()
        appUpdater?.stop()
    }

    override fun onResume() {
        super.onResume()
        // A zero delay still defers hiding the keyboard until after the current main-loop message,
        // that is after resume handling.
        Handler().postDelayed(HideKeyboardRunnable(this), 0)
    }

    @SuppressLint("SetTextI18n")
    override fun onStart() {
        super.onStart()
        // Recomputed on every start, so logging in or out on another screen switches the pager
        // between 1 and 5 pages.
        homeAdapter.setPageCount(if (preferences.customerAuthenticated) 5 else 1)

        // The login prompt shows only for guests; tapping it opens registration with the resolved
        // flow type.
        tvLogin.setVisibleOrGone(!preferences.customerAuthenticated)
        RxHelper.debounceClicks(tvLogin) {
            val flowType = AnalyticsTracker.FlowType.resolveForGuest(AnalyticsTracker.FlowType.FL_LOGIN, preferences)
            analytics.logFlowEvent("HOME_LOGIN", flowType)
            analytics.trackWebEngageName("Registration click")
            val intent = RegisterActivity.createIntent(applicationContext, flow = flowType)
            startActivity(intent)
        }

        // Disposing first keeps only one bus subscription active across stop/start cycles.
        busDisposable?.dispose()
        busDisposable = bus.observeOfType(AppAction::class)
                .subscribe({ action ->
                    when (action) {

                        // Order and refill launches also log "view all" events; language change
                        // and home launch both return to the home tab.
                        AppAction.ACTION_LAUNCH_MY_ORDER -> {
                            showTab(R.id.actionOrders)

                            analytics.logSimpleEvent("HOME_ODR_VIEW_ALL")
                        }

                        AppAction.ACTION_LANGUAGE_CHANGE,
                        AppAction.ACTION_LAUNCH_HOME_SCREEN -> {
                            showTab(R.id.actionHome)
                        }

                        AppAction.ACTION_LAUNCH_REFILL_ORDER -> {
                            showTab(R.id.actionRefill)

                            analytics.logSimpleEvent("HOME_REFILL_VIEW_ALL")
                        }

                        // Switches to the refill page without the analytics event that
                        // ACTION_LAUNCH_REFILL_ORDER logs.
                        AppAction.ACTION_OPEN_REFILL -> {
                            viewPager.currentItem = 2
                            bottomNavigation.selectedItemId = R.id.actionRefill
                        }

                        // Both pincode actions re-read the label from preferences, which the
                        // sender is expected to have updated.
                        AppAction.ACTION_UPDATE_PINCODE,
                        AppAction.ACTION_UPDATE_PINCODE_FROM_HOME -> {
                            tvSelectedLocation.text = "${preferences.pincode}, ${preferences.pincodeLocation}"
                        }
                        AppAction.ACTION_LAUNCH_INVITE_FRIENDS -> {
                            startActivity(Intent(this, InviteCodeActivity::class.java))
                        }
                        else -> {}
                    }
                }, { Timber.e(it, "Failure in event bus") })

        // The badge shows the cart's item count; an empty optional or a null item list shows 0.
        val cartState = repository.cart.observeCart()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        cartState.subscribeWithManager(this, { Timber.w(it, "Error in medicine relay stream") }) { optCart ->
            ivCart.setCartCount(optCart.value?.item?.size ?: 0)
        }
    }

}
