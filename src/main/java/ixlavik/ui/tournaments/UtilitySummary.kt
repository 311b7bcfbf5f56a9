/*
 * Builds text and icon summaries of the utility modules fitted on ships. For a composition, each
 * active ship with a resolvable fit is paired with its engine fit. Its modules are matched against
 * the Utility.summaryEntries matchers and tallied per ship into online and offline UtilityCounts.
 * Those tallies are folded into one UtilitySummaryLine per utility and state, which the composable
 * renders as styled text and the suspend entry point returns as data. For a single fit, the same
 * matching over Utility.fitEntries yields a plain string, or icon groups that collapse runs
 * reaching a settings threshold.
 */
package ixlavik.ui.tournaments

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import compose.SingleLineText
import compose.utils.VSpacer
import eve.data.types.ShipType
import ixlavik.IxlavikContext
import ixlavik.fitting.Fit
import ixlavik.tournaments.Composition
import ixlavik.ui.IxlavikTheme

@Composable
fun UtilitySummary(composition: Composition, modifier: Modifier) {
    val activeFitsByShip = activeFitsByShip(composition)

    // Keyed on the fit map so the module scan reruns only when that map changes, not on every
    // recomposition.
    val shipAndCountsByUtility by remember(activeFitsByShip) { derivedStateOf { shipAndCountsByUtility(activeFitsByShip) } }
    val shipTypeCount by remember(composition) { derivedStateOf { composition.shipTypeCount } }

    SelectionContainer {
        Column(modifier) {
            SingleLineText("Utilities\n", style = IxlavikTheme.textStyles.mediumHeading)
            VSpacer(IxlavikTheme.spacing.xxsmall)
            // Empty only when no active fit carries any module that matches a summary utility.
            if (shipAndCountsByUtility.isEmpty()) {
                Text("None", fontWeight = FontWeight.Light)
            } else {
                Text(utilitiesSummary(activeFitsByShip, shipAndCountsByUtility, shipTypeCount))
            }
        }
    }
}

/**
 * Skips null slots, inactive ships, ships without a fitId and ids that resolve to no handle, so
 * every key in the result has a fit.
 */
private suspend fun suspendingActiveFitsByShip(composition: Composition): Map<Composition.Ship, Fit> {
    val fits = IxlavikContext.fits
    return composition.ships.mapNotNull { ship ->
        if (ship == null || !ship.active) return@mapNotNull null
        val fitId = ship.fitId ?: return@mapNotNull null
        val handle = fits.handleById(fitId) ?: return@mapNotNull null
        val fit = fits.engineFitOf(handle)
        ship to fit
    }.toMap()
}

/**
 * Produces the same lines as the composable path, but unstyled, from a suspend context that
 * resolves fits itself.
 */
suspend fun utilitiesSummaryLines(composition: Composition): List<UtilitySummaryLine> {
    val activeFitsByShip = suspendingActiveFitsByShip(composition)
    val shipAndCountsByUtility = shipAndCountsByUtility(activeFitsByShip)
    val shipTypeCount = composition.shipTypeCount
    return utilitiesSummaryLines(activeFitsByShip, shipAndCountsByUtility, shipTypeCount)
}

private fun utilitiesSummary(
    activeFitsByShip: Map<Composition.Ship, Fit>,
    shipAndCountsByUtility: Map<Utility, Map<Composition.Ship, UtilityCounts>>,
    shipTypeCount: Map<ShipType?, Int>,
): AnnotatedString {
    return buildAnnotatedString {
        for (line in utilitiesSummaryLines(activeFitsByShip, shipAndCountsByUtility, shipTypeCount)) {
            withStyle(IxlavikTheme.textStyles.compositionUtilitySummaryCounts.toSpanStyle()) {
                // Spaces become non-breaking so a count and its utility name, such as "3x Stasis
                // Web", never wrap apart.
                append("${line.count}x ${line.name}".replace(' ', '\u00A0'))
            }
            withStyle(IxlavikTheme.textStyles.compositionUtilitySummaryDetails.toSpanStyle()) {
                append(": ")
                append(line.summary)
            }
            // Every line, the last included, ends with a newline.
            append('\n')
        }
    }
}

@Composable
fun fitUtilitiesSummary(fit: Fit): String {
    val utilities by remember(fit) { derivedStateOf { fitUtilities(fit) } }

    if (utilities.isEmpty()) return "No utilities"

    // Online counts come first with no prefix, and offline counts follow with an "Offline "
    // prefix.
    val statePrefixAndSelectorList = listOf<Pair<String, UtilityCounts.() -> Int>>(
        ""         to UtilityCounts::online,
        "Offline " to UtilityCounts::offline,
    )


    // Zero counts are skipped, so a utility with only offline modules yields just an "Offline"
    // line; trimEnd drops the final newline.
    return buildString {
        for ((utility, counts) in utilities) {
            for ((statePrefix, countSelector) in statePrefixAndSelectorList) {
                val utilityCount = countSelector(counts)
                if (utilityCount == 0) continue
                append("${utilityCount}x ${statePrefix}${utility.displayName}".replace(' ', '\u00A0'))
                append('\n')
            }
        }
    }.trimEnd()
}

private fun utilitiesSummaryLines(
    activeFitsByShip: Map<Composition.Ship, Fit>,
    shipAndCountsByUtility: Map<Utility, Map<Composition.Ship, UtilityCounts>>,
    shipTypeCount: Map<ShipType?, Int>,
): List<UtilitySummaryLine> {
    val list = mutableListOf<UtilitySummaryLine>()
    val statePrefixAndSelectorList = listOf<Pair<String, UtilityCounts.() -> Int>>(
        ""         to UtilityCounts::online,
        "Offline " to UtilityCounts::offline,
    )
    // Output order follows Utility.summaryEntries rather than the map's order, and utilities with
    // no matches are skipped.
    for (utility in Utility.summaryEntries) {
        val countsByShip = shipAndCountsByUtility[utility] ?: continue
        for ((statePrefix, countSelector) in statePrefixAndSelectorList) {
            // Weights each ship's count by amountOrOne. For example, a ship with amount 3 carrying
            // 2 online modules adds 6, and one with no amount and 1 module adds 1, for a total of
            // 7.
            val count = countsByShip.entries.fold(0) { acc, (ship, counts) ->
                acc + ship.amountOrOne * countSelector(counts)
            }
            if (count == 0) continue
            val name = statePrefix + utility.displayName
            val summary = countsByShip
                .mapNotNull { (ship, counts) ->
                    val countOnShip = countSelector(counts)
                    if (countOnShip == 0) return@mapNotNull null
                    ship to countOnShip
                }
                .joinToString(", ") { (ship, countOnShip) ->
                    val shipType = ship.shipType
                    // A bare type name is enough when the composition has one ship of that type.
                    // Otherwise the fit name is appended, giving "Type ‑ FitName". The lookup with
                    // !! holds because shipAndCountsByUtility only takes its ships from
                    // activeFitsByShip.
                    val name = when (shipTypeCount[shipType]) {
                        1 -> shipType.name
                        else -> {
                            val fitHandle = IxlavikContext.fits.handleOf(activeFitsByShip[ship]!!)
                            // Non-breaking spaces around a non-breaking hyphen keep the type and
                            // fit name on one line.
                            shipType.name.replace(' ', '\u00A0') + "\u00A0\u2011\u00A0" + fitHandle.name
                        }
                    }
                    (ship.amount?.let { "${it}x\u00A0$name" } ?: name).let {
                        if (countOnShip == 1) it else "$it (x$countOnShip)"
                    }
                }

            list += UtilitySummaryLine(
                count,
                name,
                summary
            )
        }
    }
    return list
}

/**
 * The map is sparse: a utility or ship appears only once some module matches it. A module matching
 * several utilities is counted under each.
 */
private fun shipAndCountsByUtility(activeFitsByShip: Map<Composition.Ship, Fit>): Map<Utility, Map<Composition.Ship, UtilityCounts>> {
    val map = mutableMapOf<Utility, MutableMap<Composition.Ship, UtilityCounts>>()
    for ((ship, fit) in activeFitsByShip) {
        for (module in fit.modules.all) {
            for (utility in Utility.summaryEntries) {
                if (utility.matcher(IxlavikContext.eveData, module.type)) {
                    val countsByShip = map.getOrPut(utility) { mutableMapOf() }
                    val counts = countsByShip.getOrPut(ship) { UtilityCounts() }
                    if (module.online) counts.online++ else counts.offline++
                }
            }
        }
    }
    return map
}

/**
 * Matches Utility.fitEntries rather than summaryEntries. Utilities with no matching modules are
 * left out, and the insertion order of the map follows fitEntries.
 */
private fun fitUtilities(fit: Fit): Map<Utility, UtilityCounts> {
    val map = mutableMapOf<Utility, UtilityCounts>()
    val modules = fit.modules.all

    for (utility in Utility.fitEntries) {
        val counts = UtilityCounts()
        for (module in modules) {
            if (!utility.matcher(IxlavikContext.eveData, module.type)) continue
            if (module.online) counts.online++ else counts.offline++
        }
        if (counts.online <= 0 && counts.offline <= 0) continue
        map[utility] = counts
    }
    return map
}

/**
 * Counts every slot, inactive ships included, so an inactive ship of the same type still forces
 * the fit-name suffix. Null slots group under the null key.
 */
private val Composition.shipTypeCount: Map<ShipType?, Int>
    get() = this.ships
        .groupingBy { it?.shipType }
        .eachCount()

@Composable
fun FitUtilityIcons(fit: Fit, modifier: Modifier = Modifier) {
    // The threshold is a remember key, so changing the setting regroups the icons.
    val minGroupSize = IxlavikContext.settings.compositionMinUtilityIconGroup

    val iconGroups by remember(fit, minGroupSize) {
        derivedStateOf { fitUtilityIconGroups(fit, minGroupSize) }
    }

    if (iconGroups.isEmpty()) return

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        iconGroups.forEachIndexed { index, group ->
            val (icon, online, count) = group
            // A dot separates neighbours only when either one is a counted group, so consecutive
            // single icons sit side by side.
            if (index > 0 && (group.isGrouped || iconGroups[index - 1].isGrouped)) {
                SingleLineText("\u00B7", modifier = Modifier.padding(horizontal = IxlavikTheme.spacing.xxsmall))
            }

            // Offline icons and their counts are dimmed to 35% opacity.
            val alpha = if (online) 1f else 0.35f
            Box(
                modifier = Modifier.size(IxlavikTheme.sizes.eveTypeIconSmall),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.requiredSize(22.dp),
                    alpha = alpha,
                )
            }

            if (group.isGrouped) SingleLineText("x $count", modifier = Modifier.alpha(alpha))
        }
    }
}

/**
 * Each utility and state becomes one counted group when its count reaches minGroupSize, and
 * otherwise one single icon per module. For example, with minGroupSize 3, four online modules give
 * one group of 4, while two offline modules give two entries of 1. Online entries always precede
 * offline ones for each utility.
 */
private fun fitUtilityIconGroups(fit: Fit, minGroupSize: Int): List<UtilityIconGroup> {
    val list = mutableListOf<UtilityIconGroup>()
    val eveData = IxlavikContext.eveData
    val modules = fit.modules.all

    for (utility in Utility.fitEntries) {
        val icon = utility.icon
        val matchingModules = modules.filter { utility.matcher(eveData, it.type) }

        for (online in listOf(true, false)) {
            val count = matchingModules.count { module -> module.online == online }

            if (count >= minGroupSize) {
                list += UtilityIconGroup(icon, online, count)
            } else {
                repeat(count) {
                    list += UtilityIconGroup(icon, online, 1)
                }
            }
        }
    }

    return list
}
