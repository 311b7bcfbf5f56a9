/*
 * Builds the data behind a composition's utility summary, and pairs each active ship slot that has
 * a fit id with that fit. The lookup skips empty slots, inactive ships and fit ids that have no
 * handle in the shared fits.
 */
package ixlavik.ui.tournaments

import androidx.compose.runtime.Composable
import ixlavik.IxlavikContext
import ixlavik.fitting.Fit
import ixlavik.tournaments.Composition

/**
 * How many modules of a utility are online and offline.
 */
class UtilityCounts {
    var online = 0
    var offline = 0
}

/**
 * A line of the composition's utility summary: "[count]x [name]: [summary]".
 */
data class UtilitySummaryLine(val count: Int, val name: String, val summary: String)

/**
 * The fit of each active ship of the composition that has one.
 */
@Composable
fun activeFitsByShip(composition: Composition): Map<Composition.Ship, Fit> {
    val fits = IxlavikContext.fits
    /**
     * A ship whose fitId is null, or has no handle, is dropped rather than mapped to a missing
     * fit.
     */
    return composition.ships.filterNotNull().filter { it.active }.mapNotNull { ship ->
        ship.fitId?.let { fits.handleById(it) }?.let { ship to fits.fitOf(it) }
    }.toMap()
}
