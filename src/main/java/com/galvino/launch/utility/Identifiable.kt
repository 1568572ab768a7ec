/*
 * Contract for types that expose a string identifier.
 */
package com.galvino.launch.utility

interface Identifiable {
    val identifier: String
}
