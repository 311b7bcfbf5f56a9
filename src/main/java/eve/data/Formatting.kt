/*
 * Turns numbers into display strings in US notation. Every formatter goes through formatted, which
 * fixes the number of decimals, adds comma separators, can trim trailing zeros and can add a
 * leading plus sign.
 */
package eve.data

import java.math.BigDecimal
import java.math.MathContext
import java.util.Locale
import kotlin.math.abs

/**
 * The value with [precision] decimals and thousands separators (no "-0"), without trailing zeros
 * when [dropTrailingZeros]; a leading "+" for a non-negative value when [withSign].
 */
private fun formatted(value: Double, precision: Int, withSign: Boolean, dropTrailingZeros: Boolean = false): String {
    // Locale.US gives comma separators and a point for decimals; adding 0.0 turns -0.0 into 0.0 so
    // it prints without a minus.
    var text = String.format(Locale.US, "%,.${precision}f", value + 0.0)
    // Trimming runs only when there is a point, so 1,200 keeps its zeros while 24.50 becomes 24.5
    // and 3.0 becomes 3.
    if (dropTrailingZeros && '.' in text) text = text.trimEnd('0').trimEnd('.')
    // Negative values already carry their minus sign.
    return if (withSign && value >= 0) "+$text" else text
}

/**
 * A distance in meters: "850 m", or in kilometers from 10 000 m on ("24.5 km").
 */
fun asDistance(value: Double, withSign: Boolean = false) =
    if (abs(value) >= 10_000) "${formatted(value / 1000, 1, withSign, dropTrailingZeros = true)} km"
    else "${formatted(value, 0, withSign)} m"

/**
 * A speed in meters per second: "312.5 m/s".
 */
fun asSpeed(value: Double, withSign: Boolean = false) = "${formatted(value, 1, withSign, dropTrailingZeros = true)} m/s"

/**
 * A value already in percent units: 12.5 -> "12.5%".
 */
fun asPercentage(value: Double, precision: Int, withSign: Boolean) = "${formatted(value, precision, withSign)}%"

/**
 * Like [asPercentage], without trailing zeros: 10.0 -> "10%".
 */
fun asPercentageWithPrecisionAtMost(value: Double, precision: Int, withSign: Boolean) =
    "${formatted(value, precision, withSign, dropTrailingZeros = true)}%"

/**
 * An amount of ISK to three significant digits: "850k ISK", "1.25M ISK", "2.10B ISK".
 */
fun asIsk(value: Double): String {
    // Rounding to three significant digits first also decides the unit: 999,600 rounds to
    // 1,000,000 and shows as "1.00M ISK", not "1,000k ISK".
    val rounded = BigDecimal(value).round(MathContext(3)).toDouble()
    val (unit, suffix) = listOf(1e12 to "T", 1e9 to "B", 1e6 to "M", 1e3 to "k").firstOrNull { abs(rounded) >= it.first } ?: (1.0 to "")
    val scaled = rounded / unit
    // The decimals keep three significant digits: 2.1 shows as 2.10, 12.5 as 12.5 and 125 as 125,
    // and amounts under 1,000 show as whole numbers.
    val precision = if (suffix.isEmpty() || abs(scaled) >= 100) 0 else if (abs(scaled) >= 10) 1 else 2
    return "${formatted(scaled, precision, false)}$suffix ISK"
}

/**
 * A plain number with thousands separators and at most two decimals: "1,234.5".
 */
fun asNumber(value: Double) = formatted(value, 2, false, dropTrailingZeros = true)
