/*
 * Maps an Android Uri to an absolute filesystem path. On KitKat and later, document URIs are
 * routed by provider authority: external storage ids become paths under the external storage
 * directory, and download and media ids become queries. Every other URI goes straight to
 * queryDataColumn, which reads the data column of a content URI or returns the path of a file URI.
 * Anything it cannot resolve yields null.
 */
package com.galvino.launch.utility.view

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import timber.log.Timber
import java.io.File

private val colonPattern = Regex(":")

/**
 * Returns absolute path of file to create [java.io.File] object.
 */
fun Uri.resolveFilePath(context: Context): String? = when {
  // The version check guards DocumentsContract.isDocumentUri, which exists only from KitKat on.
  Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, this) ->
    when {
      isExternalStorageDocument() -> {
        val docId = DocumentsContract.getDocumentId(this)
        // The id is split on colons and the second segment is kept, so primary:DCIM/a.jpg gives
        // DCIM/a.jpg under external storage. The id needs at least one colon for this
        // destructuring.
        val (_, type) = docId.split(colonPattern)

        File(Environment.getExternalStorageDirectory().toString(), type).path
      }
      isDownloadsDocument() -> {
        val id = DocumentsContract.getDocumentId(this)
        // A non-numeric id falls back to 0 as the appended row id.
        val contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), id.toLongOrNull() ?: 0)

        queryDataColumn(context, contentUri)
      }
      isMediaDocument() -> {
        val docId = DocumentsContract.getDocumentId(this)
        // The id part is read only for known media types
        val parts = docId.split(colonPattern)
        // For an id such as image:42, the type is image and 42 becomes the _id selection argument.
        val type = parts[0]

        when(type) {
          "video" -> queryDataColumn(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_id=?", arrayOf(parts[1]))
          "audio" -> queryDataColumn(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_id=?", arrayOf(parts[1]))
          "image" -> queryDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", arrayOf(parts[1]))
          else -> queryDataColumn(context, this)
        }
      }
      else -> queryDataColumn(context, this)
    }
  else -> queryDataColumn(context, this)
}

private fun Uri.isExternalStorageDocument() = authority == "com.android.externalstorage.documents"

private fun Uri.isDownloadsDocument() = authority == "com.android.providers.downloads.documents"

private fun Uri.isMediaDocument() = authority == "com.android.providers.media.documents"

/**
 * Reads only the first row's data column, and any exception during the query is logged and gives
 * null.
 */
private fun queryDataColumn(context: Context, uri: Uri, selection: String? = null, selectionArgs: Array<String>? = null): String? = when {
  "content".equals(uri.scheme, ignoreCase = true) -> {
    var result: String? = null
    val projection = arrayOf(MediaStore.Images.Media.DATA)
    var cursor: Cursor? = null
    try {
      cursor = context.contentResolver.query(uri, projection, selection, selectionArgs, null)
      if (cursor != null) {
        val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
        if (cursor.moveToFirst()) {
          result = cursor.getString(columnIndex)
        }
      }
    } catch (e: Exception) {
      Timber.e(e, "Failed to resolve a uri")
    }
    cursor?.close()

    result
  }
  "file".equals(uri.scheme, ignoreCase = true) -> uri.path
  else -> null
}
