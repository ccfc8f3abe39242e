/*
 * Reads and writes strings in one private SharedPreferences file named by
 * AppInfo.kotlinsharedpreference. A read falls back to an empty string when the key is unset.
 */
package com.torrelin.user.smartnet.ApiTools

import android.content.Context

class TokenInfo
{
    companion object{
        fun getSharedPreferences(context: Context, key: String): String =
            context.getSharedPreferences(AppInfo.kotlinsharedpreference, Context.MODE_PRIVATE).getString(key, "")!!

        fun setSharedPreferences(context: Context, key: String, value: String?) {
            // apply writes asynchronously, but a read that follows in the same process sees the
            // value.
            context.getSharedPreferences(AppInfo.kotlinsharedpreference, Context.MODE_PRIVATE).edit().putString(key, value).apply()
        }
    }
}
