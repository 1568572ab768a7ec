/*
 * Opens the SQLite file com.galvino.launch.db at version 1003; onCreate and onUpgrade do nothing,
 * so opening it only records that version without creating tables.
 */
package com.galvino.launch.data.persistence

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class OldDbOpenHelper(
    context: Context
) : SQLiteOpenHelper(context, DATABASE_NAME, null, VERSION) {

    companion object {
        val DATABASE_NAME = "com.galvino.launch.db"
        val VERSION = 1003
    }


    override fun onCreate(db: SQLiteDatabase) {
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

}
