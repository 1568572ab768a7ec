/*
 * Like and bookmark are each switched by HTTP method on one path: PUT sets them and DELETE clears
 * them. Every news call, view included, answers with the NewsResponse for that id. auth sends the
 * mobile number as a query value.
 */
package com.galvino.launch.data.api

import com.galvino.launch.data.models.FirebaseAuthResponse
import com.galvino.launch.data.models.NewsResponse
import io.reactivex.Single
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * News service: the custom token for Firebase Auth and the view, like and bookmark counters.
 */
interface FirebaseApi {

    @POST("/v5/news/auth")
    fun auth(@Query("mobile") mobile: String): Single<FirebaseAuthResponse>

    @PUT("/v5/news/{news_id}/view")
    fun viewNews(@Path("news_id") newsId: String): Single<NewsResponse>

    @PUT("/v5/news/{news_id}/like")
    fun likeNews(@Path("news_id") newsId: String): Single<NewsResponse>

    @DELETE("/v5/news/{news_id}/like")
    fun unlikeNews(@Path("news_id") newsId: String): Single<NewsResponse>

    @PUT("/v5/news/{news_id}/bookmark")
    fun bookmarkNews(@Path("news_id") newsId: String): Single<NewsResponse>

    @DELETE("/v5/news/{news_id}/bookmark")
    fun unBookmarkNews(@Path("news_id") newsId: String): Single<NewsResponse>
}
