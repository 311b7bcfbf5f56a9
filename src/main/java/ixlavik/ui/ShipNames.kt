/*
 * Shortens a ship type's name for tight spaces, leaving names of one or two words unchanged.
 */
package ixlavik.ui

import eve.data.types.ShipType

/**
 * The ship's name with the words before the last one as initials, e.g. "Caldari Navy Hookbill" -> "CN Hookbill".
 */
fun ShipType.shortName(): String {
    val words = name.split(" ")
    return if (words.size < 3) name else words.dropLast(1).joinToString("") { it.take(1) } + " " + words.last()
}
