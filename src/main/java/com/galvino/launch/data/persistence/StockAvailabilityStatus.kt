package com.galvino.launch.data.persistence

/**
 * Stock state of an item, stored by name in stock_availability.
 */
enum class StockAvailabilityStatus {
    IN_STOCK,
    OUT_OF_STOCK
}
