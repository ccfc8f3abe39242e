/*
 * Body for ApiInterface's login calls: user id, password and device id.
 */
package com.torrelin.user.smartnet.MODELS.Login

data class LoginPost(val userid: String, val password: String, val android_id: String)
