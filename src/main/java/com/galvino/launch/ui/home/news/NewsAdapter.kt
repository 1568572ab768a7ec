/*
 * Binds a list of News items into full-page detail cards in a RecyclerView. Each card shows the
 * title, body, date and source, either a horizontally snapping cover-image carousel or a video
 * frame, and like, bookmark, share, back and read-more controls. The adapter owns the news list,
 * which only updateNews replaces, and the user whose liked and bookmarked ids choose the icons.
 * Most clicks go out through the nullable callback properties, while read-more opens the link
 * itself in a custom tab. One TextFitter sizes the body text for every card, and playVideoInHolder
 * moves the single companion-held player fragment into the holder it is given.
 */
package com.galvino.launch.ui.home.news

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.support.customtabs.CustomTabsIntent
import android.support.v4.content.ContextCompat
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerFragment
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.analytics.AnalyticsTracker.ArticleEvent
import com.galvino.launch.data.models.News
import com.galvino.launch.data.models.NewsUser
import com.galvino.launch.data.persistence.NewsBookmark
import com.galvino.launch.data.persistence.NewsLike
import com.galvino.launch.ui.base.BaseViewHolder
import com.galvino.launch.ui.common.DotsIndicatorDecoration
import com.galvino.launch.ui.home.news.image.CoverImageAdapter
import com.galvino.launch.utility.RxHelper
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.view.ContentsSameFunction
import com.galvino.launch.utility.view.DateUtils
import com.galvino.launch.utility.view.ItemCountFunction
import com.galvino.launch.utility.view.ItemCountSupplier
import com.galvino.launch.utility.view.ItemsSameFunction
import com.galvino.launch.utility.view.ToastUtils
import com.galvino.launch.utility.view.calculateDiff
import com.galvino.launch.utility.view.setVisibleOrGone
import kotlinx.android.synthetic.main.li_news_detail.view.*
import timber.log.Timber
import java.util.Date

/**
 * context must be an Activity for playVideoInHolder to do anything, and recycledViewPool is handed
 * to every card's cover carousel.
 */
class NewsAdapter(
    val context: Context,
    val recycledViewPool: RecyclerView.RecycledViewPool,
    val analytics: AnalyticsTracker,
    val preference: AppPreferences
) : RecyclerView.Adapter<NewsAdapter.NewsViewHolder>() {
    companion object {
        /**
         * Held in the companion, so one player and one fragment serve every adapter and holder,
         * and only one video can be attached at a time. NewsDetailActivity lets them go when it
         * is destroyed.
         */
        var sharedPlayer: YouTubePlayer? = null
        var playerFragment: YouTubePlayerFragment? = null
    }

    // Tears down any previous player and, for a YouTube link, attaches a new player fragment to the holder.
    fun playVideoInHolder(newsHolder: NewsAdapter.NewsViewHolder){
        val layout = newsHolder.videoHolder
        // adapterPosition is used as an index without a NO_POSITION check, so the holder must be
        // bound when this is called.
        val position = newsHolder.adapterPosition
        val news = news[position]
        if (context is Activity && !(context as Activity).isFinishing) {
            // A fragment created here has not been added, so the teardown branch below is skipped
            // for it and it is reused if a video id is found.
            if (playerFragment == null) {
                playerFragment = YouTubePlayerFragment.newInstance()
            }
            if (playerFragment != null && playerFragment!!.isAdded) {
                if (sharedPlayer != null) {
                    try {
                        if (sharedPlayer != null) {
                            sharedPlayer!!.pause()
                        }
                        if (sharedPlayer != null) {
                            sharedPlayer!!.release()
                        }
                    } catch (e: Exception) {
                        // If pause or release throws, release is tried once more on its own and a
                        // second failure is only logged; either way the reference is cleared next.
                        if (sharedPlayer != null && sharedPlayer != null) {
                            try {
                                sharedPlayer!!.release()

                            } catch (e2: Exception) {
                                Log.e("Exception: ", e2.toString())
                            }

                        }
                    }

                    sharedPlayer = null
                }
                (context as Activity).fragmentManager.beginTransaction().remove(playerFragment!!)
                    .commitAllowingStateLoss()
                // commitAllowingStateLoss lets the removal go through after the activity has saved
                // its state; nulling the field makes the add below use a new instance.
                playerFragment = null
            }
            // The id comes from three URL forms: youtu.be/abc123 gives the first path segment,
            // youtube.com/watch?v=abc123 gives the v query parameter, and youtube.com/embed/abc123
            // gives the second segment; any other host, an empty path or a failed parse leaves it
            // null and nothing is attached.
            var videoId: String? = null
            if (news.videoUrl != null) {
                val videoUrl = news.videoUrl
                var uri: Uri? = null
                try {
                    uri = Uri.parse(videoUrl)
                } catch (e: Exception) {

                }

                if (uri == null) {
                    //Ignore without URI
                } else {
                    val segments = uri.pathSegments

                    // No paths means that we don't have an additional information about video.
                    if (segments.isEmpty()) {

                    } else {
                        // authority also carries any port or user info, so such a URL matches none
                        // of the hosts below.
                        val host = uri.authority

                        if (host != null) {
                            when (host) {

                                "youtu.be" -> videoId = segments[0]

                                "www.youtube.com", "youtube.com" -> if (segments[0] == "watch") {
                                    videoId = uri.getQueryParameter("v")
                                } else if (segments.size > 1 && segments[0] == "embed") {
                                    videoId = segments[1]
                                }
                            }
                        }
                    }
                }
            }

            if (videoId != null) {
                if (playerFragment == null) {
                    playerFragment = YouTubePlayerFragment.newInstance()
                }
                // The frame needs an id for the fragment transaction; it is the absolute value of
                // createdAt cut to Int, and Long.toInt keeps only the low 32 bits, so 4294967301
                // becomes 5.
                layout.id = Math.abs(news.createdAt.toInt())
                (context as Activity).fragmentManager
                    .beginTransaction()
                    .add(
                        layout.id,
                        playerFragment
                    )
                    .commit()
                if (playerFragment != null) {
                    // Initialization finishes asynchronously; VideoInitListener stores the player
                    // in sharedPlayer, and the next call to this method pauses and releases it.
                    playerFragment!!.initialize("YOUR_YOUTUBE_API_KEY",VideoInitListener(videoId))
                }
            }
        }
    }

    /**
     * Setting user calls notifyDataSetChanged, so every shown card rebinds its like and bookmark
     * icons.
     */
    var user: NewsUser? = null
        set(value) {
            field = value
            this.notifyDataSetChanged()
        }

    /**
     * The owner sets these; when one is null the matching click does nothing after its position
     * and login checks.
     */
    var onLikeClick: ((NewsLike) -> Unit)? = null
    var onBookmarkClick: ((NewsBookmark) -> Unit)? = null
    var onShareClick: ((News, View) -> Unit)? = null
    var onBackClick: (() -> Unit)? = null

    /**
     * The private setter leaves updateNews as the only way to replace the list, keeping the list
     * and the dispatched diff in step.
     */
    var news: List<News> = listOf()
        private set

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NewsAdapter.NewsViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val view = inflater.inflate(R.layout.li_news_detail, parent, false)

        return NewsViewHolder(view)
    }

    override fun getItemCount() = news.size

    /**
     * A single instance for the adapter, so the size measured on the first card is reused by every
     * later card.
     */
    private val measurer = TextFitter(context)

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        holder.onBind()

    }

    override fun onViewRecycled(holder: NewsViewHolder) {
        holder.onUnbind()
    }

    /**
     * The diff is computed against the old list before news is replaced and dispatched after, so
     * getItemCount reports the new size while RecyclerView applies the changes.
     */
    fun updateNews(value: List<News>) {
        val old = news

        val diff = calculateDiff(
            ItemCountFunction(old),

            ItemCountSupplier(value),

            ItemsSameFunction(old, value),

            ContentsSameFunction(old, value)
        )

        news = value

        diff.dispatchUpdatesTo(this)
    }

    inner class NewsViewHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * Each holder has its own cover adapter, while the image item views come from the pool
         * shared across cards.
         */
        private val coverAdapter = CoverImageAdapter(itemView.context)

        /**
         * Looked up through FindVideoFrame on first access and then kept for the holder's
         * lifetime.
         */
        val videoHolder: FrameLayout by lazy(
            FindVideoFrame(
                itemView,
                R.id.ypvNewsVideoHolder
            )
        )
        init {
            itemView.run {
                // Posted so tvBody has been laid out and has a real width and height; only the
                // first card to run measures, and every card applies the result in sp.
                post {
                    if (!measurer.isMeasured) {
                        measurer.measure(tvBody.width, tvBody.height)
                    }

                    tvBody.setTextSize(measurer.textSize.toFloat())
                }

                rvCover.apply {
                    layoutManager =
                            LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)

                    adapter = coverAdapter

                    setRecycledViewPool(this@NewsAdapter.recycledViewPool)

                    addItemDecoration(DotsIndicatorDecoration())
                }

                // The snap helper makes a swipe settle on one whole image at a time.
                PagerSnapHelper().attachToRecyclerView(rvCover)

                RxHelper.debounceClicks(tvReadMore) {
                    // A click can arrive while the card is being removed, when it has no position
                    // to index news with.
                    if (adapterPosition == RecyclerView.NO_POSITION) return@debounceClicks


                    //analytics for customer
                    analytics.logSimpleEvent(
                        ArticleEvent.nameFor(ArticleEvent.ARTICLE_CONT_READING, preference.customerAuthenticated)
                    )

                    //Open tab
                    val builder = CustomTabsIntent.Builder()
                    builder.setToolbarColor(ContextCompat.getColor(this@NewsAdapter.context, R.color.colorPrimary))
                    builder.setSecondaryToolbarColor(ContextCompat.getColor(this@NewsAdapter.context, R.color.colorPrimaryDark))

                    val customTabsIntent = builder.build()

                    // Browser packages are checked in this order; the first that is installed and
                    // enabled is used.
                    val packages = arrayOf(
                        "com.android.chrome",
                        "com.google.android.apps.chrome",
                        "com.chrome.beta",
                        "com.chrome.dev",
                        "com.chrome.canary")
                    val browsersAvailable = packages.filter {
                        try {
                            this@NewsAdapter.context.packageManager.getApplicationInfo(it, 0).enabled
                        } catch (e: PackageManager.NameNotFoundException) {
                            false
                        }
                    }
                    val browserPackage = browsersAvailable.getOrNull(0)

                    // With no matching browser enabled, the link is not opened and a toast reports
                    // the error.
                    if (browserPackage == null) {
                        ToastUtils.showMessage(
                            this@NewsAdapter.context,
                            this@NewsAdapter.context.getString(R.string.news_link_error)
                        )
                    } else {
                        // Pinning the intent to the found package makes the custom tab open in
                        // that browser.
                        customTabsIntent.intent.setPackage(browserPackage)
                        customTabsIntent.launchUrl(this@NewsAdapter.context, Uri.parse(news[adapterPosition].webLink))

                    }
                }

                ivBack.setOnClickListener {
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    onBackClick?.invoke()
                }

                ivLikeNews.setOnClickListener {
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    // Only an authenticated customer can like; the request asks for the opposite
                    // of what user records, so with user null it always asks for a like.
                    if(preference.customerAuthenticated) {
                        val item = news[adapterPosition]
                        val currentUser = user
                        val liked =
                            if (currentUser != null) currentUser.likedNews.contains(item.id) else false
                        onLikeClick?.invoke(NewsLike(item.id, !liked))
                    } else {
                        ToastUtils.showMessage(this@NewsAdapter.context, "Please login to like this article.")
                    }
                }

                ivBookmarkNews.setOnClickListener {
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    // Same rule as likes: the request flips the recorded bookmark state, and a
                    // null user counts as not bookmarked.
                    if(preference.customerAuthenticated) {
                        val item = news[adapterPosition]
                        val currentUser = user
                        val bookmarked =
                            if (currentUser != null) currentUser.bookmarkedNews.contains(item.id) else false
                        onBookmarkClick?.invoke(NewsBookmark(item.id, !bookmarked))
                    } else {
                        ToastUtils.showMessage(this@NewsAdapter.context, "Please login to bookmark this article.")
                    }
                }

                // Share clicks are debounced and pass the card's root view along with the item.
                RxHelper.debounceClicks(ivShareNews) {
                    if (adapterPosition == RecyclerView.NO_POSITION) return@debounceClicks
                    onShareClick?.invoke(
                        news[adapterPosition],
                        itemView
                    )
                }
            }
        }

        @SuppressLint("SetTextI18n")
        override fun onBind() {
            // This local shadows the adapter's list and holds the item for this position.
            val news = news[adapterPosition]
            with(itemView) {
                tvTitle.text = news.title.trim()
                tvBody.text = news.body.trim()

                // createdAt is read as milliseconds for Date, formatted, and followed by a comma
                // and the source.
                tvPostedOn.text =
                        this@NewsAdapter.context.getString(
                            R.string.news_detail_posted_on,
                            DateUtils.dateFormat.format(Date(news.createdAt))
                        ) + ", " + news.source

                tvReadMore.setVisibleOrGone(news.webLink.isNotBlank())
                // Without a video the card loads the images, returns the carousel to the first one
                // and hides the frame; with a video it shows the frame and hides the back button,
                // and the player is attached only by playVideoInHolder.
                if (news.videoUrl.isNullOrEmpty()) {
                    coverAdapter.images = news.images
                    rvCover.scrollToPosition(0)
                    videoHolder.setVisibleOrGone(false)
                    ivBack.setVisibleOrGone(true)

                } else {
                    videoHolder.setVisibleOrGone(true)
                    ivBack.setVisibleOrGone(false)
                }


                //image like bookmark logic
                user.let {
                    val isLiked = it?.likedNews?.contains(news.id) == true
                    val isBookmarked = it?.bookmarkedNews?.contains(news.id) == true

                    ivLikeNews.setImageResource(
                        if (isLiked) R.drawable.ic_heart_red
                        else R.drawable.ic_favorite_border_black_24dp
                    )

                    ivBookmarkNews.setImageResource(
                        if (isBookmarked) R.drawable.ic_bookmark_black_24dp
                        else R.drawable.ic_bookmark_border_black_24dp
                    )
                }

                val likesBind = tvLikeNews
                // A like count of zero or less hides the counter.
                if (news.likes.toInt() > 0) {
                    likesBind.setVisibleOrGone(true)
                    likesBind.text = news.likes.toString()
                } else {
                    likesBind.setVisibleOrGone(false)
                }
            }
        }


        /**
         * Serves as the lazy initializer for videoHolder; the cast throws if the view with that id
         * is not a FrameLayout.
         */
        private inner class FindVideoFrame(private val itemView: View, private val viewId: Int) : Function0<FrameLayout> {
            override fun invoke(): FrameLayout {
                return itemView.findViewById<View>(viewId) as FrameLayout
            }

        }
    }

    /**
     * Picks one body text size from the bounds of a single W glyph in the lato_regular font,
     * treating every character as that wide and tall.
     */
    inner class TextFitter(private val context: Context) {
        private val paint = Paint()

        private val bounds = Rect()

        private val sample = "W"

        /**
         * Starts one above the largest size tried; after measuring it holds the last size tried.
         */
        var textSize = 17
            private set

        private val minTextSize = 10

        val isMeasured: Boolean
            get() = measured

        /**
         * Set by the first measure; later calls return the stored size without measuring again,
         * even for a different box.
         */
        private var measured = false

        init {
            paint.typeface = ResourcesCompat.getFont(context, R.font.lato_regular)
            paint.style = Paint.Style.FILL
        }

        // Shrinks the text size until about 500 characters fit into the given area.
        fun measure(width: Int, height: Int): Int {
            if (!measured) {
                do {
                    // Decremented before the first check, so 16 is the largest size ever tried.
                    // The loop stops at minTextSize at the lowest.
                    textSize--

                    paint.textSize = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        textSize.toFloat(),
                        context.resources.displayMetrics
                    )

                    paint.getTextBounds(sample, 0, sample.length, bounds)

                    // Integer division: width 1080 with a 40 px glyph gives 27 characters per
                    // line, and 500 / 27 rounds up to 19 lines.
                    val charactersPerLine = width / bounds.width()

                    // The loop goes on while the lines, each 1.1 glyph heights, overflow: a 50 px
                    // glyph gives 55 * 19 = 1045, which exceeds a 1000 px box, so a smaller size
                    // is tried.
                    val lines = Math.ceil((500f / charactersPerLine).toDouble()).toFloat()

                } while (
                    (bounds.height() * 1.1).toInt() * lines > height
                    && textSize > minTextSize
                )

                measured = true
            }

            return textSize
        }
    }

    /**
     * Nested rather than inner, so it writes the companion's sharedPlayer directly; on success it
     * cues videoId, keeps fullscreen off and starts playback, and on failure it only logs the
     * error name.
     */
    class VideoInitListener(private val videoId: String) : YouTubePlayer.OnInitializedListener {
        override fun onInitializationSuccess(
            provide: YouTubePlayer.Provider,
            youtubePlayer: YouTubePlayer,
            wasRestored: Boolean
        ) {
            sharedPlayer = youtubePlayer
            sharedPlayer?.cueVideo(videoId)
            sharedPlayer?.setFullscreen(false)
            sharedPlayer?.play()
        }

        override fun onInitializationFailure(
            provide: YouTubePlayer.Provider,
            error: YouTubeInitializationResult
        ) {
            Timber.e(error.name)
        }
    }

}
