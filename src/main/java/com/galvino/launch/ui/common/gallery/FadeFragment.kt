/*
 * Fades the root view in over 200 ms whenever the fragment is shown by a hide/show transaction,
 * and makes it transparent when hidden. Subclasses inherit this, plus an overridable view-map
 * clear that runs when the view is destroyed.
 */
package com.galvino.launch.ui.common.gallery

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import com.galvino.launch.ui.base.BaseFragment
import java.util.HashMap

open class FadeFragment : BaseFragment() {
    private var cachedViews: HashMap<Int, View>? = null

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (view == null) {
            return
        }
        if (!hidden) {
            // Starting from alpha 0 makes each fade run from fully invisible, even if the view was
            // left partly faded.
            view?.alpha = 0f
            val alphaAnimator = ObjectAnimator.ofFloat(this.view, "alpha", 1f)

            alphaAnimator.apply {
                duration = 200L
            }

            AnimatorSet().apply {
                playTogether(alphaAnimator)
            }.start()
        }else{
            view?.alpha=0f
        }
    }

    open fun clearViewCache(){
        cachedViews?.clear()
    }
}
