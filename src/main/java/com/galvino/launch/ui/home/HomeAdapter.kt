/*
 * Drives the home screen list: a header row, then either one loading shimmer row or rows built
 * from the wall sections, then an optional news row. The host supplies data through the
 * constructor and the settable list properties, and each setter asks the list to rebind.
 * getItemViewType returns a layout id, onCreateViewHolder inflates that id into the matching
 * holder, and onBindViewHolder only delegates to the holder's onBind. User actions leave through
 * the HomeCallback given to setCallback, or as AppAction posts on the sticky bus. The news row
 * also loads membership card data over its own Retrofit client and can add that card to the cart.
 */
package com.galvino.launch.ui.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.v4.app.FragmentManager
import android.support.v4.view.PagerAdapter
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.example.consumerapp.RequestInterface
import com.galvino.launch.MembershipTemp.MembershipActivity
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.analytics.AnalyticsTracker.ArticleEvent
import com.galvino.launch.analytics.AnalyticsTracker.FlowType
import com.galvino.launch.analytics.AnalyticsTracker.ReferEarnEvents
import com.galvino.launch.analytics.AnalyticsTracker.RefillPastMedicineEvents
import com.galvino.launch.analytics.AnalyticsTracker.UploadPrescriptionEvents
import com.galvino.launch.events.AppAction
import com.galvino.launch.events.StickyEventBus
import com.galvino.launch.repository.NewsRepository
import com.galvino.launch.repository.Repositories
import com.galvino.launch.data.models.CartPostItemMembership
import com.galvino.launch.data.models.MembershipCardData
import com.galvino.launch.data.models.MembershipData
import com.galvino.launch.data.models.News
import com.galvino.launch.data.models.NewsUser
import com.galvino.launch.data.models.Wall
import com.galvino.launch.data.models.WallCarousel
import com.galvino.launch.data.models.WallDataOrientation
import com.galvino.launch.data.models.WallType
import com.galvino.launch.data.models.payload
import com.galvino.launch.data.persistence.Tag
import com.galvino.launch.ui.base.BaseViewHolder
import com.galvino.launch.ui.home.news.NewsAdapter2
import com.galvino.launch.ui.home.news.NewsDetailActivity
import com.galvino.launch.ui.home.news.NewsListActivity
import com.galvino.launch.utility.RxHelper as ClickDebouncer
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.view.ToastUtils
import com.galvino.launch.utility.view.addResourceListener
import com.galvino.launch.utility.view.setVisibleOrGone
import com.galvino.launch.utility.view.startActivityWithExtras
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.row_home_header.view.*
import kotlinx.android.synthetic.main.row_home_items.view.*
import kotlinx.android.synthetic.main.row_home_news.view.*
import kotlinx.android.synthetic.main.row_home_shimmer_order.view.*
import okhttp3.OkHttpClient
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

/**
 * Inner holder classes read the adapter's lists, preferences, analytics and callback directly, so
 * a holder always binds whatever the adapter holds at bind time rather than a copy taken at
 * creation.
 */
@SuppressLint("SetTextI18n", "NotifyDataSetChanged")
class HomeAdapter(
    val context: Context,
    val preferences: AppPreferences,
    val fragmentManager: FragmentManager,
    val repository: Repositories,
    wall: List<Wall>,
    carousel: List<WallCarousel>,
    showShimmer: Boolean,
    recentlyPublishedNews: List<News>,
    mostViewedNews: List<News>,
    val analytics: AnalyticsTracker,
    val bus: StickyEventBus<Any>,
    tagList: List<Tag>
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Implemented by the screen hosting the list; WallHolder forwards wall item events into
     * onItemSelected and onItemRated, and the news row's successful cart update calls onRetry.
     */
    interface HomeCallback<in T> {
        fun onRetry()
        fun onSearchClick(cardView: CardView)
        fun onUploadClick(button: View)
        fun onItemSelected(id: Long)
        fun onItemRated(id: Long, rating: Float)
        fun onLabsClick()

        fun onRefillClick()
    }

    /**
     * Nullable because it is set after construction; every caller uses a safe call, so taps before
     * setCallback do nothing.
     */
    private var callback: HomeCallback<Any>? = null
    /**
     * Written in NewsHolder's init before fetchProducts runs, then read by the membership fetch,
     * the cart update and the membership screen launch.
     */
    private lateinit var token: String
    /**
     * Replaced by a new instance on every membership request; it only collects the subscriptions,
     * nothing here disposes it.
     */
    private lateinit var mCompositeDisposable: CompositeDisposable
    /**
     * Filled only by the membership list response; the buy button reads its first entry, so
     * tapping before the data arrives throws inside the button's try block and shows the exception
     * text.
     */
    private lateinit var mArrayList: ArrayList<payload>
    /**
     * Scratch JSON state shared by both error handlers of the news row, overwritten on each parsed
     * error body.
     */
    private lateinit var msg: JSONObject
    private lateinit var jsonObject: JSONObject

    /**
     * While true, position 1 is a single shimmer row whatever the walls hold; the walls setter is
     * the only place that turns it off.
     */
    private var showShimmer: Boolean = false
    var newsUser: NewsUser? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Assigning walls, even an empty list, ends the loading state and rebinds every row.
     */
    var walls: List<Wall> = wall
        set(value) {
            field = value
            showShimmer = false
            notifyDataSetChanged()
        }
    /**
     * Only the header row at position 0 shows carousels, so only that row is rebound.
     */
    var carousels: List<WallCarousel> = carousel
        set(value) {
            field = value
            notifyItemChanged(0)
        }
    var recentNews: List<News> = recentlyPublishedNews
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var mostViewedNews: List<News> = mostViewedNews
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var tags: List<Tag> = tagList
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    init {
        this.showShimmer = showShimmer
    }

    fun setCallback(callback: HomeCallback<Any>) {
        this.callback = callback
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.onBind()
    }

    /**
     * Shimmer counts as one row, otherwise walls.size - 1 rows; plus one header, plus one news row
     * if either news list has items. Example: three walls, no shimmer, some news gives (3 - 1) + 1
     * + 1 = 4.
     */
    override fun getItemCount(): Int {
        return (if (showShimmer) 1 else walls.size - 1) + 1 + if (recentNews.isNullOrEmpty() && mostViewedNews.isNullOrEmpty()) 0 else 1
    }

    /**
     * Layout ids double as view types, so onCreateViewHolder can inflate the type value directly.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> R.layout.row_home_header
            position == 1 -> when {
                showShimmer -> R.layout.row_home_shimmer_order
                // An ARTICLE wall at index 0 gets the news layout instead of a wall row.
                walls.isNotEmpty() && walls[0].type != WallType.ARTICLE.name -> R.layout.row_home_items
                else -> R.layout.row_home_news
            }
            (position - 1) < walls.size && walls[position - 1].type != WallType.ARTICLE.name -> R.layout.row_home_items
            else -> R.layout.row_home_news
        }

    }

    /**
     * Any unexpected type is inflated as its own layout id but bound by a HeaderHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            R.layout.row_home_header -> HeaderHolder(
                LayoutInflater.from(parent.context).inflate(
                    viewType, parent, false
                )
            )
            R.layout.row_home_items -> WallHolder(
                LayoutInflater.from(parent.context).inflate(
                    viewType, parent, false
                )
            )
            R.layout.row_home_news -> NewsHolder(
                LayoutInflater.from(parent.context).inflate(
                    viewType, parent, false
                )
            )
            R.layout.row_home_shimmer_order -> ShimmerHolder(
                LayoutInflater.from(parent.context).inflate(
                    viewType, parent, false
                )
            )
            else -> HeaderHolder(
                LayoutInflater.from(parent.context).inflate(
                    viewType, parent, false
                )
            )
        }
    }



    /**
     * One horizontal or vertical strip of wall items; its WallAdapter reports payment events back
     * through the PaymentListener methods below.
     */
    inner class WallHolder(itemView: View) : BaseViewHolder(itemView), WallAdapter.PaymentListener {

        private val refillAnalytics = FlowType.resolveForGuest(FlowType.FL_HOME_REF, preferences)

        private val wallAdapter = WallAdapter(
            context, fragmentManager, repository,
            analytics = analytics, preferences = preferences, flow = refillAnalytics, listener = this
        )
        /**
         * Subtracts the header row so position 1 reads walls[0].
         */
        val itemPosition: Int
            get() = adapterPosition - 1


        init {

            // Snaps the inner list to one item per swipe; attached once per holder since holders
            // are recycled.
            val pagerSnapHelper = PagerSnapHelper()
            pagerSnapHelper.attachToRecyclerView(itemView.rvItems)
        }

        /**
         * The wall type picks the section title and whether "view all" shows; only ORDER and
         * REFILL show it, each posting its own AppAction. Unknown types keep whatever title the
         * recycled view last had.
         */
        override fun onBind() {
            val item = walls[itemPosition]
            when (item.type) {

                WallType.ORDER.name -> {
                    itemView.tvItemStatus.text = context.getString(R.string.home_screen_previous_order)
                    setVisibleOrGone(itemView.tvViewAll, true)
                    // Debounced so rapid taps post the action once; the listener is rebound on
                    // every bind.
                    ClickDebouncer.debounceClicks(itemView.tvViewAll) {
                        bus.post(AppAction.ACTION_LAUNCH_MY_ORDER)
                    }
                }
                WallType.OFFER.name -> {
                    itemView.tvItemStatus.text = context.getString(R.string.home_screen_offer)
                    setVisibleOrGone(itemView.tvViewAll, false)
                }
                WallType.ARTICLE.name -> {
                    itemView.tvItemStatus.text = context.getString(R.string.home_screen_article)
                    setVisibleOrGone(itemView.tvViewAll, false)
                }

                WallType.REFILL.name -> {
                    itemView.tvItemStatus.text = context.getString(R.string.home_screen_refill_past_order)
                    setVisibleOrGone(itemView.tvViewAll, true)
                    ClickDebouncer.debounceClicks(itemView.tvViewAll) {
                        bus.post(AppAction.ACTION_LAUNCH_REFILL_ORDER)
                    }
                }

                else -> {
                    // Do nothing
                }
            }
            // The same WallAdapter instance is reused across binds and only gets the new wall.
            wallAdapter.wall = item
            itemView.rvItems.apply {
                // A fresh layout manager per bind lets a recycled holder switch between horizontal
                // and vertical walls.
                layoutManager = LinearLayoutManager(
                    context,
                    if (item.boardType == WallDataOrientation.horizontal) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL,
                    false
                )
                adapter = wallAdapter
            }
        }

        /**
         * The payment callback names don't match the host callback names; the ids and rating pass
         * through unchanged.
         */
        override fun onCodOrder(id: Long) {
            callback?.onItemSelected(id)
        }

        override fun onRetryPayment(id: Long, rating: Float) {
            callback?.onItemRated(id, rating)
        }
    }

    /**
     * Shows the latest and most viewed article carousels plus the membership card section; the
     * membership data is fetched once when the holder is created, not on each bind.
     */
    inner class NewsHolder(itemView: View) : BaseViewHolder(itemView) {

        private val latestAdapter = NewsAdapter2(context, preferences, true)
        private val mostViewedAdapter = NewsAdapter2(context, preferences, true)

        init {
            // Local helper run once per list, so everything inside it, including the token choice,
            // the membership fetch and the click listeners, runs twice for each holder.
            fun setupRecyclerView(recyclerView: RecyclerView, adapter: NewsAdapter2, order: NewsRepository.NewsOrder) {
                val pagerSnapHelper = PagerSnapHelper()
                pagerSnapHelper.attachToRecyclerView(recyclerView)
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
                recyclerView.adapter = adapter
                // Opens the article detail with the list's order so the detail screen knows which
                // ordering it came from, after logging the click under a name that depends on
                // whether the customer is signed in.
                adapter.onItemClick = {
                    analytics.logSimpleEvent(ArticleEvent.nameFor(ArticleEvent.ARTICLE_WALL_CLICK, preferences.customerAuthenticated))
                    analytics.trackWebEngageName("Feed wall click")
                    context.startActivity(NewsDetailActivity.createIntent(context, it, order = order))
                }
                // Bookmark toggling goes straight to the repository; this holder doesn't refresh
                // the lists itself.
                adapter.onBookmarkClick = {
                    repository.nova.toggleBookmark(it)
                }
                // Fall back to the guest token when no access token is stored.
                if (preferences.accessToken == "") {
                    token = "YOUR_GUEST_ACCESS_TOKEN"
                } else {
                    token = preferences.accessToken
                }
                // Needs token set just above, since the request header is built from it.
                fetchProducts()
                // The two arrows act as an expand and collapse pair for lower_constraint; exactly
                // one arrow is visible at a time.
                itemView.down_arrow.setOnClickListener {
                    itemView.lower_constraint.visibility = View.VISIBLE
                    itemView.down_arrow.visibility = View.GONE
                    itemView.right_arrow.visibility = View.VISIBLE
                }

                itemView.right_arrow.setOnClickListener {
                    itemView.lower_constraint.visibility = View.GONE
                    itemView.right_arrow.visibility = View.GONE
                    itemView.down_arrow.visibility = View.VISIBLE
                }
                // Builds a new Retrofit client per tap and sends the first membership entry to the
                // cart; the success handler is the MembershipCardData overload of handleResponse.
                itemView.Get_Atulya_Now_Button.setOnClickListener {
                    try {

                        val okHttpClient = OkHttpClient.Builder().build()

                        // Uses only the first payload entry's sku and name; the remaining fields
                        // are fixed literals.
                        val requestBody = CartPostItemMembership(mArrayList[0].sku, "1", mArrayList[0].name, "MEMBERSHIP_CARD", "0")
                        val retrofit = Retrofit.Builder()
                            .baseUrl(context.getString(R.string.base_url))
                            .client(okHttpClient)
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build()
                        val requestInterface = retrofit.create(RequestInterface::class.java)


                        // The subscription runs on the io scheduler and reports back on the main
                        // thread so the handlers can touch views.
                        mCompositeDisposable = CompositeDisposable()
                        mCompositeDisposable.add(requestInterface.updateMembership("Bearer " + token, preferences.cartId, requestBody)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::handleResponse, this::handleError))
                    } catch (ex: Exception) {
                        // Catches only failures while building and sending the request, such as
                        // mArrayList not yet being set; network errors arrive in handleError
                        // instead.
                        Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show()
                    }

                }

                // Opens the membership screen with the cart id, the chosen token and the customer
                // id as extras.
                itemView.cardView2.setOnClickListener {
                    context.startActivityWithExtras(MembershipActivity::class.java) {
                        putString("cartId", preferences.cartId)
                        putString("authToken", token)
                        putLong("customer_id", preferences.customerId)
                    }

                }
            }

            // Latest and most viewed lists share setup and differ only in adapter and order.
            setupRecyclerView(itemView.rvLatestItems, latestAdapter, NewsRepository.NewsOrder.LATEST)
            setupRecyclerView(itemView.rvMostViewedItems, mostViewedAdapter, NewsRepository.NewsOrder.MOST_VIEWED)

            // "View all" opens the full list screen in the matching order.
            ClickDebouncer.debounceClicks(itemView.tvLatestViewAll) {
                context.startActivity(NewsListActivity.createIntent(context, order = NewsRepository.NewsOrder.LATEST))
            }
            ClickDebouncer.debounceClicks(itemView.tvMostViewedViewAll) {
                context.startActivity(NewsListActivity.createIntent(context, order = NewsRepository.NewsOrder.MOST_VIEWED))
            }
        }

        /**
         * Binding only pushes the current news, user and tags into both inner adapters, which
         * handle their own display.
         */
        override fun onBind() {
            latestAdapter.newsItems = recentNews
            latestAdapter.user = newsUser
            latestAdapter.tags = tags

            mostViewedAdapter.newsItems = mostViewedNews
            mostViewedAdapter.user = newsUser
            mostViewedAdapter.tags = tags
        }

        /**
         * Loads the membership card options for the current customer; on success the
         * MembershipData overload of handleResponse fills the card, on failure the section is
         * hidden.
         */
        private fun fetchProducts() {

            val okHttpClient = OkHttpClient.Builder().build()

            mCompositeDisposable = CompositeDisposable()

            val retrofit = Retrofit.Builder()
                .baseUrl(context.getString(R.string.base_url))
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()

            val requestInterface = retrofit.create(RequestInterface::class.java)

            // Kotlin picks the handleResponse overload from the element type this call emits.
            mCompositeDisposable.add(requestInterface.getData("Bearer " + token, preferences.customerId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::handleResponse, this::handleErrorFetchinMembership)
            )
        }

        /**
         * Success of the cart update; onRetry asks the host to reload so the cart change appears.
         */
        private fun handleResponse(responseData: MembershipCardData) {
            val msg = context.resources.getString(R.string.membership_added)
            ToastUtils.showToast(context, msg)
            callback?.onRetry()
        }

        @SuppressLint("ResourceAsColor")
        private fun handleResponse(response: MembershipData) {
            // Copies the payload so the buy button can read it later.
            mArrayList = ArrayList(response.payload)

            // Reads only entry 0; if payload is empty this throws, and RxJava routes an exception
            // thrown in a subscriber's onNext to its error handler, which hides the section.
            itemView.card_title.text = response.payload[0].name
            itemView.card_description.text = response.payload[0].description
            itemView.card_long_description.text = response.payload[0].description
            // Set after the click listener was attached, so a false value stops the button
            // responding to taps; the grey background is the only other visual change.
            itemView.Get_Atulya_Now_Button.isClickable = response.payload[0].valid_to_buy
            if (!response.payload[0].valid_to_buy) {
                itemView.Get_Atulya_Now_Button.setBackgroundColor(context.getColor(R.color.warmGreyFour))
            }
        }

        /**
         * Error handler for the cart update: tries to show error.message from an HTTP error's JSON
         * body, and any parse or type failure falls back to the throwable's own message.
         */
        private fun handleError(t: Throwable) {
            if (t is HttpException) {
                try {
                    // A null or non-JSON error body throws here and lands in the catch below.
                    msg = JSONObject(
                        t.response().errorBody()?.string()
                    )
                    jsonObject = msg.getJSONObject("error")

                    // A missing "message" key throws from get, which the catch turns into the
                    // fallback toast.
                    val message: String = jsonObject.get("message") as String? ?: return
                    ToastUtils.showToast(context, message)
                } catch (ex: Exception) {
                    ToastUtils.showToast(context, t.localizedMessage)
                }

            } else {
                ToastUtils.showToast(context, t.localizedMessage)

            }

        }

        /**
         * Same message extraction as handleError, but first hides the whole membership option so a
         * failed fetch leaves no empty card behind.
         */
        private fun handleErrorFetchinMembership(t: Throwable) {
            setVisibleOrGone(itemView.membership_option_constraint, false)
            if (t is HttpException) {
                try {
                    msg = JSONObject(
                        t.response().errorBody()?.string()
                    )
                    jsonObject = msg.getJSONObject("error")
                    val message: String = jsonObject.get("message") as String? ?: return
                    ToastUtils.showToast(context, message)
                } catch (ex: Exception) {
                    ToastUtils.showToast(context, t.localizedMessage)
                }

            } else {
                ToastUtils.showToast(context, t.localizedMessage)

            }
        }
    }


    /**
     * Fixed top row: read-only search field, upload, refill and labs shortcuts, an auto-scrolling
     * carousel and a first-run banner.
     */
    inner class HeaderHolder(itemView: View) : BaseViewHolder(itemView) {
        private val carouselAdapter: CarouselAdapter = CarouselAdapter()

        init {
            // Removing the key listener and movement method makes the field display-only, so taps
            // reach the surrounding card's click handler.
            itemView.etSearchMedicine.apply {
                movementMethod = null
                keyListener = null
            }
            // The card view is passed out so the host can use it as a shared element or anchor.
            ClickDebouncer.debounceClicks(itemView.cardSearchView) {
                callback?.onSearchClick(itemView.cardSearchView)
            }
            ClickDebouncer.debounceClicks(itemView.btnUploadPrescription) {
                analytics.trackWebEngageEvent(UploadPrescriptionEvents.build(UploadPrescriptionEvents.UploadPrescriptionSource.HOME))
                callback?.onUploadClick(itemView.btnUploadPrescription)
            }

            ClickDebouncer.debounceClicks(itemView.cardRefillMedicine) {
                analytics.trackWebEngageEvent(RefillPastMedicineEvents.build(RefillPastMedicineEvents.RefillPastMedicineSource.HOME))
                callback?.onRefillClick()
            }
            ClickDebouncer.debounceClicks(itemView.cardLabs) {
                callback?.onLabsClick()
            }


            // The carousel adapter is attached once; later binds only swap its items.
            itemView.avpCarousel.apply {
                adapter = carouselAdapter
                startAutoScroll()
                // Auto-scroll interval in milliseconds, with cycling so it wraps from the last
                // page back to the first.
                interval = 5000
                setCycle(true)
            }
        }

        /**
         * Runs again each time carousels change, since that setter rebinds position 0.
         */
        override fun onBind() {
            carouselAdapter.items = carousels
            // Re-linked after the items change so the indicator's page count matches the new list.
            itemView.indicator.setViewPager(itemView.avpCarousel)
            // The refill shortcut is shown only to signed-in customers; its visibility then picks
            // the labs card layout below.
            setVisibleOrGone(itemView.cardRefillMedicine, preferences.customerAuthenticated)
            // Only shows the banner; hiding it happens through the close button below, so a
            // recycled row keeps it hidden once closed.
            if (preferences.isFirstTimeUser) {
                itemView.lifeCareRebrandingLayout.visibility = View.VISIBLE
            }
            // Closing clears the first-time flag in preferences, so the banner stays hidden on
            // later screens too.
            itemView.lifeCareRebrandingLayout.findViewById<ImageView>(R.id.closeBtn).setOnClickListener {
                if (preferences.isFirstTimeUser) {
                    itemView.lifeCareRebrandingLayout.visibility = View.GONE
                    preferences.isFirstTimeUser = false
                }
            }
            // Whenever user is not logged in, change the height of cardLabs to wrap
            // content so that it can show cardLabs fully.
            // In case user is logged in and cardRefillMedicine is shown
            // Change height of cardLabs to zero so that it doesn't affect cardRefillMedicine.
            if (itemView.cardRefillMedicine.visibility == View.GONE) {
                // WRAP_CONTENT lets the labs card size to its content once the refill card no
                // longer sets its height.
                val params = itemView.cardLabs.layoutParams
                params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                itemView.cardLabs.layoutParams = params
                val constraintSet = ConstraintSet()
                constraintSet.clone(itemView.containerLayout)
                constraintSet.clear(R.id.cardLabs, ConstraintSet.BOTTOM)
                constraintSet.clear(R.id.cardLabs, ConstraintSet.TOP)
                // The top now hangs under cvWrapper with a 16 pixel margin, since ConstraintSet
                // margins are in pixels.
                constraintSet.connect(R.id.cardLabs, ConstraintSet.TOP, R.id.cvWrapper, ConstraintSet.BOTTOM, 16)
                constraintSet.applyTo(itemView.containerLayout)
            } else {
                // Since cardRefillMedicine is visible change height of cardLabs to zero
                // So the height of cardRefillMedicine is used.
                setVisibleOrGone(itemView.cardRefillMedicine, true)
                val constraintSet = ConstraintSet()
                constraintSet.clone(itemView.containerLayout)
                // Pinning both edges to the refill card lines the two cards up side by side at the
                // same height.
                constraintSet.connect(R.id.cardLabs, ConstraintSet.BOTTOM, R.id.cardRefillMedicine, ConstraintSet.BOTTOM, 0)
                constraintSet.connect(R.id.cardLabs, ConstraintSet.TOP, R.id.cardRefillMedicine, ConstraintSet.TOP, 0)
                constraintSet.applyTo(itemView.containerLayout)

                val params = itemView.cardLabs.layoutParams
                // A zero height in ConstraintLayout means the constraints decide the size, so the
                // pinned edges set the height.
                params.height = 0
                itemView.cardLabs.layoutParams = params

            }
        }
    }

    /**
     * Placeholder row shown while walls load; the shimmer starts once per holder and is never
     * stopped here.
     */
    inner class ShimmerHolder(itemView: View) : BaseViewHolder(itemView) {
        init {
            itemView.shimmerContainer.startShimmer()
        }
    }

    /**
     * Pager adapter for the header carousel; each page is one image that can open a deep link on
     * tap.
     */
    inner class CarouselAdapter : PagerAdapter() {
        var items: List<WallCarousel> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }
        /**
         * Inflater from the adapter's context, created once and reused for every page.
         */
        private val inflater: LayoutInflater = LayoutInflater.from(context)

        override fun getCount(): Int {
            return items.size
        }

        /**
         * Inflates one page, loads its image with Glide, wires the tap and adds the page to the
         * container, which PagerAdapter requires before returning it.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = inflater.inflate(R.layout.layout_carousel_view, container, false)

            val requestManager = Glide.with(view.context)
            val requestOptions = RequestOptions()
            // The same grey color serves as placeholder and error image, so a failed load looks
            // like a page still loading.
            requestOptions.placeholder(R.color.colorGreyishThree)
            requestOptions.error(R.color.colorGreyishThree)
            requestOptions.centerCrop()
            // Caches only the decoded and transformed image on disk, not the source download.
            requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            requestManager.applyDefaultRequestOptions(requestOptions)
            val requestBuilder = requestManager.asBitmap()
            requestBuilder.load(items[position].image)
            // The success listener also sets the bitmap by hand; into() below targets the same
            // ImageView.
            requestBuilder.addResourceListener({ bitmap, _, _, _, _ ->
                if (bitmap != null) {
                    view.findViewById<ImageView>(R.id.ivCarouselImage).setImageBitmap(bitmap)
                }
            }, { error, _, _, _ ->
                Timber.e(error, "Glide error occurred!!")
            })
            requestBuilder.into(view.findViewById<ImageView>(R.id.ivCarouselImage))
            view.setOnClickListener {
                try {
                    // The page's position is captured when the page is created, so these guards
                    // check that value and whether the list has since been emptied.
                    if (position == -1) {
                        return@setOnClickListener
                    }
                    if (items.isNullOrEmpty()) return@setOnClickListener
                    // Blank or null actions are ignored; a non-empty action is appended to the
                    // app's deep-link scheme and opened with ACTION_VIEW after a refer-and-earn
                    // analytics event.
                    items[position].action
                        ?.takeIf { it.isNotEmpty() }
                        ?.let {
                            analytics.trackWebEngageEvent(ReferEarnEvents.build(ReferEarnEvents.ReferEarnSource.HOME))
                            context.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW, Uri.parse(
                                        "app://medstore.example/${items[position].action}"
                                    )
                                )
                            )
                        }
                } catch (e: Exception) {
                    // Any failure, such as an index past a shrunken list or no activity for the
                    // link, is only logged.
                    Timber.e(e, "CarouselPager click error occurred")
                }
            }
            // The returned view is the key later passed to isViewFromObject and destroyItem.
            container.addView(view)
            return view
        }

        /**
         * Casts the key to ImageView, so the carousel page layout's root must be an ImageView for
         * these checks to work.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj as ImageView
        }

        /**
         * Removes the page view that instantiateItem added, with the same ImageView cast.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as ImageView)

        }
    }



}
