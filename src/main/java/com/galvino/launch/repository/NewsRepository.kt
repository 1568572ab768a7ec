/*
 * Combines Firestore news queries, Firebase sign-in, REST calls through firebaseApi and a local
 * database into the streams the app reads. Read paths build a filtered, ordered Firestore query
 * and turn each snapshot into a List<News> through NewsQueryMapper. getUserState merges the remote
 * user document with likes and bookmarks queued locally, and getNewsFeed filters news against that
 * state. toggleLike and toggleBookmark push into the processors wired in init, which queue each
 * toggle locally and then sync it once userStream yields a user. The init block must stay below
 * the processor and newsResolver declarations, because Kotlin runs initializers in declaration
 * order.
 */
package com.galvino.launch.repository

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.UserProfileChangeRequest
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.galvino.launch.data.api.FirebaseApi
import com.galvino.launch.data.models.FirebaseAuthResponse
import com.galvino.launch.data.models.News
import com.galvino.launch.data.models.NewsResponse
import com.galvino.launch.data.models.NewsUser
import com.galvino.launch.data.models.Optional
import com.galvino.launch.data.persistence.Database
import com.galvino.launch.data.persistence.NewsBookmark
import com.galvino.launch.data.persistence.NewsLike
import com.galvino.launch.data.persistence.NewsView
import com.galvino.launch.data.persistence.Tag
import com.galvino.launch.utility.preferences.AppPreferences
import com.galvino.launch.utility.view.getAsFlowable
import com.galvino.launch.utility.view.observe
import com.galvino.launch.utility.view.splitFirstAndRest
import com.galvino.launch.utility.view.toFlowable
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.functions.Function3
import io.reactivex.functions.Predicate
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A single instance keeps one pair of sync pipelines and one shared userStream for the whole app.
 */
@Singleton
class NewsRepository @Inject constructor(
    private val firebaseApi: FirebaseApi, private val database: Database, private val preferences: AppPreferences
) {

    /**
     * News documents are read from this collection, user profiles live in usersCollection, and the
     * tag filters are the fields of the single meta/filters document.
     */
    private val newsCollection: CollectionReference = FirebaseFirestore.getInstance().collection("news")
    private val usersCollection: CollectionReference = FirebaseFirestore.getInstance().collection("users")
    private val filtersDocument: DocumentReference =
        FirebaseFirestore.getInstance().collection("meta").document("filters")

    /**
     * Every query keeps only documents with is_enabled and is_published both true, then sorts
     * descending on the field the order picks. With Firestore, equality filters combined with an
     * orderBy on another field need a matching composite index.
     */
    private fun buildOrderedQuery(order: NewsOrder): Query {
        val query: Query = newsCollection.whereEqualTo("is_enabled", true).whereEqualTo("is_published", true)

        return when (order) {
            NewsOrder.LATEST -> query.orderBy("created_at", Query.Direction.DESCENDING)
            NewsOrder.MOST_VIEWED -> query.orderBy("views", Query.Direction.DESCENDING)
            NewsOrder.MOST_LIKED -> query.orderBy("likes", Query.Direction.DESCENDING)
        }
    }

    /**
     * Defer re-runs the login check on each new subscription. Share lets toggles that arrive
     * together reuse one in-flight authenticate call. A customer who is not logged in gets an
     * error, which the sync pipelines turn into an empty stream.
     */
    private val userStream: Flowable<FirebaseUser> =
        Flowable.defer {
            if (!preferences.customerAuthenticated) {
                Flowable.error<FirebaseUser>(IllegalStateException("Cannot like an article without logging in"))
            } else {
                if (FirebaseAuth.getInstance().currentUser != null) {
                    Flowable.just(FirebaseAuth.getInstance().currentUser!!)
                } else {
                    // Reached only when the preferences say the customer is logged in but
                    // FirebaseAuth has no current user.
                    authenticate(preferences.customerMobileNumber)
                }
            }
        }
            .share()


    fun removeSelectedTag(tag: Tag): Int = database.selectedTagsDao().deleteById(tag.id)

    fun getSelectedTags(): Flowable<List<Tag>> = database.selectedTagsDao().selectAll()

    /**
     * fromDocument is passed to startAfter as a cursor value on the field being ordered by. Any
     * value of zero or below, including the default -1, starts from the top. For example,
     * getNewsPage(size = 10) returns the first ten items, and each later snapshot emits a new
     * list.
     */
    fun getNewsPage(
        fromDocument: Long = -1L, size: Long = 10L, order: NewsOrder = NewsOrder.LATEST
    ): Flowable<List<News>> = buildOrderedQuery(order).let { if (fromDocument > 0) it.startAfter(fromDocument) else it }
        .limit(size)
        .observe()
        .flatMap(newsResolver)

    /**
     * Reports the view to the server unless it is already stored locally, then records it in the local database.
     */
    fun markNewsViewed(news: News): Flowable<News> = Flowable.just(news)
        .flatMap {
            // A view is sent to the server only the first time. After that a local NewsView row
            // exists, so the news passes through unchanged. On the first view the server's
            // returned News is emitted instead of the argument.
            if (database.newsViewDao().selectById(it.id) == null) {
                firebaseApi.viewNews(news.id).map(NewsFromResponse).toFlowable()
            } else {
                Flowable.just(it)
            }
        }
        .doOnNext { database.newsViewDao().insert(NewsView(news.id)) }

    /**
     * fromCache switches the query from observe() to toFlowable(). Both paths go through the same
     * newsResolver mapping.
     */
    fun getOrderedNews(order: NewsOrder = NewsOrder.LATEST, fromCache: Boolean = false): Flowable<List<News>> =
        (if (fromCache) buildOrderedQuery(order).toFlowable() else buildOrderedQuery(order).observe())
            .flatMap(newsResolver)

    fun saveSelectedTags(selectedTags: List<Tag>): Flowable<List<Tag>> =
        Flowable.just(selectedTags).doOnNext {
            // Runs only when the returned Flowable is subscribed. The stored set is then replaced,
            // not merged, so an empty list clears every selected tag.
            database.selectedTagsDao().deleteAll()
            database.selectedTagsDao().insertAll(selectedTags)
        }

    /**
     * Returns at once. The bookmark is written to the database and sent to the server later, on
     * the io scheduler, by the pipeline set up in init.
     */
    fun toggleBookmark(newsBookmark: NewsBookmark) {
        bookmarkSubject.onNext(newsBookmark)
    }

    /**
     * Same hand-off as toggleBookmark, through likeSubject.
     */
    fun toggleLike(newsLike: NewsLike) {
        likeSubject.onNext(newsLike)
    }

    /**
     * Each field of the filters document becomes one Tag, built from the field key and the string
     * form of its value. All of them are collected into a single list emission.
     */
    fun getFilters(): Flowable<List<Tag>> =
        filtersDocument.getAsFlowable()
            .flatMap(DataEntriesExtractor).map(TagMapper).toList().toFlowable()

    /**
     * combineLatest waits until both sources have emitted. Because getUserState starts with
     * NewsUser.dummy(), the first list is filtered against the dummy's bookmarks.
     * distinctUntilChanged drops repeats, for example when only a like changes and the bookmarked
     * subset stays the same.
     */
    fun getNewsFeed(orderBy: NewsOrder = NewsOrder.LATEST, fromCache: Boolean = false): Flowable<List<News>> =
        Flowable.combineLatest(getUserState(), getOrderedNews(orderBy, fromCache), BookmarkedNewsFilter)
            .distinctUntilChanged()

    /**
     * switchMap drops the previous user's document stream whenever the auth state changes.
     */
    fun getUserState(): Flowable<NewsUser> =
        FirebaseAuth.getInstance().observe()
            .switchMap {
                // The user branch starts with NewsUser.dummy() after its filters, so a signed-out
                // state, or a missing user document, still emits. The merged state therefore still
                // reflects the local like and bookmark queues.
                Flowable.combineLatest(
                    Flowable.just(it)
                        .filter(PresentUserFilter)
                        .map(OptionalUserUnwrapper)
                        .flatMap {
                            usersCollection.document(it.uid).observe()
                        }.filter(ExistsFilter)
                        .map(NewsUserMapper)
                        .startWith(Flowable.just(NewsUser.dummy()))
                        .distinctUntilChanged(),
                    database.newsLikeDao().selectAll().distinctUntilChanged(),
                    database.newsBookmarkDao().selectAll().distinctUntilChanged(),
                    UserStateMerger
                )
            }

    /**
     * Signs in with the custom token returned by the API. The first time, when the user has no
     * Firestore document yet, it sets the display name and creates that document. Every path ends
     * by emitting the same FirebaseUser.
     */
    private fun authenticate(mobileNumber: String): Flowable<FirebaseUser> {
        return firebaseApi.auth(mobileNumber)
            .toFlowable()
            .map(TokenExtractor)
            .flatMap(CustomTokenSignIn)
            .map(AuthResultUser)
            .flatMap { user ->
                usersCollection.document(user.uid).getAsFlowable().flatMap { doc ->
                    if (doc.exists()) Flowable.just(user)
                    else {
                        // defaultIfEmpty keeps the user flowing even if the converted
                        // profile-update task completes without an item.
                        user.updateProfile(
                            UserProfileChangeRequest.Builder().setDisplayName(preferences.customerName).build()
                        ).toFlowable().map { user }
                            .defaultIfEmpty(user)
                            .flatMap {
                                // The stored customer name is split into first and rest parts. New
                                // documents always get the role "user".
                                val (firstName, lastName) = preferences.customerName.splitFirstAndRest()
                                usersCollection.document(it.uid)
                                    .set(mapOf("first_name" to firstName, "last_name" to lastName, "role" to "user"))
                                    .continueWith(UserContinuation(it))
                                    .toFlowable()
                            }
                    }
                }
            }
    }

    fun getUserStream(): Flowable<FirebaseUser> = userStream

    fun signOut() = FirebaseAuth.getInstance().signOut()

    companion object {

        object NewsUserMapper : Function<DocumentSnapshot, NewsUser> {
            override fun apply(it: DocumentSnapshot): NewsUser = NewsUser.from(it)
        }

        object ExistsFilter : Predicate<DocumentSnapshot> {
            override fun test(it: DocumentSnapshot): Boolean = it.exists()
        }

        // Only safe after PresentUserFilter. An Optional without a value would throw here.
        object OptionalUserUnwrapper : Function<Optional<FirebaseUser>, FirebaseUser> {
            override fun apply(it: Optional<FirebaseUser>): FirebaseUser = it.value!!
        }

        object PresentUserFilter : Predicate<Optional<FirebaseUser>> {
            override fun test(it: Optional<FirebaseUser>): Boolean = it.isNotEmpty()
        }

        // Applies the local like and bookmark queues on top of the server lists. A queued true
        // adds an id, a queued false removes it. Example: the server liked list is [a, b] and the
        // local queue has (b, false) and (c, true). The result is [a, b] + [c] - [b] = [a, c].
        object UserStateMerger : Function3<NewsUser, List<NewsLike>, List<NewsBookmark>, NewsUser> {

            override fun apply(
                userState: NewsUser, localLikes: List<NewsLike>, localBookmarks: List<NewsBookmark>
            ): NewsUser = run {

                // partition splits the queue by the like flag, then keeps only the ids on each
                // side.
                val (firebaseLikes, firebaseUnlikes) = localLikes.map { news -> Pair(news.like, news.id) }
                    .partition { it.first }.let { likePair ->
                        Pair(likePair.first.map { it.second }, likePair.second.map { it.second })
                    }

                val (firebaseBookmarks, firebaseUnBookmarks) = localBookmarks.map { news -> Pair(news.bookmark, news.id) }
                    .partition { it.first }.let { likePair ->
                        Pair(likePair.first.map { it.second }, likePair.second.map { it.second })
                    }

                // Kotlin list minus removes every occurrence of the ids being subtracted, and
                // distinct removes duplicates left by adding ids the server already had.
                userState.copy(
                    likedNews = (userState.likedNews + firebaseLikes - firebaseUnlikes).distinct(),
                    bookmarkedNews = (userState.bookmarkedNews + firebaseBookmarks - firebaseUnBookmarks).distinct()
                )
            }

        }

        object TagMapper : Function<Map.Entry<String, Any>, Tag> {
            override fun apply(it: Map.Entry<String, Any>): Tag = Tag(it.key, it.value.toString())
        }

        object DataEntriesExtractor : Function<DocumentSnapshot, Flowable<Map.Entry<String, Any>>> {
            override fun apply(it: DocumentSnapshot): Flowable<Map.Entry<String, Any>> =
                Flowable.fromIterable(it.data?.entries)
        }

        // Keeps only the news whose id is in the user's bookmarked list, in the same order as the
        // input.
        object BookmarkedNewsFilter : BiFunction<NewsUser, List<News>, List<News>> {
            override fun apply(user: NewsUser, news: List<News>): List<News> {
                val result = mutableListOf<News>()

                news.forEach {
                    if (user.bookmarkedNews.contains(it.id)) {
                        result.add(it)
                    }
                }
                return result
            }
        }

        object NewsFromResponse : Function<NewsResponse, News> {
            override fun apply(it: NewsResponse): News = it.news
        }

        // Ignores the Firestore write result and emits the captured user once the document write
        // task finishes.
        class UserContinuation(private val user: FirebaseUser) : Continuation<Void, FirebaseUser> {
            override fun then(it: Task<Void>): FirebaseUser = user
        }

        object CustomTokenSignIn : Function<String, Flowable<AuthResult>> {
            override fun apply(it: String): Flowable<AuthResult> =
                FirebaseAuth.getInstance().signInWithCustomToken(it).toFlowable()
        }

        object AuthResultUser : Function<AuthResult, FirebaseUser> {
            override fun apply(it: AuthResult): FirebaseUser = it.user
        }

        object TokenExtractor : Function<FirebaseAuthResponse, String> {
            override fun apply(it: FirebaseAuthResponse): String = it.token
        }

        object BookmarkErrorLogger : (Throwable) -> Unit {
            override fun invoke(error: Throwable) {
                Timber.e(error, "Failed to bookmark news, stream failed")
            }
        }

        // Turns a failed bookmark request into a Unit item, so one failing item does not end the
        // rest of the sync pass.
        object BookmarkErrorIgnorer : Function<Throwable, Unit> {
            override fun apply(it: Throwable) {
            }
        }

        object BookmarkResponseConsumer : Function<NewsResponse, Unit> {
            override fun apply(it: NewsResponse): Unit {
            }
        }

        object BookmarksToFlowable : Function<List<NewsBookmark>, Flowable<NewsBookmark>> {
            override fun apply(it: List<NewsBookmark>): Flowable<NewsBookmark> = Flowable.fromIterable(it)
        }

        object BookmarkNonEmptyFilter : Predicate<List<NewsBookmark>> {
            override fun test(it: List<NewsBookmark>): Boolean = it.isNotEmpty()
        }

        object LikeErrorLogger : (Throwable) -> Unit {
            override fun invoke(error: Throwable) {
                Timber.e(error, "Failed to like news, stream failed")
            }
        }

        // Turns a failed like request into a Unit item, so one failing item does not end the rest
        // of the sync pass.
        object ErrorIgnorer : Function<Throwable, Unit> {
            override fun apply(it: Throwable) {
            }
        }

        object NewsResponseConsumer : Function<NewsResponse, Unit> {
            override fun apply(it: NewsResponse): Unit {
            }
        }

        object LikesToFlowable : Function<List<NewsLike>, Flowable<NewsLike>> {
            override fun apply(it: List<NewsLike>): Flowable<NewsLike> = Flowable.fromIterable(it)
        }

        object LikeNonEmptyFilter : Predicate<List<NewsLike>> {
            override fun test(it: List<NewsLike>): Boolean = it.isNotEmpty()
        }
    }

    /**
     * Emits one list per query snapshot, in the snapshot's document order. An empty snapshot
     * yields an empty list.
     */
    object NewsQueryMapper : Function<QuerySnapshot, Flowable<List<News>>> {
        override fun apply(it: QuerySnapshot): Flowable<List<News>> =
            Flowable.fromIterable(it.documents)
                .map(NewsDocumentMapper)
                .toList().toFlowable()
    }

    object NewsDocumentMapper : Function<DocumentSnapshot, News> {
        override fun apply(it: DocumentSnapshot): News = News.from(it)
    }

    /**
     * These three must be declared before init, which subscribes to them.
     */
    private val newsResolver = NewsQueryMapper
    private val likeSubject: PublishProcessor<NewsLike> = PublishProcessor.create()
    private val bookmarkSubject: PublishProcessor<NewsBookmark> = PublishProcessor.create()

    init {
        // The toggle is written to the local queue first, so the UI state survives a slow or
        // failed sync. Sending waits for a signed-in user (without one the toggle stays queued for
        // a later pass), and the one-second debounce folds quick toggles into a single pass.
        likeSubject
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnNext { database.newsLikeDao().insert(it) }
            .flatMap { userStream.onErrorResumeNext(Flowable.empty<FirebaseUser>()) }
            .debounce(1, TimeUnit.SECONDS)
            .switchMap {
                // take(1) reads the whole queue once per pass. switchMap cancels a pass still
                // running when the next debounced pass starts. An item is deleted only after a
                // successful response or a 400 error, so any other failure leaves it queued for
                // the next toggle.
                database.newsLikeDao().selectAll()
                    .take(1)
                    .filter(LikeNonEmptyFilter)
                    .flatMap(LikesToFlowable)
                    .flatMap { like ->
                        (if (like.like) firebaseApi.likeNews(like.id) else firebaseApi.unlikeNews(like.id)).toFlowable()
                            .doOnNext { database.newsLikeDao().deleteById(like.id) }
                            .map(NewsResponseConsumer)
                            .doOnError {
                                // A 400 response drops the item from the local queue
                                if (it is HttpException && it.code() == 400) {
                                    // Without this, an item the server rejects with 400 would be
                                    // resent on every later pass.
                                    database.newsLikeDao().deleteById(like.id)
                                }
                            }
                            .onErrorReturn(ErrorIgnorer)
                    }
            }
            .subscribeBy(onError = LikeErrorLogger)

        // Same queue-then-sync flow as likes, using the bookmark DAO and the bookmark and
        // unbookmark endpoints.
        bookmarkSubject
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnNext { database.newsBookmarkDao().insert(it) }
            .flatMap { userStream.onErrorResumeNext(Flowable.empty<FirebaseUser>()) }
            .debounce(1, TimeUnit.SECONDS)
            .switchMap {
                database.newsBookmarkDao().selectAll()
                    .take(1)
                    .filter(BookmarkNonEmptyFilter)
                    .flatMap(BookmarksToFlowable)
                    .flatMap { bookmark ->
                        (if (bookmark.bookmark) firebaseApi.bookmarkNews(bookmark.id) else firebaseApi.unBookmarkNews(
                            bookmark.id
                        )).toFlowable()
                            .doOnNext { database.newsBookmarkDao().deleteById(bookmark.id) }
                            .map(BookmarkResponseConsumer)
                            .doOnError {
                                // A 400 response drops the item from the local queue
                                if (it is HttpException && it.code() == 400) {
                                    database.newsBookmarkDao().deleteById(bookmark.id)
                                }
                            }
                            .onErrorReturn(BookmarkErrorIgnorer)
                    }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribeBy(onError = BookmarkErrorLogger)
    }

    /**
     * Each value picks the Firestore field that buildOrderedQuery sorts on, always in descending
     * order.
     */
    enum class NewsOrder { LATEST, MOST_VIEWED, MOST_LIKED }
}
