package com.lordatec.torqapp.ui.activity

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2

import app.scan.ButtonClickListener
import app.ui.listeners.ResultPagerAdapter

import com.lordatec.torqapp.R

/**
 * The launcher: on the first start it shows the three onboarding pages, whose button
 * (ButtonClickListener) stores "APP_ON_BOARDING" and opens ToolScanA. Later starts go straight to
 * ToolScanA.
 */
class OnboardingA : AppCompatActivity() {
    val preferences: SharedPreferences by lazy { getSharedPreferences("onboarding", MODE_PRIVATE) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (preferences.getBoolean("APP_ON_BOARDING", false)) {
            startActivity(Intent(this, ToolScanA::class.java))
            finish()
            return
        }
        setContentView(R.layout.activity_onboarding)
        findViewById<ViewPager2>(R.id.OB_VP_pages).adapter = ResultPagerAdapter(this, 3)
        findViewById<View>(R.id.OB_BT_start).setOnClickListener(ButtonClickListener(this))
    }
}
