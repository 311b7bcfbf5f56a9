package ixlavik.ui.tournaments

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import compose.utils.HSpacer
import compose.utils.VSpacer
import compose.widgets.Cell
import compose.widgets.Grid
import compose.widgets.HeaderRow
import ixlavik.IxlavikContext
import ixlavik.tournaments.Composition
import ixlavik.tournaments.Tournaments
import ixlavik.ui.IxlavikTheme
import java.awt.Toolkit
import java.awt.datatransfer.StringSelection
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource

/**
 * Edits a composition: its name, ship slots (with their costs under the active tournament's rules),
 * and notes, beside its utility summary.
 */
@Composable
fun CompositionEditor(composition: Composition, modifier: Modifier = Modifier) {
    val tournament = Tournaments.active
    val selectionModel = remember(composition) { CompositionShipsSelectionModel() }
    val slotActions = remember(selectionModel) { ShipSlotActions(selectionModel) }
    val shipsCost = remember(composition, tournament) {
        derivedStateOf<List<Int?>?> {
            composition.ships.map { ship -> ship?.let { tournament.shipCost(it.shipType)?.times(it.amountOrOne) } }
        }
    }
    val shipsIllegalityReason = remember(composition, tournament) {
        derivedStateOf { composition.ships.map { ship -> ship?.let { tournament.illegalityReason(it.shipType) } } }
    }
    val totalCost by remember(composition, shipsCost) {
        derivedStateOf {
            val costs = shipsCost.value.orEmpty()
            composition.ships.indices.sumOf { if (composition.ships[it]?.active == true) costs[it] ?: 0 else 0 }
        }
    }
    val coroutineScope = rememberCoroutineScope()

    Row(modifier) {
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Image(painterResource(tournament.logo), contentDescription = null, modifier = Modifier.size(48.dp))
                HSpacer(IxlavikTheme.spacing.small)
                Text(tournament.name, style = IxlavikTheme.textStyles.mediumHeading)
            }
            VSpacer(IxlavikTheme.spacing.small)
            Row(verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(
                    value = composition.name,
                    onValueChange = { composition.name = it },
                    singleLine = true,
                    textStyle = IxlavikTheme.textStyles.mediumHeading,
                    modifier = Modifier.width(360.dp),
                )
                IconButton(
                    onClick = {
                        coroutineScope.launch {
                            val text = compositionText(composition)
                            Toolkit.getDefaultToolkit().systemClipboard.setContents(StringSelection(text), null)
                        }
                    },
                    content = ComposableSingletonsCompositionEditor.copyIconLambda
                )
            }
            VSpacer(IxlavikTheme.spacing.small)
            Grid(shipSlotColumnWidths) {
                HeaderRow {
                    listOf("Ship", "Fit", "Amount", "Active", "Cost", "Utilities", "").forEachIndexed { index, title ->
                        Cell(index) { Text(title, style = IxlavikTheme.textStyles.caption) }
                    }
                }
                composition.ships.forEachIndexed { index, ship ->
                    CompositionShipSlotContent(
                        this, ship, composition, index, selectionModel, slotActions, shipsCost, shipsIllegalityReason
                    ).invoke()
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                val selectedIndex = selectionModel.selectedIndex
                IconButton(
                    onClick = { slotActions.addSlot(composition, (selectedIndex ?: (composition.ships.size - 1)) + 1) },
                    content = ComposableSingletonsCompositionEditor.addIconLambda
                )
                IconButton(
                    onClick = { slotActions.removeSlot(composition, selectedIndex!!) },
                    enabled = selectedIndex != null,
                    content = ComposableSingletonsCompositionEditor.removeIconLambda
                )
                HSpacer(IxlavikTheme.spacing.medium)
                Text("Total cost: $totalCost")
            }
            VSpacer(IxlavikTheme.spacing.small)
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
 * The composition as plain text: its name, a line per active ship ("2x Jackdaw - Fit name"), then the
 * utility summary lines.
 */
private suspend fun compositionText(composition: Composition): String {
    val text = buildString {
        appendLine(composition.name)
        for (ship in composition.ships) {
            if (ship == null || !ship.active) continue
            ship.amount?.let { append("${it}x ") }
            append(ship.shipType.name)
            ship.fitId?.let { IxlavikContext.fits.handleById(it) }?.let { append(" - ${it.name}") }
            appendLine()
        }
        val summaryLines = utilitiesSummaryLines(composition)
        if (summaryLines.isNotEmpty()) appendLine()
        for (line in summaryLines) {
            appendLine("${line.count}x ${line.name}: ${line.summary}")
        }
    }
    // The summary keeps its parts together with non-breaking spaces and hyphens; plain text needs none.
    return text.replace('\u00A0', ' ').replace('\u2011', '-')
}
