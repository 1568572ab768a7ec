package com.galvino.launch.ui.order.medicine

import android.text.InputFilter
import android.text.Spanned

object SpecialCharFilter : InputFilter {

    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): String? {
        // The whole insertion must match one banned character. Typing "@" is dropped, but pasting
        // "a@b" is kept.
        return if (source != null && source.matches(Regex("[^a-zA-Z0-9 -]"))) "" else null
    }
}
