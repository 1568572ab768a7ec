/*
 * Checks one EditText against a set of predicates and shows the outcome on its TextInputLayout. It
 * implements ConnectivityCheck so that ValidatorGroup can run it through isConnected.
 * ValidationRules holds ready-made predicates to pass as constraints. On failure the field gets
 * the empty or invalid message and takes focus; on success its error is cleared.
 */
package com.galvino.launch.utility.validation

import android.support.design.widget.TextInputLayout
import android.util.Patterns
import android.widget.EditText
import java.util.regex.Pattern

class FieldValidator(
    private val editText: EditText,
    private val textInputLayout: TextInputLayout,
    private val emptyErrorMessage: String,
    private val invalidErrorMessage: String,
    private vararg val constraints: (String) -> Boolean
) : ConnectivityCheck {

    object ValidationRules {

        /**
         * Returns null instead of throwing on non-numeric or out-of-range input, such as "12a" or
         * "3000000000".
         */
        private fun parseInt(str: String) = try {
            Integer.parseInt(str)
        } catch (ex: Throwable) {
            null
        }

        /**
         * Whitespace-only input fails, because "  " trims to "".
         */
        val notBlank = { str: String ->
            str.trim().toString() != ""
        }

        val emailAddress = { str: String ->
            Patterns.EMAIL_ADDRESS.matcher(str).matches()
        }

        val integerParse = { str: String ->
            parseInt(str) != null
        }

        /**
         * The pattern is compiled on every check and must match the whole string.
         */
        fun regex(regExp: String): (String) -> Boolean = { str: String ->
            Pattern.compile(regExp).matcher(str).matches()
        }

    }

    /**
     * Resolves the two message resource ids through the EditText's context.
     */
    constructor(
        editText: EditText,
        textInputLayout: TextInputLayout,
        emptyErrorMessageId: Int,
        invalidErrorMessageId: Int,
        vararg constraints: (String) -> Boolean
    ) : this(
        editText,
        textInputLayout,
        editText.context.getString(emptyErrorMessageId),
        editText.context.getString(invalidErrorMessageId),
        *constraints
    )

    override fun isConnected(): Boolean {
        // Stops at the first failing predicate; with no constraints all() is true, so the field
        // always passes.
        val valid = constraints.all { constraint ->
            constraint(editText.text.toString())
        }
        if (valid) {
            textInputLayout.isErrorEnabled = false
        } else {
            textInputLayout.run {
                // The empty message is used only for literally empty text, so "  " failing
                // notBlank gets the invalid message.
                error = if (this@FieldValidator.editText.text.isEmpty()) emptyErrorMessage else invalidErrorMessage
            }
            editText.requestFocus()
        }
        return valid
    }

}
