// Stand-in for the host SDK's network service: real Square Retrofit with Gson, whose callbacks run
// on the main looper.
package com.bytedance.ttgame.framework.module.network

import android.os.Handler
import android.os.Looper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

interface IRetrofitService {
    fun createNewRetrofit(baseUrl: String): Retrofit
}

class RetrofitService : IRetrofitService {
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun createNewRetrofit(baseUrl: String): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .callbackExecutor { mainHandler.post(it) }
        .build()
}
