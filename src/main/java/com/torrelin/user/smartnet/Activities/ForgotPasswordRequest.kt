/*
 * Posts a mobile number to the given URL as a single form field through Volley. The reply string
 * goes to the listener. The retry policy beside it gives one try with a 30-second timeout.
 */
package com.torrelin.user.smartnet.Activities

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class ForgotPasswordRequest(url: String, mobile: String,
                            listener: Response.Listener<String>, errorListener: Response.ErrorListener)
    : StringRequest(Method.POST, url, listener, errorListener) {
    /**
     * Built once in the constructor, so each getParams call returns the same map.
     */
    private val params = mapOf("mobile" to mobile)

    override fun getParams(): Map<String, String> = params
}

// Each try would replace the password again.
class ForgotPasswordRetryPolicy : DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
