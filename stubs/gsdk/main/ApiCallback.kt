// Stand-in for the host SDK's network callback and reply: hands its subclass each reply as an
// ApiResponse, a wrapper around the Retrofit response.
package gsdk.main

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class ApiCallback<T> : Callback<T> {
    abstract fun onResponse(call: Call<T>?, response: ApiResponse<T>?)

    override fun onResponse(call: Call<T>, response: Response<T>) = onResponse(call, ApiResponse(response))
}

class ApiResponse<T>(private val response: Response<T>) {
    val isSuccessful: Boolean
        get() = response.isSuccessful

    fun body(): T = response.body()!!
}
