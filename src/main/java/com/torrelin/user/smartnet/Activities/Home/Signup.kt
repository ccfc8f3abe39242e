/*
 * Signup screen. On creation it only inflates activity_signup, and LoginTest checks that the login
 * screen's signup link starts it.
 */
package com.torrelin.user.smartnet.Activities.Home

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.torrelin.user.smartnet.R

class Signup : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup)
    }
}
