/*
 * Has the same three fields as LoginResponse and is what ApiInterface's HitLoginApi1 returns.
 */
package com.torrelin.user.smartnet.MODELS.Login

data class Test(val RESPONSESTATUS: String?, val message: String?, val user_key: String?)
