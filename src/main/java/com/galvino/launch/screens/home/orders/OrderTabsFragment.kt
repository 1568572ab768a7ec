/*
 * Shows a two-tab screen that switches between medicine orders and lab-test orders. Once the view
 * is inflated, `onActivityCreated` attaches the inner adapter to the pager and links the
 * TabLayout, which reads its tab labels from `getPageTitle`.
 */
package com.galvino.launch.screens.home.orders

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galvino.launch.R
import com.galvino.launch.injection.labs.OrderListFragment as LabTestOrdersFragment
import com.galvino.launch.order.list.OrderListFragment as MedicineOrdersFragment
import com.galvino.launch.ui.common.gallery.FadeFragment
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_order.*

class OrderTabsFragment @Inject constructor() : FadeFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_order, container, false);
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // An `offscreenPageLimit` of 2 covers both pages, so neither tab's view is torn down while
        // the other is shown; `swipingEnabled` is turned off on this pager.
        viewPager.apply {
            offscreenPageLimit = 2
            swipingEnabled = false
            // `childFragmentManager` makes the list fragments children of this one, so they are
            // saved and restored along with it.
            adapter = OrderPagerAdapter(childFragmentManager)
        }
        // Must come after the adapter is assigned, because the tabs are built from the adapter's
        // count and titles.
        tabLayout.setupWithViewPager(viewPager)
    }

    inner class OrderPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * Fixed count that must match the cases in `getPageTitle` and `getItem`.
         */
        override fun getCount(): Int = 2

        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> getString(R.string.my_order_screen_medicine_order)
                1 -> getString(R.string.my_order_screen_lab_test_book)
                else -> ""
            }
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment for the position is already in the
         * manager; any position above 1 falls back to medicine orders.
         */
        override fun getItem(position: Int): Fragment {
            return when(position) {
                0 -> MedicineOrdersFragment.newInstance()
                1 -> LabTestOrdersFragment.newInstance()
                else -> MedicineOrdersFragment.newInstance()
            }
        }
    }

    companion object {
        /**
         * Needs no arguments, since the screen reads nothing from a Bundle.
         */
        fun newInstance(): OrderTabsFragment {
            return OrderTabsFragment()
        }
    }
}
