/*
 * Shows news articles one at a time in a vertically snapping list, opening at the article whose id
 * comes from the launch intent or the `newsId` deep-link extra. In `onStart` the activity loads
 * either the bookmarked feed or the ordered feed and puts that id's page on screen. While the user
 * scrolls, `selectedNewsId` follows the fully visible page. A page that settles there starts its
 * video and, after three seconds, records a view. Sharing captures a page into a tagged JPEG,
 * which goes through the storage-permission flow before `saveBitmap` writes it to external storage
 * and sends it through a chooser.
 */
package com.galvino.launch.ui.home.news

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.analytics.AnalyticsTracker.ArticleEvent
import com.galvino.launch.analytics.AnalyticsTracker.ArticleEvent.ARTICLE_BOOKMARK_DETAIL
import com.galvino.launch.analytics.AnalyticsTracker.ArticleEvent.ARTICLE_DETAIL_FINISH
import com.galvino.launch.analytics.AnalyticsTracker.ArticleEvent.ARTICLE_LIKE
import com.galvino.launch.analytics.AnalyticsTracker.ArticleEvent.ARTICLE_SHARE
import com.galvino.launch.analytics.AnalyticsTracker.ArticleEvent.ARTICLE_SHARE_ERROR
import com.galvino.launch.analytics.AnalyticsTracker.ArticleEvent.ARTICLE_UNBOOKMARK_DETAIL
import com.galvino.launch.analytics.AnalyticsTracker.ArticleEvent.ARTICLE_UNLIKE
import com.galvino.launch.analytics.AnalyticsTracker.ArticleEvent.ARTICLE_VIEW_ERROR
import com.galvino.launch.analytics.AnalyticsTracker.ArticleEvent.ARTICLE_VIEW_SUCCESS
import com.galvino.launch.data.models.News
import com.galvino.launch.repository.NewsRepository.NewsOrder
import com.galvino.launch.ui.base.BaseActivity
import com.galvino.launch.ui.common.PermissionDialogFragment as PermissionRationaleSheet
import com.galvino.launch.ui.deeplink.AppDeepLink
import com.galvino.launch.ui.deeplink.WebDeepLink
import com.galvino.launch.utility.view.dpToPxWithContext
import com.galvino.launch.utility.view.subscribeWithManager
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_news_detail.*
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

@AppDeepLink("article/{newsId}")
@WebDeepLink("article/{newsId}")
@RuntimePermissions
class NewsDetailActivity : BaseActivity() {

    companion object {
        /**
         * Shared images go in this folder at the root of external storage, so writing them needs
         * WRITE_EXTERNAL_STORAGE.
         */
        private val storageDir = File(Environment.getExternalStorageDirectory(), "Brightwell_News")

        fun createIntent(
                context: Context,
                selectedItemId: String = "",
                showBookmarkedNews: Boolean = false,
                order: NewsOrder = NewsOrder.LATEST
        ): Intent {
            // The extras keys must match the ones `onCreate` reads. The order travels as its
            // ordinal, and `onCreate` maps it back through `NewsOrder.values()`.
            return Intent(context, NewsDetailActivity::class.java)
                    .putExtra("ARG_SELECTED_ITEM_ID", selectedItemId)
                    .putExtra("arg_show_bookmarked_news", showBookmarkedNews)
                    .putExtra("ARG_ORDER", order.ordinal)
        }
    }

    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * This is the id of the article the user is on. It is set from the intent, then kept current
     * by the scroll listener, so a refetch in `onStart` reopens the same page.
     */
    private lateinit var selectedNewsId: String
    private lateinit var newsDetailAdapter: NewsAdapter
    private lateinit var order: NewsOrder
    private var showBookmarkedNews = false
    /**
     * Only the pending view-record timer is kept here, so that starting a new one can cancel the
     * old.
     */
    private var viewRecordDisposable: Disposable? = null

    override fun onDeepLinkExtras(parameters: Bundle) {
        // This reads the id from the deep-link path parameter `{newsId}` declared in the
        // annotations above.
        selectedNewsId = intent.extras.getString("newsId")
        analytics.logSimpleEvent("NOTIFICATION_OPEN")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_detail)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.apply {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = ContextCompat.getColor(this@NewsDetailActivity, R.color.colorBlack)
            }
        }

        // A missing extra becomes the empty string. No article matches it, so `onStart` falls back
        // to index 0.
        selectedNewsId = intent.getStringExtra("ARG_SELECTED_ITEM_ID") ?: ""
        // An ordinal outside the enum range throws `ArrayIndexOutOfBoundsException`, which is
        // caught and turned into LATEST. For example, an ordinal of 99 with a two-value enum ends
        // up as LATEST.
        order = try {
            NewsOrder.values()[intent.getIntExtra("ARG_ORDER", NewsOrder.LATEST.ordinal)]
        } catch (e: Exception) {
            null
        } ?: NewsOrder.LATEST
        showBookmarkedNews = intent.getBooleanExtra("arg_show_bookmarked_news", false)

        val layoutManager = LinearLayoutManager(this)
        val viewPool = rvNews.recycledViewPool

        // The adapter reports user actions through these lambdas. Like and bookmark log an event
        // picked by the item's flag, then hand the item to the repository.
        newsDetailAdapter = NewsAdapter(this, viewPool, analytics, preferences).apply {
            onLikeClick = {
                analytics.logSimpleEvent((if (it.like) ARTICLE_LIKE else ARTICLE_UNLIKE).name)
                repository.nova.toggleLike(it)
            }

            onBookmarkClick = {
                analytics.logSimpleEvent((if (it.bookmark) ARTICLE_BOOKMARK_DETAIL else ARTICLE_UNBOOKMARK_DETAIL).name)
                repository.nova.toggleBookmark(it)
            }
            // The capture happens now, while the item view is laid out. The generated
            // `saveBitmapWithPermissionCheck` then runs `saveBitmap` only once storage permission
            // is granted, or goes through the rationale and denial handlers below.
            onShareClick = { news, itemView ->
                val capturedView = captureView(itemView)
                saveBitmapWithPermissionCheck(capturedView, news)
            }

            onBackClick = {
                analytics.logSimpleEvent(ArticleEvent.nameFor(ARTICLE_DETAIL_FINISH, preferences.customerAuthenticated))
                finish()
            }
        }
        // Turning off change animations makes item updates, such as a like toggle, rebind in place
        // without a cross-fade.
        rvNews.layoutManager = layoutManager
        rvNews.adapter = newsDetailAdapter

        (rvNews.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // The listener keeps `selectedNewsId` in step with the fully visible page on every state
        // change. It records a view and plays video only when scrolling stops on a page different
        // from the last one handled.
        rvNews.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // The value starts at -1, so the first idle stop on any page counts as new.
            private var lastPosition: Int = -1

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
                // `findFirstCompletelyVisibleItemPosition` returns -1 while no page is fully on
                // screen, as in the middle of a drag, so the selection is left unchanged then.
                if (firstVisibleItem > -1) {
                    selectedNewsId = newsDetailAdapter.news[firstVisibleItem].id
                }

                // Stopping again on the same page does not restart the view timer or the video.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && firstVisibleItem > -1 && firstVisibleItem != lastPosition
                ) {
                    lastPosition = firstVisibleItem
                    scheduleViewRecord(newsDetailAdapter.news[firstVisibleItem])
                    (recyclerView.findViewHolderForAdapterPosition(firstVisibleItem) as? NewsAdapter.NewsViewHolder)?.let {
                        newsDetailAdapter.playVideoInHolder(it)
                    }
                }
            }
        })


        // The snap helper settles each fling on a single page, which makes the list behave like a
        // pager.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(rvNews)
    }

    /**
     * Cancelling the previous timer means a view is recorded only when an article stays the
     * current one for three full seconds. Scrolling away sooner disposes the pending
     * `markNewsViewed` call.
     */
    private fun scheduleViewRecord(news: News) {
        viewRecordDisposable?.dispose()
        viewRecordDisposable = Flowable.timer(3, TimeUnit.SECONDS)
                .flatMap { repository.nova.markNewsViewed(news) }
                .subscribeWithManager(
                        this,
                        {
                            analytics.logSimpleEvent(ArticleEvent.nameFor(ARTICLE_VIEW_ERROR, preferences.customerAuthenticated))
                            Timber.e(it, "Failed to update news item's view count")
                        },
                        onNext = {
                            analytics.logSimpleEvent(ArticleEvent.nameFor(ARTICLE_VIEW_SUCCESS, preferences.customerAuthenticated))
                            analytics.trackWebEngageName("Feed view")
                        }
                )
    }

    /**
     * The two-argument overload is the PermissionsDispatcher helper, which routes the result to
     * the annotated methods below.
     */
    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onDestroy() {
        // NewsAdapter keeps the player and its fragment in its companion; this screen's are let go
        // with it, so they keep neither the closed screen nor a running player alive.
        if (NewsAdapter.playerFragment?.activity === this) {
            NewsAdapter.sharedPlayer?.release()
            NewsAdapter.sharedPlayer = null
            NewsAdapter.playerFragment = null
        }
        super.onDestroy()
    }

    /**
     * The feed is requested on every start, so returning to the screen reloads it and scrolls back
     * to `selectedNewsId`.
     */
    override fun onStart() {
        super.onStart()
        (if (showBookmarkedNews) repository.nova.getNewsFeed(order)
        else repository.nova.getOrderedNews(order)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithManager(
                        this,
                        {
                            Timber.e(it, "Failed to fetch news")
                            // The empty placeholder appears only when nothing was shown before, so
                            // an error during a later refresh keeps the articles already on
                            // screen.
                            if (newsDetailAdapter.itemCount == 0) {
                                progressFrameLayout
                                        .showEmpty(
                                                R.drawable.ic_news_placeholder,
                                                getString(R.string.no_bookmarked_articles_title),
                                                getString(R.string.no_bookmarked_articles_message)
                                        )

                            }
                        },
                        onNext = {
                            newsDetailAdapter.updateNews(it)
                            if (it.isNotEmpty()) {

                                // The index of the article with the selected id is used, or 0 if
                                // none matches. For example, with ids [a, b, c] and the selection
                                // "c", the index is 2. With the selection "" it is 0.
                                val selectedItemIndex = newsDetailAdapter.news.indices
                                        .find {
                                            newsDetailAdapter.news[it].id == selectedNewsId
                                        }
                                        ?: 0

                                // Index 0 is already the top, so no scroll is needed.
                                if (selectedItemIndex != 0) {
                                    rvNews.scrollToPosition(selectedItemIndex)
                                }
                                // The scroll only requests a layout, so the view holder may not
                                // exist yet. The 100 ms delay gives the layout a chance to run
                                // before looking up the holder to start its video.
                                rvNews.postDelayed({

                                    val holder =
                                            (rvNews.findViewHolderForAdapterPosition(selectedItemIndex) as? NewsAdapter.NewsViewHolder)
                                    if (holder != null) {
                                        newsDetailAdapter.playVideoInHolder(holder)
                                    }

                                }, 100)


                                // The opening article gets the same three-second view timer as a
                                // page reached by scrolling.
                                scheduleViewRecord(newsDetailAdapter.news[selectedItemIndex])
                            } else {
                                // An empty list leaves nothing to show, so the screen closes.
                                finish()
                            }
                        }
                )
        // The user state is fetched in parallel with the feed and handed to the adapter when it
        // arrives.
        fetchNovaUser()
    }

    private fun fetchNovaUser() {
        repository.nova.getUserState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithManager(
                        this,
                        {
                            Timber.e(it, "Failed to fetch nova user")
                            // The indefinite snackbar stays until the user acts. Retry calls this
                            // method again, so it can repeat any number of times.
                            Snackbar.make(
                                    coordinator,
                                    R.string.err_something_went_wrong,
                                    Snackbar.LENGTH_INDEFINITE
                            ).apply {
                                setAction(R.string.retry) { fetchNovaUser() }
                                show()
                            }
                        },
                        onNext = {
                            newsDetailAdapter.user = it
                        }
                )
    }

    /**
     * The view must already be laid out, because `Bitmap.createBitmap` throws on zero width or
     * height. A white strip with centred accent text is painted over the bottom of the copy.
     */
    private fun captureView(view: View): Bitmap {
        // Capture view into a bitmap
        val capturedImage =
                Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).apply {
                    view.draw(Canvas(this))
                }

        // Draw tag on captured image
        Canvas(capturedImage).apply {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(this@NewsDetailActivity, R.color.white) }
            // The strip is inset 10dp from each side and runs from 56dp to 20dp above the bottom,
            // so it is 36dp tall. For example, with 1dp = 3px and a 1080x1920 capture, it covers x
            // 30..1050 and y 1752..1860.
            drawRect(
                    10.dpToPxWithContext(this@NewsDetailActivity).toFloat(),
                    capturedImage.height - 56.dpToPxWithContext(this@NewsDetailActivity).toFloat(),
                    capturedImage.width - 10.dpToPxWithContext(this@NewsDetailActivity)
                            .toFloat(),
                    capturedImage.height - 20.dpToPxWithContext(this@NewsDetailActivity)
                            .toFloat(),
                    paint
            )

            paint.apply {
                typeface =
                        ResourcesCompat.getFont(
                                this@NewsDetailActivity,
                                R.font.lato_bold
                        )
                textSize = 16.dpToPxWithContext(this@NewsDetailActivity).toFloat()
                color = ContextCompat.getColor(this@NewsDetailActivity, R.color.colorAccent)
                textAlign = Paint.Align.CENTER
            }

            // The text is centred by `Align.CENTER` at half the width. Its baseline sits 28dp
            // above the bottom, inside the strip.
            drawText(
                    resources.getString(R.string.read_more_on_galvino),
                    capturedImage.width.toFloat() / 2,
                    capturedImage.height - 28.dpToPxWithContext(this@NewsDetailActivity).toFloat(),
                    paint
            )
        }
        return capturedImage
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun saveBitmap(bitmap: Bitmap, news: News) {
        // The file work runs on the io scheduler, and the share intent is started on the main
        // thread. The stream emits a single content URI and then completes.
        Flowable.create<Uri>({ emitter ->
            if (!storageDir.exists()) {
                storageDir.mkdirs()
            }

            // The name depends only on the news id, so sharing the same article again replaces the
            // earlier image rather than adding a new one.
            val file = File(storageDir, "news_${news.id}.jpg")
            if (file.exists()) {
                file.delete()
            }
            file.createNewFile()

            try {
                val out = FileOutputStream(file)
                // JPEG quality 100 keeps the highest quality the format allows. Transparent pixels
                // are not kept in JPEG.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                //Create a recognized URI using the app ID so that it can be passed
                //to another app
                val uri = FileProvider.getUriForFile(
                        this,
                        "${applicationContext.packageName}.fileprovider",
                        file
                )
                emitter.onNext(uri)
                out.flush()
                out.close()
                emitter.onComplete()
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithManager(
                        this,
                        {
                            analytics.logSimpleEvent(ArticleEvent.nameFor(ARTICLE_SHARE_ERROR, preferences.customerAuthenticated))
                            Toast.makeText(
                                    this,
                                    getString(R.string.news_share_error),
                                    Toast.LENGTH_SHORT
                            ).show()
                            Timber.e(it, "Failed to share the news item")
                        },
                        onNext = {
                            analytics.logSimpleEvent(ArticleEvent.nameFor(ARTICLE_SHARE, preferences.customerAuthenticated))
                            Intent(Intent.ACTION_SEND).also { shareIntent ->
                                shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                // The chooser gets the image as a stream, with the article title
                                // and share link as text. `Intent.createChooser` wraps the intent
                                // so the user picks the receiving app each time.
                                shareIntent.type = "image/*"
                                shareIntent.putExtra(Intent.EXTRA_STREAM, it)
                                shareIntent.putExtra(
                                        Intent.EXTRA_TEXT,
                                        "${news.title}\n${news.shareLink}"
                                )
                                shareIntent.putExtra(
                                        Intent.EXTRA_SUBJECT,
                                        "brightwell Health Tips"
                                )
                                startActivity(Intent.createChooser(shareIntent, "Share news using"))
                            }
                        }
                )
    }

    /**
     * PermissionsDispatcher calls this before asking again after an earlier refusal. The sheet's
     * answer either continues the system request or cancels it, and a cancel leads to
     * `showDeniedStoragePermission`.
     */
    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun requestStoragePermission(request: PermissionRequest) {
        val title = getString(R.string.news_share_storage_permission)
        val message = getString(R.string.news_share_storage_permission_title)
        PermissionRationaleSheet.newInstance(
                title,
                message,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                PermissionRationaleSheet.DialogType.SHOW_RATIONALE
        )
                .apply {
                    callback = { isAllowed ->
                        if (isAllowed) {
                            request.proceed()
                        } else request.cancel()
                    }
                }
                .also {
                    supportFragmentManager.beginTransaction().also { ft ->
                        ft.add(it, it::class.java.simpleName)
                        // `commitAllowingStateLoss` lets the sheet be added even after the
                        // activity has saved its state. In that case the sheet may not come back
                        // after a restore.
                        ft.commitAllowingStateLoss()
                    }
                }
    }

    /**
     * PermissionsDispatcher calls this when the user refuses, or cancels the rationale. It only
     * shows an explanation, and the image is not saved.
     */
    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showDeniedStoragePermission() {
        val title = getString(R.string.news_share_storage_permission)
        val message = getString(R.string.news_share_text_denied_storage_permission)
        PermissionRationaleSheet.newInstance(
                title,
                message,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                PermissionRationaleSheet.DialogType.PERMISSION_DENIED
        )
                .let {
                    supportFragmentManager.beginTransaction().also { ft ->
                        ft.add(it, it::class.java.simpleName)
                        ft.commitAllowingStateLoss()
                    }
                }
    }

    /**
     * PermissionsDispatcher calls this after "don't ask again", when no system dialog can appear
     * any more. The sheet uses the message that points the user to the system settings.
     */
    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showNeverAskStoragePermission() {
        val title = getString(R.string.news_share_storage_permission)
        val message = getString(R.string.news_share_storage_permission_open_settings)
        PermissionRationaleSheet.newInstance(
                title,
                message,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                PermissionRationaleSheet.DialogType.ASK_NEVER_AGAIN
        )
                .let {
                    supportFragmentManager.beginTransaction().also { ft ->
                        ft.add(it, it::class.java.simpleName)
                        ft.commitAllowingStateLoss()
                    }
                }
    }
}
