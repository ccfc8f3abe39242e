/*
 * Holds string constants whose values equal their own names, so every caller spells these keys the
 * same way.
 */
package com.torrelin.user.smartnet.ApiTools

class AppInfo
{
    companion object{
        val kotlinsharedpreference="kotlinsharedpreference"
        val kotlinsharedpreference1="kotlinsharedpreference1"
        val login_key="login_key"
        val user_type="user_type"
        val MemberName="MemberName"
        val MemberID="MemberID"

    }
}
