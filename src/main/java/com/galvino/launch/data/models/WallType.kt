/*
 * Defines four fixed kinds: order, refill, offer and article.
 */
package com.galvino.launch.data.models

enum class WallType {
    ORDER,
    REFILL,
    OFFER,
    ARTICLE
}
