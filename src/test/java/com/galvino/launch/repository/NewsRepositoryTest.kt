/*
 * Checks that news likes and bookmarks made through NewsRepository reach the customer's Firestore
 * document, together with the Firebase sign-in the sync needs. The repository is taken from a
 * NewsListActivity built under Robolectric, because that is where it is injected. The writes land
 * asynchronously, so the tests poll the user document with waitFor. The second test shows that
 * toggles made before login stay queued and are sent with the next toggle once a customer is
 * signed in.
 */
package com.galvino.launch.repository

import com.galvino.launch.BackendSession
import com.galvino.launch.GalviNoApplication
import com.galvino.launch.createManifestProviders
import com.galvino.launch.data.persistence.NewsBookmark
import com.galvino.launch.data.persistence.NewsLike
import com.galvino.launch.ui.home.news.NewsListActivity
import com.galvino.launch.waitFor
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Likes and bookmarks queued by NewsRepository and synced through FirebaseApi, with the Firebase
 * sign-in they need, against the backend replacement and the Firestore stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class NewsRepositoryTest {
    @get:Rule
    val backend = BackendSession()
    /**
     * Read on each access from the running Robolectric application.
     */
    private val app get() = RuntimeEnvironment.getApplication() as GalviNoApplication

    @Before
    fun setUp() = createManifestProviders()

    @Test
    fun aLikeSignsTheCustomerInToFirebaseAndReachesTheirDocument() {
        // Signs the customer in on the test backend and in the app before any toggle.
        val customer = backend.signIn("9876500041", "Arun Nair")
        val news = FirebaseFirestore.getInstance().collection("news").document("news03")
        // The likes count of news03 before the toggle, kept for the comparison at the end.
        val likesBefore = news.get().result!!.get("likes") as Long
        val activity = Robolectric.buildActivity(NewsListActivity::class.java, NewsListActivity.createIntent(app)).setup().get()
        // toggleLike queues the like. The sync then signs the customer in to Firebase and writes
        // the user document.
        activity.repository.nova.toggleLike(NewsLike("news03", true))

        // User documents are keyed by "c" plus the customer id.
        val user = FirebaseFirestore.getInstance().collection("users").document("c${customer.id}")
        waitFor { (user.get().result!!.get("liked_news") as? List<*>)?.contains("news03") == true }
        assertTrue((user.get().result!!.get("liked_news") as List<*>).contains("news03"))
        // The Firebase user's uid uses the same "c"-prefixed id.
        assertEquals("c${customer.id}", FirebaseAuth.getInstance().currentUser!!.uid)
        // The like also adds one to the likes count of the news document.
        assertEquals(likesBefore + 1, news.get().result!!.get("likes"))
    }

    @Test
    fun aLikeAndABookmarkMadeSignedOutAreSentWithTheNextToggleAfterLogin() {
        // No customer is signed in when these toggles are made.
        val activity = Robolectric.buildActivity(NewsListActivity::class.java, NewsListActivity.createIntent(app)).setup().get()
        val news = activity.repository.nova
        news.toggleLike(NewsLike("news01", true))
        news.toggleBookmark(NewsBookmark("news01", true))
        // both toggles are queued and find no signed-in user long before the sign-in below ends
        val customer = backend.signIn("9876500042", "Kavya Menon")
        val user = FirebaseFirestore.getInstance().collection("users").document("c${customer.id}")
        // one toggle at a time: the like and the bookmark pipelines share one user stream
        news.toggleLike(NewsLike("news02", true))
        // A size of 2 means the queued news01 like went out together with news02.
        waitFor { (user.get().result!!.get("liked_news") as? List<*>)?.size == 2 }
        news.toggleBookmark(NewsBookmark("news02", true))
        // The same holds for bookmarks: news01 from before login and news02 after it.
        waitFor { (user.get().result!!.get("bookmarked_news") as? List<*>)?.size == 2 }
        assertEquals(setOf("news01", "news02"), (user.get().result!!.get("liked_news") as List<*>).toSet())
        assertEquals(setOf("news01", "news02"), (user.get().result!!.get("bookmarked_news") as List<*>).toSet())
    }
}
