/*
 * Declares two Retrofit login calls, each posting a LoginPost body; one response is parsed as
 * Test, the other as LoginResponse.
 */
package com.torrelin.user.smartnet.ApiTools

import com.torrelin.user.smartnet.MODELS.Login.LoginPost
import com.torrelin.user.smartnet.MODELS.Login.LoginResponse
import com.torrelin.user.smartnet.MODELS.Login.Test

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

public interface ApiInterface {
    /**
     * Retrofit resolves these relative paths against its base URL; the returned Call sends nothing
     * until executed.
     */
    @POST("api/v1/login/")
    fun HitLoginApi1(@Body body: LoginPost): Call<Test>

    @POST("android/login.aspx")
    fun HitLoginApi(@Body body: LoginPost): Call<LoginResponse>

}
