/*
 * Adds the sheet in a committed transaction and returns commit()'s id, which is negative because
 * nothing goes on the back stack.
 */
package com.galvino.launch.utility.view

import android.support.design.widget.BottomSheetDialogFragment
import android.support.v4.app.FragmentManager

fun BottomSheetDialogFragment.addFragment(fragmentManager: FragmentManager, tag: String = ""): Int {
    return fragmentManager.beginTransaction().add(this, tag).commit()
}
