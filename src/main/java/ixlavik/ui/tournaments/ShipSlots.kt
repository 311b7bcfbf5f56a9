/*
 * Holds the slot selection and slot actions of the composition editor, and draws the grid rows for
 * its slots. Every row, filled or empty, is a SlotRow: clicking it selects it, and its first cell
 * picks a ship type through ShipSlotActions.setShipType. A filled slot adds cells that write its
 * fit, amount and active flag straight to the Composition.Ship. ShipSlotActions changes the
 * composition first and the selection second.
 */
package ixlavik.ui.tournaments

import androidx.compose.foundation.*
import androidx.compose.foundation.layout.padding
import androidx.compose.material.*
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import compose.widgets.*
import eve.data.types.ShipType
import ixlavik.IxlavikContext
import ixlavik.tournaments.Composition
import ixlavik.ui.*
import ixlavik.ui.widgets.TextCell

/**
 * The selected slot (null for none); the add and remove slot icons act on it.
 */
class CompositionShipsSelectionModel {
    /**
     * Held in Compose state, so the rows and buttons that read it redraw when it changes.
     */
    var selectedIndex: Int? by mutableStateOf(null)
}

/**
 * Adds and removes slots (updating the selection) and sets a slot's ship type.
 */
class ShipSlotActions(private val selectionModel: CompositionShipsSelectionModel) {

    fun addSlot(composition: Composition, index: Int) {
        composition.addSlot(index)
        // Selects the new slot, so a second add goes right after it.
        selectionModel.selectedIndex = index
    }

    fun removeSlot(composition: Composition, index: Int) {
        composition.removeSlot(index)
        // Any removal clears the selection, whichever slot was selected.
        selectionModel.selectedIndex = null
    }

    /**
     * Keeps the slot's amount and active flag, but not its fit (of the old type).
     */
    fun setShipType(composition: Composition, index: Int, shipType: ShipType) {
        val ship = composition.ships[index]
        // Choosing the same type again does nothing, so the slot keeps its fit.
        if (ship?.shipType != shipType) {
            // An empty slot gets no amount, no fit and the active flag.
            composition.setShip(index, Composition.Ship(shipType, ship?.amount, fitId = null, ship?.active ?: true))
        }
    }
}

/**
 * A row of the slots grid, selected by clicking it; its first cell chooses the slot's ship type.
 */
@Composable
private fun GridScope.SlotRow(
    composition: Composition,
    index: Int,
    shipTypeLabel: String,
    selectionModel: CompositionShipsSelectionModel,
    slotActions: ShipSlotActions,
    content: @Composable GridScope.GridRowScope.() -> Unit = {},
) {
    val background = if (selectionModel.selectedIndex == index) IxlavikTheme.colors.base().selection else Color.Transparent
    GridRow(Modifier.background(background).clickable { selectionModel.selectedIndex = index }) {
        Cell(0) {
            ItemSelector(
                label = shipTypeLabel,
                items = IxlavikContext.eveData.shipTypes,
                itemText = { it.name },
                itemContent = ComposableSingletonsCompositionEditor.shipTypeSlotLambda,
                onItemSelected = { slotActions.setShipType(composition, index, it) },
            )
        }
        content()
    }
}

/**
 * A slot holding a ship: type, fit, amount, active flag, cost, utilities and illegality reason.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun GridScope.ShipSlotRow(
    composition: Composition,
    index: Int,
    ship: Composition.Ship,
    cost: Int?,
    illegalityReason: String?,
    selectionModel: CompositionShipsSelectionModel,
    slotActions: ShipSlotActions,
) {
    val fits = IxlavikContext.fits
    // Null when the slot has no fit id.
    val fitHandle = ship.fitId?.let { fits.handleById(it) }
    SlotRow(composition, index, ship.shipType.shortName(), selectionModel, slotActions) {
        Cell(1) {
            ItemSelector(
                label = fitHandle?.name ?: "None",
                items = listOf(null) + fits.handlesOf(ship.shipType),
                itemText = { it?.name ?: "None" },
                itemContent = ComposableSingletonsCompositionEditor.fitNameLambda,
                onItemSelected = { ship.fitId = it?.fitId },
            )
        }
        Cell(2) { AmountField(ship) }
        Cell(3) { Checkbox(checked = ship.active, onCheckedChange = { ship.active = it }) }
        TextCell(4, cost?.toString() ?: "")
        Cell(5) {
            // The cell stays empty without a fit; hovering the icons shows the fit's utilities
            // summary.
            fitHandle?.let { fits.fitOf(it) }?.let { fit ->
                TooltipArea(tooltip = { Surface(elevation = 4.dp) { Text(fitUtilitiesSummary(fit), Modifier.padding(8.dp)) } }) {
                    FitUtilityIcons(fit)
                }
            }
        }
        Cell(6) { Text(illegalityReason ?: "", color = IxlavikTheme.colors.base().errorContent) }
    }
}

/**
 * An empty slot: choosing a ship type fills it.
 */
@Composable
fun GridScope.EmptyShipSlotRow(
    composition: Composition,
    index: Int,
    selectionModel: CompositionShipsSelectionModel,
    slotActions: ShipSlotActions,
) {
    SlotRow(composition, index, "Empty", selectionModel, slotActions)
}

/**
 * The ship's amount (none when blank); a text that is not a positive number is shown as invalid and not applied.
 */
@Composable
private fun AmountField(ship: Composition.Ship) {
    // Remembered per ship, so typed text survives recomposition but restarts from the stored
    // amount when the slot holds another ship.
    var text by remember(ship) { mutableStateOf(ship.amount?.toString() ?: "") }
    // " 3 " -> 3, while "0", "-2" and "abc" -> null.
    fun amountOf(text: String) = text.trim().toIntOrNull()?.takeIf { it > 0 }
    val valid = text.isBlank() || amountOf(text) != null
    OutlinedTextField(
        value = text,
        onValueChange = {
            text = it
            if (it.isBlank() || amountOf(it) != null) ship.amount = amountOf(it)
        },
        singleLine = true,
        textStyle = LocalTextStyle.current.copy(color = IxlavikTheme.colors.invalidContent(valid)),
    )
}
