/*
 * Looks up item prices by type name in a map read from a JSON price file and sums them for groups
 * of items.
 */
package ixlavik.prices

import eve.data.EveItemType
import java.io.File
import kotlinx.serialization.json.Json

/**
 * The price of an item, or of several items together, in ISK.
 */
class PriceInfo(val price: Double)

/**
 * Item prices from the user's price file, by EVE item name.
 */
class EveItemPrices(private val pricesByName: Map<String, Double>) {

    /**
     * A name missing from the map gives null; the collection overload returns null from inside its
     * sumOf lambda at the first such item, and an empty collection sums to 0.0.
     */
    fun priceInfoOf(eveItemType: EveItemType): PriceInfo? = pricesByName[eveItemType.name]?.let(::PriceInfo)

    /**
     * The sum of the items' prices; null when any of them has no price.
     */
    fun priceInfoOf(items: Collection<EveItemType>): PriceInfo? =
        PriceInfo(items.sumOf { priceInfoOf(it)?.price ?: return null })

    /**
     * The file must be a JSON object of names to numbers, otherwise decoding throws.
     */
    companion object {
        /**
         * Reads the price file; null when there is none.
         */
        fun load(file: File): EveItemPrices? =
            if (file.exists()) EveItemPrices(Json.decodeFromString<Map<String, Double>>(file.readText())) else null
    }
}
