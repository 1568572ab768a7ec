package com.galvino.launch.ui.base

/** The injected dialog base: [BaseAppCompatActivity] is an AppCompatDialogFragment. */
typealias BaseDialogFragment = BaseAppCompatActivity
