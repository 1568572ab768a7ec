/*
 * Enum of two orientations, with lowercase constant names that Moshi uses as their serialized
 * values.
 */
package com.galvino.launch.data.models

enum class WallDataOrientation {
    vertical,
    horizontal
}
