/*
 * Checks the feed rows HomeFragment shows inside HomeActivity. These are the header with its
 * carousel and search card, the offer wall and the news row, plus a signed-in customer's refill
 * wall and the retry button on an unpaid order. Data comes from the BackendSession rule and
 * Firestore, and each test waits for the adapter count its case expects. row lays the RecyclerView
 * out and fetches a row. click waits out the debounce before idling the main looper.
 */
package com.galvino.launch.ui.home

import android.net.Uri
import android.os.Looper
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.galvino.launch.BackendSession
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.R
import com.galvino.launch.createManifestProviders
import com.galvino.launch.data.models.PaymentChannels
import com.galvino.launch.ui.deeplink.DeepLinkActivity
import com.galvino.launch.ui.home.news.NewsDetailActivity
import com.galvino.launch.ui.order.OrderFixture
import com.galvino.launch.ui.order.payment.PaymentActivity
import com.galvino.launch.ui.order.medicine.SearchMedicineActivity
import com.galvino.launch.waitFor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The home feed (HomeFragment, the first tab of HomeActivity) on the backend's wall and the
 * Firestore stand-in's news.
 */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    @get:Rule
    val backend = BackendSession()
    private val app get() = RuntimeEnvironment.getApplication() as GalviNoApplication

    @Before
    fun setUp() = createManifestProviders()

    /** Lays the feed out tall enough for every row and returns the row at [position]. */
    private fun row(feed: RecyclerView, position: Int): View {
        // Idles first so adapter updates posted to the main thread reach the list before it is
        // laid out.
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric gives the list no size of its own. Without this measure and layout no view
        // holder exists, and the !! below throws.
        feed.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        feed.layout(0, 0, 480, 4000)
        return feed.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun click(view: View) {
        view.performClick()
        // 400 ms outlasts the click debounce HomeActivityTest describes, so the idle runs the
        // debounced action.
        Thread.sleep(400)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theFeedShowsTheCarouselTheWallsAndTheNewsRowAndOpensWhatTheyName() {
        app.preferences.firstTimeAppStart = false
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val feed = activity.findViewById<RecyclerView>(R.id.rvHome)
        // Header, the offer wall, then the news row in the articles wall's place.
        waitFor { feed.adapter!!.itemCount == 3 && (feed.adapter as HomeAdapter).recentNews.isNotEmpty() }
        assertEquals(3, feed.adapter!!.itemCount)

        val carousel = row(feed, 0).findViewById<ViewPager>(R.id.avpCarousel)
        // The carousel holds two banners. Clicking the first starts an intent that carries its
        // link rather than a component.
        assertEquals(2, carousel.adapter!!.count)
        carousel.getChildAt(0).performClick()
        val banner = shadowOf(activity).nextStartedActivity
        assertEquals(Uri.parse("app://medstore.example/search_medicine"), banner.data)
        // the manifest hands the banner's link to the deep-link screen, which opens medicine search
        assertEquals(DeepLinkActivity::class.java.name, app.packageManager.resolveActivity(banner, 0)!!.activityInfo.name)
        // Creating the deep-link activity is enough for it to start search.
        Robolectric.buildActivity(DeepLinkActivity::class.java, banner).create()
        // This start is read from the application's queue because DeepLinkActivity, not Home, made
        // it.
        assertEquals(SearchMedicineActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // The search card in the same header opens search directly.
        click(row(feed, 0).findViewById(R.id.cardSearchView))
        assertEquals(SearchMedicineActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        val offers = row(feed, 1)
        assertEquals("Offers", offers.findViewById<TextView>(R.id.tvItemStatus).text.toString())
        val offer = offers.findViewById<RecyclerView>(R.id.rvItems).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("First order", offer.findViewById<TextView>(R.id.tvTitle).text.toString())

        // The latest published article comes first (the newer one is a draft).
        val latest = row(feed, 2).findViewById<RecyclerView>(R.id.rvLatestItems).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Keeping a medicine list", latest.findViewById<TextView>(R.id.tvTitle).text.toString())
        click(latest)
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(NewsDetailActivity::class.java.name, detail.component!!.className)
        // The article is passed by its Firestore document id.
        assertEquals("news12", detail.getStringExtra("ARG_SELECTED_ITEM_ID"))
    }

    @Test
    fun aCustomersRefillWallLeadsToTheRefillTab() {
        val customer = backend.signIn("9876500051", "Gita Rao")
        // An open refill cart of theirs, as the refill flow makes it.
        val body = RequestBody.create(MediaType.parse("application/json"), """{"category":"MEDICINE","source_type":"REFILL","pincode":"110001"}""")
        OkHttpClient().newCall(Request.Builder().url(backend.server.url() + "v6/cart").post(body)
                .header("Authorization", "Bearer " + customer.accessToken).build()).execute().close()
        app.preferences.firstTimeAppStart = false
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val feed = activity.findViewById<RecyclerView>(R.id.rvHome)
        // With the refill cart the feed has four rows, and the refill wall takes position 1.
        waitFor { feed.adapter!!.itemCount == 4 }
        val refills = row(feed, 1)
        assertEquals(app.getString(R.string.home_screen_refill_past_order), refills.findViewById<TextView>(R.id.tvItemStatus).text.toString())
        click(refills.findViewById(R.id.tvViewAll))
        // View all switches the pager to position 2, the refill tab.
        assertEquals(2, activity.findViewById<ViewPager>(R.id.viewPager).currentItem)
    }

    @Test
    fun retryOnAnUnpaidOrderOfTheWallOpensPaymentWithItsChannels() {
        // The fixture builds a cart with MED001 and places an order with UPI; that order is
        // expected to show unpaid on the wall.
        val fixture = OrderFixture(backend)
        fixture.cart("MED001")
        val order = fixture.order("UPI")
        app.preferences.firstTimeAppStart = false
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val feed = activity.findViewById<RecyclerView>(R.id.rvHome)
        var retry: View? = null
        // runCatching turns a row not yet laid out, or a button not yet bound, into null, so
        // waitFor keeps polling instead of failing.
        waitFor { retry = runCatching { fixture.row(row(feed, 1).findViewById(R.id.rvItems), R.id.btnRetryPayment) }.getOrNull(); retry != null }
        assertEquals(View.VISIBLE, retry!!.visibility)
        click(retry!!)
        val payment = fixture.started(PaymentActivity::class.java)!!
        // The payment screen is handed the order id and a non-empty parcelable list of channels.
        assertEquals(order.id, payment.getLongExtra("ARG_ORDER_ID", 0))
        assertTrue(payment.getParcelableArrayListExtra<PaymentChannels>("ARG_PAYMENT_CHANNELS")!!.isNotEmpty())
    }
}
