/*
 * Checks that SpecialCharFilter, as an EditText's only input filter, drops '@' whether it is typed
 * alone or arrives inside pasted text, while letters, digits, spaces and hyphens pass, so the four
 * appends leave "para 500-mgab".
 */
package com.galvino.launch.ui.order.medicine

import android.text.InputFilter
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SpecialCharFilterTest {

    @Test
    fun searchFieldDropsATypedAndAPastedSpecialCharacter() {
        val field = EditText(RuntimeEnvironment.getApplication())
        field.filters = arrayOf<InputFilter>(SpecialCharFilter)
        field.append("para")
        field.append("@")
        field.append(" 500-mg")
        field.append("a@b")
        assertEquals("para 500-mgab", field.text.toString())
    }
}
