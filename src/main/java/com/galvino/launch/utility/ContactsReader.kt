/*
 * Reads phone rows from the Android contacts provider when subscribed and emits them as a single
 * list of LcContact. queryContacts runs the query inside Flowable.create and uses the companion's
 * projection, selection and sort order for any argument left null. It then walks the cursor and
 * passes each row to toContact, which keeps only rows whose cleaned number matches the phone
 * pattern. toContact reads columns by index, so any projection passed in must keep the default
 * column order.
 */
package com.galvino.launch.utility

import android.content.Context
import android.database.Cursor
import android.provider.ContactsContract
import com.galvino.launch.data.persistence.LcContact
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import kotlin.text.Regex

/**
 * Async device contact reader
 */
class ContactsReader(private val context: Context) {
    companion object {
        private val PHONE_PATTERN = Regex("^(?:(?:\\+|0{0,2})91(\\s*[\\-]\\s*)?|[0]?)?[6789]\\d{9}$")
        private val WHITESPACE_PATTERN = Regex(" +")
        private val NON_DIGIT_PATTERN = Regex("[^0-9+]")
        private val PROJECTION = arrayOf(
                ContactsContract.Data.RAW_CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
                ContactsContract.Data.MIMETYPE
        )
        private var selection: String = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " IS NOT null"
        private var sortOrder: String = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC"
    }
    /**
     * Convert cursor to LcContact
     */
    private fun toContact(cursor: Cursor): LcContact? {
        // Drops everything except digits and '+', so "+91 98765-43210" becomes "+919876543210".
        val phone = NON_DIGIT_PATTERN.replace(cursor.getString(2), "")
        // A row that fails the pattern yields null, and the loop in queryContacts skips it.
        return if (!PHONE_PATTERN.matches(phone)) null
        else {
            // Splits on runs of spaces into at most two parts, so "Anna Maria Lopez" gives "Anna"
            // and "Maria Lopez". A single word leaves lastName empty.
            val names = WHITESPACE_PATTERN.split(cursor.getString(1), 2)
            // mobile keeps only the last ten characters, so "+919876543210" is stored as
            // "9876543210".
            LcContact(
                    id = cursor.getLong(0),
                    firstName = names[0],
                    lastName = names.getOrElse(1) { "" },
                    mobile = phone.substring(phone.length - 10, phone.length),
                    imageUrl = cursor.getString(3),
                    mimeType = cursor.getString(4)
            )
        }
    }
    /**
     * Query contacts provider and return list of validated phones
     */
    fun queryContacts(
            projection: Array<String>? = null,
            selection: String? = null,
            selectionArgs: Array<String>? = null,
            sortOrder: String? = null
    ): Flowable<List<LcContact>> {
        return Flowable.create({ emitter ->
            emitter.onNext(context.contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    projection ?: PROJECTION,
                    selection ?: ContactsReader.selection,
                    selectionArgs,
                    sortOrder ?: ContactsReader.sortOrder
            ).use {
                // The list is sized to the cursor's row count, and rejected rows leave it shorter.
                ArrayList<LcContact>(it.count).apply {
                    while (it.moveToNext()) toContact(it)?.let { add(it) }
                }
            })
            // Exactly one list is emitted before completion. No scheduler is set here, so the
            // query runs on the subscribing thread.
            emitter.onComplete()
        }, BackpressureStrategy.BUFFER)
    }
}
