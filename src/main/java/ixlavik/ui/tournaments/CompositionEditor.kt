/*
 * Lays out the editor for one composition. It shows a header with the tournament and composition
 * names and a copy button, a grid with a row per ship slot, add and remove buttons with the total
 * cost, and the notes field, all beside the utility summary. One CompositionShipsSelectionModel
 * holds the selected slot, and a ShipSlotActions changes slots through it, so the buttons and the
 * rows share one selection. Costs and illegality reasons are computed here, one entry per slot in
 * slot order, and handed to every row.
 */
package ixlavik.ui.tournaments

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import compose.utils.HSpacer
import compose.widgets.Grid
import compose.widgets.HeaderRow
import ixlavik.IxlavikContext
import ixlavik.tournaments.Composition
import ixlavik.tournaments.Tournaments
import ixlavik.ui.IxlavikTheme
import ixlavik.ui.widgets.TextCell
import java.awt.Toolkit
import java.awt.datatransfer.StringSelection
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource

/**
 * Edits a composition's ship slots (costed by the active tournament) and notes, beside its utility summary.
 */
@Composable
fun CompositionEditor(composition: Composition, modifier: Modifier = Modifier) {
    val tournament = Tournaments.active
    // Keyed on the composition, so showing another composition starts with no slot selected.
    val selectionModel = remember(composition) { CompositionShipsSelectionModel() }
    val slotActions = remember(selectionModel) { ShipSlotActions(selectionModel) }
    val ships = composition.ships
    // Null for an empty slot or a ship type the tournament gives no cost; otherwise cost times
    // amountOrOne, e.g. 10 × 3 = 30.
    val shipsCost = rememberUpdatedState(ships.map { ship -> ship?.let { tournament.shipCost(it.shipType)?.times(it.amountOrOne) } })
    val shipsIllegalityReason = rememberUpdatedState(ships.map { ship -> ship?.let { tournament.illegalityReason(it.shipType) } })
    val coroutineScope = rememberCoroutineScope()

    Row(modifier) {
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Image(painterResource(tournament.logo), null, Modifier.size(48.dp))
                Text(tournament.name, style = IxlavikTheme.textStyles.mediumHeading)
                HSpacer(IxlavikTheme.spacing.large)
                Text(composition.name, style = IxlavikTheme.textStyles.mediumHeading)
                IconButton(
                    onClick = { coroutineScope.launch { copyToClipboard(composition) } },
                    content = ComposableSingletonsCompositionEditor.copyIconLambda
                )
            }
            // Seven columns for six headers: the last column holds the illegality reason and has
            // no title.
            Grid(listOf(140.dp, 160.dp, 72.dp, 60.dp, 40.dp, 150.dp, Dp.Unspecified)) {
                HeaderRow { listOf("Ship", "Fit", "Amount", "Active", "Cost", "Utilities").forEachIndexed { index, title -> TextCell(index, title) } }
                ships.forEachIndexed { index, ship ->
                    CompositionShipSlotContent(
                        this, ship, composition, index, selectionModel, slotActions, shipsCost, shipsIllegalityReason
                    ).invoke()
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                val selectedIndex = selectionModel.selectedIndex
                IconButton(
                    onClick = { slotActions.addSlot(composition, (selectedIndex ?: ships.lastIndex) + 1) },
                    content = ComposableSingletonsCompositionEditor.addIconLambda
                )
                IconButton(
                    onClick = { selectedIndex?.let { slotActions.removeSlot(composition, it) } },
                    enabled = selectedIndex != null,
                    content = ComposableSingletonsCompositionEditor.removeIconLambda
                )
                HSpacer(IxlavikTheme.spacing.medium)
                // Only active ships count, and a missing cost counts as 0: an active slot costing
                // 30 plus an inactive one costing 20 gives a total of 30.
                val totalCost = ships.zip(shipsCost.value).sumOf { (ship, cost) -> if (ship?.active == true) cost ?: 0 else 0 }
                Text("Total cost: $totalCost")
            }
            OutlinedTextField(
                value = composition.notes,
                onValueChange = { composition.notes = it },
                label = ComposableSingletonsCompositionEditor.notesLabelLambda,
                modifier = Modifier.fillMaxWidth(),
            )
        }
        HSpacer(IxlavikTheme.spacing.medium)
        UtilitySummary(composition, Modifier.width(260.dp))
    }
}

/**
 * Copies the composition's name, a line per active ship ("2x Jackdaw - Fit name") and its utility summary.
 */
private suspend fun copyToClipboard(composition: Composition) = buildString {
    appendLine(composition.name)
    for (ship in composition.ships.filterNotNull().filter { it.active }) {
        // The prefix is written only when an amount is set, unlike the cost, which uses
        // amountOrOne.
        ship.amount?.let { append("${it}x ") }
        append(ship.shipType.name)
        // The fit name is added only when the slot has a fit whose handle is found.
        ship.fitId?.let { IxlavikContext.fits.handleById(it) }?.let { append(" - ${it.name}") }
        appendLine()
    }
    appendLine()
    // After a blank line, writes one "count x name: summary" line per utility.
    utilitiesSummaryLines(composition).forEach { appendLine("${it.count}x ${it.name}: ${it.summary}") }
}.let { Toolkit.getDefaultToolkit().systemClipboard.setContents(StringSelection(it), null) }
