package com.galvino.launch.data.persistence

/**
 * Subclasses supply the row operations. Only upsert has a body, and it is built on insert and
 * update.
 */
@JvmSuppressWildcards
abstract class BaseDao<T> {

    /**
     * Attempts to update a row
     * @param obj The object to be updated in the database
     * @return the number of rows affected
     */
    abstract fun update(obj: T): Int

    /**
     * Inserts an object in the database.
     * @param obj The object to be inserted in the database
     * @return the row id of the inserted object in the database
     */
    abstract fun insert(obj: T): Long

    /**
     * Attempts to insert multiple objects.
     * @param objs A List of objects to be inserted in the database
     */
    abstract fun insertAll(objs: List<T>): List<Long>

    /**
     * Attempts to insert multiple objects.
     * @param obj  Objects to be inserted in the database
     */
    abstract fun insert(vararg obj: T): Array<Long>

    /**
     * Deletes the given objects from the database.
     * @param obj Objects to be deleted
     * @return Number of objects deleted
     */
    abstract fun delete(vararg obj: T): Int

    /**
     * Returns the number of rows removed.
     */
    abstract fun deleteAll(objs: List<T>): Int

    /**
     * Upserts an object into a persistence class. Attempts to insert first,insert fails, it updates.
     * @param obj is the object to be inserted or updated depending on it's previous record(id) in persistence
     */
    open fun upsert(obj: T) {
        // A result of -1 from insert is taken as a failed insert. Only then does update run, and
        // its row count is discarded.
        if (insert(obj) == -1L) {
            update(obj)
        }
    }
}
