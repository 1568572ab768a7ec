/*
 * Hosts the pick-up scheduling screen: it sets a toolbar title with a back button, obtains
 * SchedulePickUpViewModel through the injected factory and adds a fresh SchedulePickupFragment
 * tagged SCHEDULE_PICK_UP_FRAG. Back presses first close a SHIPPING_ADD_FRAG fragment, and a new
 * intent marks the pick-up fragment's cart for refresh.
 */
package com.galvino.launch.ui.order.labs.schedulePickup

import android.arch.lifecycle.ViewModelProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.galvino.launch.R
import com.galvino.launch.ui.base.BaseActivity
import com.galvino.launch.utility.view.getViewModel
import com.galvino.launch.utility.view.setTitleWithBack
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_schedule_pick_up.*

class SchedulePickUpActivity : BaseActivity() {

    // Must be injected before onCreate reaches getViewModel, because reading an unset lateinit
    // property throws.
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_schedule_pick_up)
        setSupportActionBar(toolbar)
        supportActionBar?.also {
            it.setTitleWithBack(getString(R.string.title_schedule_pick_up))
        }
        getViewModel(SchedulePickUpViewModel::class.java, viewModelFactory)

        (supportFragmentManager.findFragmentByTag("SCHEDULE_PICK_UP_FRAG"))?.apply {
            // After recreation the fragment manager restores the old fragment under this tag;
            // removing it leaves only the one added below.
            fragmentManager?.also {
                val transaction = it.beginTransaction()
                transaction.remove(this)
                transaction.commit()
            }
        }

        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.containerView, SchedulePickupFragment.newInstance(intent.getStringExtra("FLOW")), "SCHEDULE_PICK_UP_FRAG")
        transaction.commit()
    }

    // Removing the address fragment consumes the press; the activity only navigates back when no
    // such fragment is found.
    override fun onBackPressed() {
        val addressFragment = supportFragmentManager.findFragmentByTag("SHIPPING_ADD_FRAG")
        addressFragment?.apply {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.remove(this)
            transaction.commit()
        } ?: run {
            super.onBackPressed()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val fragment = supportFragmentManager.findFragmentByTag("SCHEDULE_PICK_UP_FRAG")
        fragment?.let {
            // Only a SchedulePickupFragment is added under this tag in onCreate, so the cast holds
            // for fragments added there.
            val schedulePickupFragment = fragment as SchedulePickupFragment
            schedulePickupFragment.markCartRefreshRequired()
        }
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, SchedulePickUpActivity::class.java)
    }
}
