/*
 * Shows the profile screen under a toolbar whose back arrow runs onBackPressed, puts a
 * ProfileFragment in content_panel and inflates menu_profile as the options menu.
 */
package com.galvino.launch.ui.profile

import android.os.Bundle
import android.view.Menu
import com.galvino.launch.R
import com.galvino.launch.ui.base.BaseActivity
import com.galvino.launch.ui.deeplink.AppDeepLink
import com.galvino.launch.ui.deeplink.WebDeepLink
import kotlinx.android.synthetic.main.activity_profile.*

@AppDeepLink("profile")
@WebDeepLink("profile")
class ProfileActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        // This runs on every creation, including recreation, and replace discards whatever
        // fragment the container restored in favour of a fresh instance.
        supportFragmentManager.beginTransaction()
                .replace(R.id.content_panel, ProfileFragment.newInstance())
                .commit()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_profile, menu)
        return true
    }
}
