/*
 * Shows a list of News items in a RecyclerView, using one of two row layouts chosen by
 * isHomeLayout. Assigning newsItems diffs the old and new lists by id and sends only the changes
 * to the view. Assigning user or tags redraws every row, because bookmark icons and tag labels
 * depend on them. Each holder sets its click listeners once and looks up the current item by
 * adapterPosition when clicked. Clicks are passed out through onItemClick and onBookmarkClick.
 * Binding shows a YouTube thumbnail when the video link parses as one, and otherwise the first
 * image.
 */
package com.galvino.launch.ui.home.news

import android.content.Context
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galvino.launch.R
import com.galvino.launch.data.models.News
import com.galvino.launch.data.models.NewsUser
import com.galvino.launch.data.persistence.NewsBookmark
import com.galvino.launch.data.persistence.Tag
import com.galvino.launch.ui.base.BaseViewHolder
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.RxHelper.debounceClicks
import com.galvino.launch.utility.view.ToastUtils
import com.galvino.launch.utility.view.calculateDiff
import com.galvino.launch.utility.view.setVisible

class NewsAdapter2(
    val context: Context,
    val preferences: AppPreferences,
    val isHomeLayout: Boolean = false,
    newsItems: List<News> = listOf(),
    tags: List<Tag> = listOf()
) : RecyclerView.Adapter<NewsAdapter2.NewsViewHolder>() {

    /**
     * Every row's bookmark icon reads user.bookmarkedNews, so a new user means every row must be
     * rebound.
     */
    var user: NewsUser? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var newsItems: List<News> = newsItems
        set(value) {
            // The old list is captured before field is replaced, because the diff lambdas must
            // index the old and new lists side by side.
            val oldItems = field
            // Both comparison lambdas check only id, so an item that keeps its id but changes
            // title or counts is not detected as changed here.
            calculateDiff(
                    { oldItems.size },
                    { value.size },
                    { oldItemPosition, newItemPosition ->
                        oldItems[oldItemPosition].id == value[newItemPosition].id },
                    { oldItemPosition, newItemPosition ->
                        oldItems[oldItemPosition].id == value[newItemPosition].id }
            ).let {
                // The field is set before dispatching, so rows rebound by the dispatched updates
                // read the new list through getItemCount and onBind.
                field = value
                it.dispatchUpdatesTo(this)
            }
        }
    /**
     * Tags only feed the label in the home layout, but any change still rebinds all rows.
     */
    var tags: List<Tag> = tags
        set(value) {
        field = value
        notifyDataSetChanged()
    }

    var onItemClick: ((String) -> Unit)? = null
    var onBookmarkClick: ((NewsBookmark) -> Unit)? = null

    override fun getItemCount(): Int = newsItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        // viewType is ignored, so both layouts need every id the holder looks up; only the home
        // layout also needs R.id.tags.
        if(isHomeLayout) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_home_feeds, parent, false)
            return NewsViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.li_news, parent, false)
            return NewsViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        holder.onBind()
    }

    inner class NewsViewHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * Listeners are attached once per holder and read adapterPosition on each click, because
         * the holder is reused for other items.
         */
        init {
            debounceClicks(itemView) {
                // NO_POSITION means the holder no longer maps to an item, for example right after
                // a removal, so the click is dropped.
                if (adapterPosition == RecyclerView.NO_POSITION) return@debounceClicks
                onItemClick?.let { it(newsItems[adapterPosition].id) }
            }

            itemView.findViewById<ImageView>(R.id.ivBookmark).setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                if (preferences.customerAuthenticated) {
                    val news = newsItems[adapterPosition]
                    // A missing user or bookmark list counts as not bookmarked. The event carries
                    // the inverse state: an item that is already bookmarked sends NewsBookmark(id,
                    // false).
                    val isBookmarked = user?.bookmarkedNews?.contains(news.id) ?: false
                    onBookmarkClick?.let { it(NewsBookmark(news.id, !isBookmarked)) }

                } else {
                    ToastUtils.show(context, "Please login to bookmark this article.")
                }
            }
        }

        override fun onBind() {
            val news = newsItems[adapterPosition]
            itemView.findViewById<TextView>(R.id.tvTitle).text = news.title
            if(isHomeLayout){
                // The label uses the first of the item's tag ids; if no loaded Tag matches, name
                // is null and the text is cleared.
                val name=tags.firstOrNull { it.id == news.tags[0] }
                itemView.findViewById<TextView>(R.id.tags).text=name?.name
            }

            // Video id of a YouTube link, whose thumbnail replaces the cover image
            val youTubeId = run {
                val videoUrl = news.videoUrl ?: return@run null
                // A parse exception and a null result both end as no video.
                val uri = try { Uri.parse(videoUrl) } catch (e: Exception) { null } ?: return@run null
                val segments = uri.pathSegments
                if (segments.isEmpty()) return@run null
                when (uri.authority) {
                    "www.youtube.com", "youtube.com" -> when {
                        segments[0] == "watch" -> uri.getQueryParameter("v")
                        segments.size > 1 && segments[0] == "embed" -> segments[1]
                        else -> null
                    }
                    "youtu.be" -> segments[0]
                    else -> null
                }
            }
            val thumbUrl = if (youTubeId == null) {
                news.images[0]
            } else {
                "https://img.youtube.com/vi/$youTubeId/0.jpg"
            }
            // The play overlay appears only when a video id was found.
            itemView.findViewById<ImageView>(R.id.ivPlay).setVisible(youTubeId != null)
            Glide
                .with(context)
                .applyDefaultRequestOptions(RequestOptions().apply { centerCrop() })
                .asBitmap()
                .load(thumbUrl)
                .into(itemView.findViewById<ImageView>(R.id.ivCover))
            // Counts of zero are hidden instead of showing "0"; the same rule applies to likes
            // below.
            itemView.findViewById<TextView>(R.id.tvViews).let {
                it.text = news.views.toString()
                it.setVisible(news.views > 0)
            }
            itemView.findViewById<ImageView>(R.id.ivBookmark).let {
                val isBookmarked = user?.bookmarkedNews?.contains(news.id) ?: false
                it.setImageResource(
                        if (isBookmarked) {
                            R.drawable.ic_bookmark_black_24dp
                        } else {
                            R.drawable.ic_bookmark_border_black_24dp
                        }
                )
            }
            itemView.findViewById<TextView>(R.id.tvLikes).let {
                it.text = news.likes.toString()
                it.setVisible(news.likes > 0)
            }
        }
    }
}
