package com.galvino.launch.repository

import com.galvino.launch.BackendSession
import com.galvino.launch.appRepositories
import com.galvino.launch.createManifestProviders
import com.galvino.launch.data.persistence.NewsLike
import com.galvino.launch.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Likes through the app's NewsRepository and its news client (AuthInterceptor) against the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class NewsRepositoryTest {
    private lateinit var backend: BackendSession

    @Before
    fun setUp() {
        createManifestProviders()
        backend = BackendSession()
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun aLoggedInCustomersLikeReachesTheServer() {
        backend.signIn("9812345678", "Asha Verma")
        appRepositories().nova.toggleLike(NewsLike("n1", true))
        waitFor { backend.server.newsLikes("n1") == 1L }
        assertEquals(1L, backend.server.newsLikes("n1"))
    }
}
