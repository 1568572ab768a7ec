/*
 * Hosts the contact-invite screen opened from InviteCodeFragment, with its layout and a toolbar
 * showing an up arrow and title.
 */
package com.galvino.launch.ui.invite

import android.os.Bundle
import android.support.v7.widget.Toolbar

import com.galvino.launch.R
import com.galvino.launch.ui.base.BaseActivity

class InviteFriendsActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite_friends)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // supportActionBar stays null until a toolbar is set here.
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setTitle(R.string.invite_friends_activity_title)
        }
    }


}
