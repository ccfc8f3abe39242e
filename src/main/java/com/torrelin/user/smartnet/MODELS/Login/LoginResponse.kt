/*
 * Login reply as Gson decodes it: status, message and user key.
 */
package com.torrelin.user.smartnet.MODELS.Login

data class LoginResponse(val RESPONSESTATUS: String?, val message: String?, val user_key: String?)
