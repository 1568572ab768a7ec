package com.galvino.launch.ui.widget

import android.content.Context
import android.support.v7.widget.AppCompatEditText
import android.util.AttributeSet

/** Text field for a number typed after a fixed prefix; the prefix is the layout's hint or drawable. */
class PrefixEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs)
