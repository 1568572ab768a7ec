/*
 * Pairs an EditText's text with the watcher callback that reported it.
 */
package com.galvino.launch.utility.view

data class EditTextFlow(val query: String, val type: TextChangeType) {
    enum class TextChangeType { BEFORE, AFTER, ON }
}
