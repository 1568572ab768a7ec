/*
 * Lists the two delivery choices, NORMAL and URGENT, as a closed enum.
 */
package com.galvino.launch.data.models

enum class DeliveryOption { NORMAL, URGENT }
