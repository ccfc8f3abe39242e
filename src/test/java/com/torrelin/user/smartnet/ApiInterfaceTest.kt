/*
 * Calls the Retrofit ApiInterface against a StubServer on ApiInfo.BASE_URL's port and checks that
 * both login calls decode the server's reply. JUnit builds a new instance for each test, so each
 * test gets a fresh server, account and client from the field initialisers. stop frees the port so
 * the next test can bind it.
 */
package com.torrelin.user.smartnet

import com.torrelin.user.smartnet.ApiTools.ApiInfo
import com.torrelin.user.smartnet.ApiTools.ApiInterface
import com.torrelin.user.smartnet.MODELS.Login.LoginPost
import com.torrelin.user.smartnet.MODELS.Login.LoginResponse
import com.torrelin.user.smartnet.MODELS.Login.Test as LoginTestReply
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer
import java.net.URL

class ApiInterfaceTest {
    private val server = StubServer(URL(ApiInfo.BASE_URL).port)
    /**
     * device-1 is already known to the account, so the right password gets status 1 with the
     * account's key and no OTP step.
     */
    private val key = server.register("ravi", "secret", "9876543210", "device-1")
    private val api = Retrofit.Builder().baseUrl(ApiInfo.BASE_URL)
        .addConverterFactory(GsonConverterFactory.create()).build().create(ApiInterface::class.java)

    @After
    fun stop() = server.stop()

    @Test
    fun hitLoginApiChecksThePassword() {
        assertEquals(LoginResponse("1", "Login successful", key), api.HitLoginApi(LoginPost("ravi", "secret", "device-1")).execute().body())
        // A wrong password gets status 0 and an empty user key.
        assertEquals(LoginResponse("0", "Invalid user id or password", ""), api.HitLoginApi(LoginPost("ravi", "wrong", "device-1")).execute().body())
    }

    @Test
    fun hitLoginApi1ChecksThePassword() {
        assertEquals(LoginTestReply("1", "Login successful", key), api.HitLoginApi1(LoginPost("ravi", "secret", "device-1")).execute().body())
        assertEquals(LoginTestReply("0", "Invalid user id or password", ""), api.HitLoginApi1(LoginPost("ravi", "wrong", "device-1")).execute().body())
    }
}
