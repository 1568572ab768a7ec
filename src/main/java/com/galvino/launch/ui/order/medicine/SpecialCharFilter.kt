package com.galvino.launch.ui.order.medicine

import android.text.InputFilter
import android.text.Spanned

object SpecialCharFilter : InputFilter {

    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): String? {
        // Banned characters are removed from the insertion. Typing "@" is dropped, and pasting
        // "a@b" becomes "ab".
        return if (source != null && source.subSequence(start, end).contains(Regex("[^a-zA-Z0-9 -]"))) source.subSequence(start, end).replace(Regex("[^a-zA-Z0-9 -]"), "") else null
    }
}
