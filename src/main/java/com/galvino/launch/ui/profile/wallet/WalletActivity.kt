/*
 * Hosts a wallet screen with a toolbar whose back arrow acts like the system back. Below it are
 * three swipeable tabs. The pager adapter supplies both the tab titles and the fragments, and
 * TabLayout builds its tabs from that adapter.
 */
package com.galvino.launch.ui.profile.wallet

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.galvino.launch.R
import com.galvino.launch.ui.base.BaseActivity
import com.galvino.launch.ui.profile.wallet.bonus.BonusFragment
import com.galvino.launch.ui.profile.wallet.cash.CashWalletFragment
import com.galvino.launch.ui.profile.wallet.cashback.CashBackFragment
import kotlinx.android.synthetic.main.activity_wallet.*

class WalletActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet)
        setSupportActionBar(toolbar);
        supportActionBar?.setTitle(getString(R.string.care_points_cashback))
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        // The navigation icon delegates to onBackPressed, so it behaves like the system back
        // button.
        toolbar.setNavigationOnClickListener { onBackPressed() }
        viewPager.adapter =
                WalletPagerAdapter(
                    supportFragmentManager
                )
        // This must run after the pager has its adapter, because the tabs are created from
        // getCount and getPageTitle.
        tabLayout.setupWithViewPager(viewPager)
    }

    inner class WalletPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * The count fixes positions to 0..2, so the else branches below apply only outside that
         * range.
         */
        override fun getCount(): Int =
            3

        override fun getPageTitle(position: Int): CharSequence =
            when (position) {
                0 -> getString(R.string.cashback)
                1 -> getString(R.string.care_points)
                2 -> getString(R.string.care_points_plus)
                else -> ""
            }

        /**
         * FragmentPagerAdapter calls this only when no fragment for the position already exists in
         * the manager. The order must match the titles: cashback, care points, care points plus.
         */
        override fun getItem(position: Int): Fragment =
            when (position) {
                0 ->
                    CashBackFragment.create()
                1->
                    BonusFragment.newInstance()
                2->
                    CashWalletFragment.newInstance()
                else->
                    BonusFragment.newInstance()
            }
    }
}
