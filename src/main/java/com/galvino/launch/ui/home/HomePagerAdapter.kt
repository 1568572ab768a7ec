package com.galvino.launch.ui.home

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.galvino.launch.refill.RefillOrderListFragment
import com.galvino.launch.screens.home.orders.OrderTabsFragment
import com.galvino.launch.ui.home.news.NewsListFragment
import com.galvino.launch.ui.profile.ProfileFragment

/**
 * The home tabs in HomeActivity.showTab's order: home 0, news 1, refill 2, orders 3, profile 4.
 * The page count keeps only the first pages (a guest gets the home page alone).
 */
class HomePagerAdapter(fragmentManager: FragmentManager, private var count: Int) : FragmentPagerAdapter(fragmentManager) {

    fun setPageCount(pageCount: Int) {
        count = pageCount
        notifyDataSetChanged()
    }

    override fun getCount() = count

    override fun getItem(position: Int): Fragment = when (position) {
        0 -> HomeFragment.newInstance()
        1 -> NewsListFragment.newInstance(fromHome = true)
        2 -> RefillOrderListFragment.newInstance()
        3 -> OrderTabsFragment.newInstance()
        else -> ProfileFragment.newInstance()
    }
}
