package com.galvino.launch.utility

import android.util.Log

import com.crashlytics.android.Crashlytics
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent

import timber.log.Timber

import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Timber tree that forwards logs to Crashlytics. Verbose and debug logs are dropped, and info logs
 * become Answers events.
 */
class CrashlyticsTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {

        // If trying to log verbose or debug logs
        // or if the exception is a network exception
        // ignore and return
        if (priority == Log.VERBOSE || priority == Log.DEBUG ||
            t is SocketTimeoutException || t is UnknownHostException) {
            return
        } else if (priority == Log.INFO) {
            // Info logs become a custom event named by the first 100 characters of the message
            Answers.getInstance().logCustom(CustomEvent(message.substring(0, Math.min(100, message.length))))
            return
        }

        // These keys are set before logException so that the report carries them.
        Crashlytics.setInt("priority", priority)
        Crashlytics.setString("tag", tag)
        Crashlytics.setString("message", message)

        // If exception was not provided, we'll
        // send the message itself as an exception
        if (t == null) {
            // A bare message is wrapped in an Exception so it is still reported as a non-fatal.
            Crashlytics.logException(Exception(message))
        } else {
            Crashlytics.logException(t)
        }

    }
    companion object {

    }
}
