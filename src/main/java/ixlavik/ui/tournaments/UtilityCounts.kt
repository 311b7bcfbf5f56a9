package ixlavik.ui.tournaments

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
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
 * The fit of each active ship of the composition that has one; recomputed when the composition's
 * ships, their fit ids or active flags (or the fits) change.
 */
@Composable
fun activeFitsByShip(composition: Composition): Map<Composition.Ship, Fit> {
    val fitsByShip by remember(composition) {
        derivedStateOf {
            val fits = IxlavikContext.fits
            composition.ships.mapNotNull { ship ->
                if (ship == null || !ship.active) return@mapNotNull null
                val handle = ship.fitId?.let { fits.handleById(it) } ?: return@mapNotNull null
                ship to fits.fitOf(handle)
            }.toMap()
        }
    }
    return fitsByShip
}
