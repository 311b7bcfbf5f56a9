package ixlavik.ui

import eve.data.types.ShipType

/**
 * Faction prefixes of ship names and their abbreviations.
 */
private val factionPrefixAbbreviations = listOf(
    "Caldari Navy " to "CN ",
    "Federation Navy " to "FN ",
    "Imperial Navy " to "IN ",
    "Republic Fleet " to "RF ",
)

/**
 * The ship's name with a faction prefix abbreviated, e.g. "Caldari Navy Hookbill" -> "CN Hookbill".
 */
fun ShipType.shortName(): String {
    for ((prefix, abbreviation) in factionPrefixAbbreviations) {
        if (name.startsWith(prefix)) return abbreviation + name.removePrefix(prefix)
    }
    return name
}
