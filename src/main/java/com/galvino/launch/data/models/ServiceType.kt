/*
 * Defines a fixed set of two service kinds.
 */
package com.galvino.launch.data.models

enum class ServiceType{
    NORMAL,
    LF_ASSURED
}
