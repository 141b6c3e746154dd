/*
 * Declares the SDK server's two GET requests: the dialog's content, and whether the praise dialog
 * may show.
 */
package com.bytedance.ttgame.module.rating.api

import com.bytedance.retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** The SDK server's rating endpoints. */
interface RatingApi {
    @GET("gsdk/rating/content")
    fun fetchContents(@Query("need_doc") needDoc: Boolean): Call<RatingResponse>

    /**
     * first and second go out as query parameters.
     */
    @GET("gsdk/rating/praise_judge")
    fun judgePraise(@Query("first") first: Long, @Query("second") second: Long): Call<RatingResponse>
}
