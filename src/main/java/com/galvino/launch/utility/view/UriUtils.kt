/*
 * Returns the file path that resolveFilePath gives for a Uri, or null.
 */
package com.galvino.launch.utility.view

import android.content.Context
import android.net.Uri

object UriUtils {

    fun getPath(uri: Uri, context: Context): String? = uri.resolveFilePath(context)
}
