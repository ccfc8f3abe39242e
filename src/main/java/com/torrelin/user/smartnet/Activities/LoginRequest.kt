package com.torrelin.user.smartnet.Activities

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class LoginRequest(url: String, userid: String, password: String, android_id: String,
                   listener: Response.Listener<String?>, errorListener: Response.ErrorListener)
    : StringRequest(Method.POST, url, listener, errorListener) {
    private val params = mapOf("userid" to userid, "password" to password, "android_id" to android_id)

    override fun getParams(): Map<String, String> = params
}

// A login is not sent twice: the server would answer the second one with a new OTP.
class LoginRetryPolicy : DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
