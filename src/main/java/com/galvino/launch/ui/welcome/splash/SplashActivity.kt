/*
 * Displays the splash layout through the shared base activity, with no other logic of its own.
 */
package com.galvino.launch.ui.welcome.splash

import android.os.Bundle
import com.galvino.launch.R
import com.galvino.launch.ui.base.BaseActivity

class SplashActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
    }
}
