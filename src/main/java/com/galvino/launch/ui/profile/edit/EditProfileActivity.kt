/*
 * Shows the edit-profile screen under a toolbar whose back arrow runs onBackPressed, and hosts an
 * EditProfileFragment in content_panel.
 */
package com.galvino.launch.ui.profile.edit

import android.os.Bundle
import com.galvino.launch.R
import com.galvino.launch.ui.base.BaseActivity
import com.galvino.launch.ui.deeplink.AppDeepLink
import com.galvino.launch.ui.deeplink.WebDeepLink
import kotlinx.android.synthetic.main.activity_edit_profile.*

@AppDeepLink("profile/edit")
@WebDeepLink("profile/edit")
class EditProfileActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile)
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        // Routes the toolbar's navigation icon through the same back handling as the system back
        // key.
        toolbar.setNavigationOnClickListener { onBackPressed() }
        // The fragment is placed in content_panel only on first creation; after recreation the
        // restored one is kept.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.content_panel, EditProfileFragment.newInstance())
                    .commit()
        }
    }
}
