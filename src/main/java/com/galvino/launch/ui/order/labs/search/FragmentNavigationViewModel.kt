package com.galvino.launch.ui.order.labs.search

import android.arch.lifecycle.MutableLiveData
import android.support.v4.app.Fragment
import com.galvino.launch.data.viewModels.BaseViewModel

/**
 * Adds no members to BaseViewModel; T only bounds the type argument.
 */
class FragmentNavigationViewModel<T : Fragment> : BaseViewModel() {
    init {
        // The created live data is not kept
        MutableLiveData<T>()
    }
}
