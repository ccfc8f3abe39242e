/*
 * Checks a typed OTP by posting the user key, the OTP key and the code as form fields through
 * Volley. The policy beside the request gives it one try with a 30-second timeout.
 */
package com.torrelin.user.smartnet.Activities

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class ValidateOtpRequest(url: String, user_key: String, otp_key: String, otp: String,
                         listener: Response.Listener<String?>, errorListener: Response.ErrorListener)
    : StringRequest(Method.POST, url, listener, errorListener) {
    private val params = mapOf("user_key" to user_key, "otp_key" to otp_key, "otp" to otp)

    override fun getParams(): Map<String, String> = params
}

/**
 * With zero retries, the backoff multiplier never scales a timeout.
 */
class ValidateOtpRetryPolicy : DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
