/*
 * Animates the root view in whenever the fragment is shown via hide/show: it fades in from
 * transparent over 200 ms while sliding up 32 dp into place. On hide it is made transparent and
 * put back at its normal position.
 */
package com.galvino.launch.ui.common.gallery

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import com.galvino.launch.ui.base.BaseFragment
import com.galvino.launch.utility.view.dpToPxWithContext
import java.util.HashMap

open class SlideFadeFragment : BaseFragment() {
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
            view?.alpha = 0f
            view?.translationY = 32.dpToPxWithContext(requireContext()).toFloat()
            val alphaAnimator = ObjectAnimator.ofFloat(this.view, "alpha", 1f)
            val translateAnimator = ObjectAnimator.ofFloat(this.view, "translationY", 0f)

            alphaAnimator.apply {
                duration = 200L
                // The slide takes 100 ms, so with both animations started together the view
                // reaches its place halfway through the fade.
                translateAnimator.duration = 100L
            }

            AnimatorSet().apply {
                playTogether(alphaAnimator,translateAnimator)
            }.start()
        }else{
            view?.alpha=0f
            view?.translationY=0f
        }
    }

    open fun clearViewCache(){
        cachedViews?.clear()
    }
}
