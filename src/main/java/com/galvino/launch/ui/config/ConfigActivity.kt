/*
 * Shows the configuration screen on the shared base activity, titled from the config title string
 * resource.
 */
package com.galvino.launch.ui.config

import android.os.Bundle
import com.galvino.launch.R
import com.galvino.launch.ui.base.BaseActivity

class ConfigActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_activity_config)
    }
}
