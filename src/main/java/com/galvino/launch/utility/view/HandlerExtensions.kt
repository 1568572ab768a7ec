/*
 * Runs block after delay milliseconds on the calling thread's Looper, which must exist.
 */
package com.galvino.launch.utility.view

import android.os.Handler

fun postDelayed2(delay: Long = 1000, block: () -> Unit) = Handler().postDelayed(Function0Runnable(block), delay)
