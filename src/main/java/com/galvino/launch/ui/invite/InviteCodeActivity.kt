/*
 * Screen for the invite deep link, reachable from both app and web links. It sends customers who
 * are not authenticated to registration; otherwise it shows the invite code layout under a toolbar
 * with an up button.
 */
package com.galvino.launch.ui.invite

import android.os.Bundle
import com.galvino.launch.R
import com.galvino.launch.analytics.AnalyticsTracker
import com.galvino.launch.ui.auth.register.RegisterActivity
import com.galvino.launch.ui.base.BaseActivity
import com.galvino.launch.ui.deeplink.AppDeepLink
import com.galvino.launch.ui.deeplink.WebDeepLink
import kotlinx.android.synthetic.main.activity_invite_code.*

@AppDeepLink("invite")
@WebDeepLink("invite")
class InviteCodeActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // finish() removes this screen from the back stack, so returning from registration does
        // not land back here.
        if (!preferences.customerAuthenticated) {
            startActivity(RegisterActivity.createIntent(this,
                    flow = AnalyticsTracker.FlowType.FL_UNKNOWN))
            finish()
        }
        setContentView(R.layout.activity_invite_code)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.invite_code_activity_title)
        }
    }
}
