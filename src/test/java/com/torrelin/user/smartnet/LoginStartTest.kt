package com.torrelin.user.smartnet

import android.provider.Settings
import com.torrelin.user.smartnet.Activities.Login
import com.torrelin.user.smartnet.Activities.MainHomeActivity
import com.torrelin.user.smartnet.ApiTools.AppInfo
import com.torrelin.user.smartnet.ApiTools.TokenInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginStartTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun device() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
    }

    @Test
    fun withoutSavedKeyShowsTheFormAndBackFinishes() {
        val login = Robolectric.buildActivity(Login::class.java).setup().get()
        assertNotNull(login.findViewById(R.id.edt_userid))
        assertNull(shadowOf(login).nextStartedActivity)
        login.onBackPressed()
        assertTrue(login.isFinishing)
    }

    @Test
    fun withSavedKeyOpensHomeAndFinishes() {
        TokenInfo.setSharedPreferences(app, AppInfo.login_key, "key-1")
        val login = Robolectric.buildActivity(Login::class.java).setup().get()
        assertEquals(MainHomeActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertTrue(login.isFinishing)
    }
}
