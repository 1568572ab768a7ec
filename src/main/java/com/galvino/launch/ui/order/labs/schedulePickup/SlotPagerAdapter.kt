/*
 * Feeds a fragment-backed pager with one TimeSlotFragment per page, giving each the flow string
 * and its page index.
 */
package com.galvino.launch.ui.order.labs.schedulePickup

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class SlotPagerAdapter(fm: FragmentManager, private val pageCount: Int, private val flow: String) : FragmentPagerAdapter(fm) {
    private val titles = mutableListOf("Morning", "AfterNoon", "Evening")

    override fun getCount() = pageCount

    /**
     * Titles exist only for positions 0 to 2, so pageCount above three has no title for later
     * pages.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }

    override fun getItem(position: Int): Fragment {
        return TimeSlotFragment.newInstance(param1 = flow, selectedPosition = position)
    }
}
