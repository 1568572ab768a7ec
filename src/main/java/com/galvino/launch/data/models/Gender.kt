/*
 * Defines three gender values and converts them to and from enum names and localized labels. value
 * parses an enum name, toEnum matches a localized label, and toString returns the label; any input
 * that matches nothing falls back to Male.
 */
package com.galvino.launch.data.models

import android.content.Context
import com.galvino.launch.R

enum class Gender {
  Male,
  Female,
  Others;

  companion object {

    /**
     * The order is Male, Female, Others, the same as the enum constants.
     */
    fun stringResIds(): List<Int> = listOf(
      R.string.text_male,
      R.string.text_female,
      R.string.text_trans_gender
    )

    fun strings(context: Context): List<String> = stringResIds().map(context::getString)

    /**
     * Null becomes an empty name, which valueOf rejects, so null, unknown or wrongly cased text
     * all return Male.
     */
    fun value(value: String?): Gender {
      return try {
        valueOf(value ?: "")
      } catch (e: Exception) {
        Male
      }
    }

    /**
     * Labels come from the context's current locale, so text saved under another language may not
     * match and then returns Male.
     */
    fun toEnum(context: Context, value: String): Gender {
      return when (value) {
        context.getString(R.string.text_male) -> Male
        context.getString(R.string.text_female) -> Female
        context.getString(R.string.text_trans_gender) -> Others
        else -> Male
      }
    }

    /**
     * The when covers every constant, so adding a constant makes this stop compiling until it gets
     * a label.
     */
    fun toString(context: Context, gender: Gender): String {
      return when (gender) {
        Male -> context.getString(R.string.text_male)
        Female -> context.getString(R.string.text_female)
        Others -> context.getString(R.string.text_trans_gender)
      }
    }
  }
}
