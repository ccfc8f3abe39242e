/*
 * Home screen that Login starts once a login key is saved. On creation it only inflates
 * activity_main_home.
 */
package com.torrelin.user.smartnet.Activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.torrelin.user.smartnet.R

class MainHomeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_home)
    }
}
