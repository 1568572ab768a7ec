/*
 * Declares a FileProvider subclass that adds no behavior of its own.
 */
package com.galvino.launch.utility

import android.support.v4.content.FileProvider

class FreshChatFileProvider : FileProvider()
