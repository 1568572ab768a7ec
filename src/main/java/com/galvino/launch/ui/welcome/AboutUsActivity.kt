/*
 * Shows an about screen with a back-navigating toolbar, a fixed version code and version name, and
 * a button that opens the Freshchat conversation list.
 */
package com.galvino.launch.ui.welcome

import android.os.Bundle
import com.freshchat.consumer.sdk.Freshchat
import com.galvino.launch.R
import com.galvino.launch.ui.base.BaseActivity
import com.galvino.launch.utility.RxHelper
import kotlinx.android.synthetic.main.activity_about_us.*
import java.util.Locale

class AboutUsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)
        setTitle(R.string.title_activity_about_us)

        setSupportActionBar(toolbar)

        toolbar.let {
            it.setNavigationIcon(R.drawable.ic_arrow_back)
            // The back arrow closes this activity and does not use parent-activity up navigation.
            it.setNavigationOnClickListener { finish() }
        }

        tvVersionCode.text =
            String.format(Locale.US, "Version Code: %d", 113)
        tvBuildNumber.text =
            String.format("Version Name: %s", "2.9.5")
        fab.apply {
            RxHelper.debounceClicks(this) {
                // Taps are debounced, and the application context is passed rather than this
                // activity.
                Freshchat.showConversations(this@AboutUsActivity.applicationContext)
            }
        }
    }

    companion object {
    }
}
