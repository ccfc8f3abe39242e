/*
 * Runs the Login activity under Robolectric against a StubServer holding one account that knows
 * device-1. It checks each path the screen offers: an opening saved key, empty fields, a wrong
 * password, a known-device login, an OTP login from a new device, forgot password and the signup
 * link. Replies come over real HTTP and are delivered on the main looper. Each test that sends a
 * request therefore waits in awaitReply, which watches ApiInfo.dialog, the progress dialog that
 * PopupTools keeps.
 */
package com.torrelin.user.smartnet

import android.app.AlertDialog
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import com.torrelin.user.smartnet.Activities.Home.Signup
import com.torrelin.user.smartnet.Activities.Login
import com.torrelin.user.smartnet.Activities.MainHomeActivity
import com.torrelin.user.smartnet.ApiTools.ApiInfo
import com.torrelin.user.smartnet.ApiTools.AppInfo
import com.torrelin.user.smartnet.ApiTools.TokenInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = StubServer(URL(ApiInfo.BASE_URL).port)
    private val key = server.register("ravi", "secret", "9876543210", "device-1")

    @Before
    fun device() {
        // Gives the device the ANDROID_ID the account already knows before any test builds Login.
        // The new-device test overrides it.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
    }

    @After
    fun stop() = server.stop()

    /**
     * setup runs create through resume, so Login's start-up check for a saved key has already
     * happened when the test acts.
     */
    private fun login() = Robolectric.buildActivity(Login::class.java).setup().get()

    private fun logIn(login: Login, userid: String, password: String) {
        login.findViewById<EditText>(R.id.edt_userid).setText(userid)
        login.findViewById<EditText>(R.id.edt_password).setText(password)
        login.findViewById<View>(R.id.btn_login).performClick()
    }

    /** Idles the main looper, where Volley delivers replies, until the reply has hidden the progress dialog. */
    private fun awaitReply() {
        // Allows up to 200 rounds of 25 ms, about five seconds, before failing. The sleep lets the
        // HTTP reply reach Volley between idles.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // A progress dialog must have been shown, so this is only called after a click that
            // sends a request.
            if (!ApiInfo.dialog!!.isShowing) return
            Thread.sleep(25)
        }
        fail("no reply")
    }

    private fun assertOpensHome(login: Login) {
        // The saved key must be the stub account's user key, and the next started activity must be
        // MainHomeActivity.
        assertEquals(key, TokenInfo.getSharedPreferences(app, AppInfo.login_key))
        assertEquals(MainHomeActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertTrue(login.isFinishing)
    }

    @Test
    fun withoutSavedKeyShowsTheFormAndBackFinishes() {
        val login = login()
        assertNotNull(login.findViewById(R.id.edt_userid))
        // No key is saved, so start-up opens nothing.
        assertNull(shadowOf(login).nextStartedActivity)
        login.onBackPressed()
        assertTrue(login.isFinishing)
    }

    @Test
    fun withSavedKeyOpensHomeAndFinishes() {
        // The key is saved before Login is built, so the screen goes straight to home.
        TokenInfo.setSharedPreferences(app, AppInfo.login_key, key)
        assertOpensHome(login())
    }

    @Test
    fun emptyUserIdOrPasswordShowsItsToastAndSendsNothing() {
        val login = login()
        logIn(login, "", "secret")
        assertEquals("Please Enter Username !!", ShadowToast.getTextOfLatestToast())
        logIn(login, "ravi", "")
        assertEquals("Please Enter Password !!", ShadowToast.getTextOfLatestToast())
        // Neither click showed any dialog, so no request went out.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun wrongPasswordShowsTheServersMessageAndSavesNoKey() {
        val login = login()
        logIn(login, "ravi", "wrong")
        awaitReply()
        assertEquals("Invalid user id or password", ShadowToast.getTextOfLatestToast())
        // The login key stays unset, so it reads back as the empty default.
        assertEquals("", TokenInfo.getSharedPreferences(app, AppInfo.login_key))
    }

    @Test
    fun knownDeviceLogsInAndOpensHome() {
        val login = login()
        logIn(login, "ravi", "secret")
        awaitReply()
        assertOpensHome(login)
    }

    @Test
    fun newDeviceLogsInWithTheOtpSentToTheMobile() {
        // device-2 is not among the account's devices, so the stub replies with an OTP key and
        // records a six-digit code for the mobile. Login then asks for it in an Enter OTP dialog.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-2")
        val login = login()
        logIn(login, "ravi", "secret")
        awaitReply()
        val otpDialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Enter OTP", shadowOf(otpDialog).title)
        val input = shadowOf(otpDialog).view as EditText

        // The leading 0 makes a seven-character code that can never equal the six-digit one, so
        // the stub answers Invalid OTP and no key is saved.
        input.setText("0" + server.sentTo("9876543210"))
        otpDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitReply()
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast())
        assertEquals("", TokenInfo.getSharedPreferences(app, AppInfo.login_key))

        // The exact code passes through the same dialog. The stub then adds device-2 to the
        // account, and Login saves the key and opens home.
        input.setText(server.sentTo("9876543210"))
        otpDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitReply()
        assertOpensHome(login)
    }

    /**
     * Opens the forgot-password popup from its link, types the mobile and presses send. It returns
     * the popup so the test can check whether it closed.
     */
    private fun forgotPassword(login: Login, mobile: String): AlertDialog {
        login.findViewById<View>(R.id.btn_forgot_password_link).performClick()
        val popup = ShadowAlertDialog.getLatestAlertDialog()
        popup.findViewById<EditText>(R.id.edt_mobile).setText(mobile)
        popup.findViewById<View>(R.id.btn_forgot).performClick()
        return popup
    }

    @Test
    fun forgotPasswordWithEmptyMobileSendsNothing() {
        val popup = forgotPassword(login(), "")
        assertEquals("Please Enter Mobile", ShadowToast.getTextOfLatestToast())
        assertTrue(popup.isShowing)
        // The popup is still the latest dialog, so no progress dialog appeared and nothing was
        // sent.
        assertEquals(popup, ShadowDialog.getLatestDialog())
    }

    @Test
    fun forgotPasswordShowsTheServersMessageAndClosesThePopup() {
        val login = login()
        // The popup closes at once on send. The first number is registered and gets a new
        // password, while the second is unknown and gets the not-registered message.
        assertFalse(forgotPassword(login, "9876543210").isShowing)
        awaitReply()
        assertEquals("A new password has been sent to your mobile", ShadowToast.getTextOfLatestToast())
        assertFalse(forgotPassword(login, "9000000000").isShowing)
        awaitReply()
        assertEquals("This mobile number is not registered", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun forgotPasswordWithNoServerShowsError() {
        // With the server stopped the request fails, and Login's error path shows the generic
        // toast.
        server.stop()
        forgotPassword(login(), "9876543210")
        awaitReply()
        assertEquals("Error !!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun signupLinkOpensSignup() {
        val login = login()
        login.findViewById<View>(R.id.btnSignup).performClick()
        assertEquals(Signup::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }
}
