/*
 * Lists the supported app languages and maps each one to its display-name string resource.
 */
package com.galvino.launch.data.models

import com.galvino.launch.R

enum class Language {
    EN,
    HI;

    companion object {
        val langStringResMap = mapOf(
            Language.EN to R.string.english_text,
            Language.HI to R.string.hindi_text
        )
    }
}
