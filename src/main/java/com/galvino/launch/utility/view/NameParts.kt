/*
 * Value holder for a first and last name, with data-class equality and copy.
 */
package com.galvino.launch.utility.view

data class NameParts(
    val firstName: String,
    val lastName: String
)
