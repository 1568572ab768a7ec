/*
 * Event value wrapping one message string; equality compares that string.
 */
package com.galvino.launch.events

data class OtpReadEvent(val message: String)
