/*
 * Declares the lab reports screen, whose onCreate only inflates activity_lab_reports; a
 * ViewModelProvider.Factory is field-injected into it.
 */
package com.galvino.launch.ui.order.labs.reports

import android.arch.lifecycle.ViewModelProvider
import android.os.Bundle
import com.galvino.launch.R
import com.galvino.launch.ui.base.BaseActivity
import javax.inject.Inject

class LabReportsActivity : BaseActivity() {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lab_reports)
    }
}
