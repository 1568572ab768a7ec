/*
 * Launches an activity class with extras built by a block applied to a new Bundle.
 */
package com.galvino.launch.utility.view

import android.content.Context
import android.content.Intent
import android.os.Bundle

inline fun <T> Context.startActivityWithExtras(it: Class<T>, crossinline extras: Bundle.() -> Unit) =
    startActivity(Intent(this, it).putExtras(Bundle().apply(extras)))
