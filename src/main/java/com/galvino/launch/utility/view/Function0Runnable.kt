/*
 * Adapts a Kotlin lambda to a Java Runnable so it can be posted to a Handler.
 */
package com.galvino.launch.utility.view

internal class Function0Runnable(private val block: () -> Unit) : Runnable {
    override fun run() { block() }
}
