package ixlavik.ui.tournaments

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.TooltipArea
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Checkbox
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import compose.widgets.Cell
import compose.widgets.GridRow
import compose.widgets.GridScope
import compose.widgets.ItemSelector
import eve.data.types.ShipType
import ixlavik.IxlavikContext
import ixlavik.fits.FitHandle
import ixlavik.tournaments.Composition
import ixlavik.ui.IxlavikTheme
import ixlavik.ui.base
import ixlavik.ui.invalidContent
import ixlavik.ui.shortName

/**
 * Which slot of the composition is selected (null for none); the add and remove slot buttons act on it.
 */
class CompositionShipsSelectionModel {
    var selectedIndex: Int? by mutableStateOf(null)
}

/**
 * What the slot rows and buttons do to the composition; adding and removing a slot keeps the
 * selection on a slot that exists.
 */
class ShipSlotActions(private val selectionModel: CompositionShipsSelectionModel) {

    /**
     * Inserts an empty slot at [index] and selects it.
     */
    fun addSlot(composition: Composition, index: Int) {
        composition.addSlot(index)
        selectionModel.selectedIndex = index
    }

    fun removeSlot(composition: Composition, index: Int) {
        composition.removeSlot(index)
        selectionModel.selectedIndex = index.coerceAtMost(composition.ships.size - 1).takeIf { it >= 0 }
    }

    /**
     * Fills an empty slot with the ship type, or changes the slot's ship type (dropping its fit, which
     * is of the old type).
     */
    fun setShipType(composition: Composition, index: Int, shipType: ShipType) {
        val ship = composition.ships[index]
        if (ship == null) {
            composition.setShip(index, Composition.Ship(shipType, amount = null, fitId = null, active = true))
        } else if (ship.shipType != shipType) {
            ship.shipType = shipType
            ship.fitId = null
        }
    }

    fun setFit(composition: Composition, index: Int, fitHandle: FitHandle?) {
        composition.ships[index]?.fitId = fitHandle?.fitId
    }

    fun setAmount(composition: Composition, index: Int, amount: Int?) {
        composition.ships[index]?.amount = amount
    }

    fun setActive(composition: Composition, index: Int, active: Boolean) {
        composition.ships[index]?.active = active
    }
}

/**
 * The column widths of the slots grid: ship, fit, amount, active, cost, utilities, illegality reason.
 */
internal val shipSlotColumnWidths = listOf(140.dp, 160.dp, 60.dp, 48.dp, 40.dp, 150.dp, Dp.Unspecified)

/**
 * A row of the slots grid; clicking it selects the slot.
 */
@Composable
private fun GridScope.SlotRow(
    index: Int,
    selectionModel: CompositionShipsSelectionModel,
    content: @Composable GridScope.GridRowScope.() -> Unit,
) {
    val selected = selectionModel.selectedIndex == index
    GridRow(
        modifier = Modifier
            .background(if (selected) IxlavikTheme.colors.base().selection else Color.Transparent)
            .clickable { selectionModel.selectedIndex = index }
            .padding(vertical = IxlavikTheme.spacing.xxsmall),
        content = content
    )
}

@Composable
private fun ShipTypeSelector(label: String, onShipTypeSelected: (ShipType) -> Unit) {
    ItemSelector(
        label = label,
        items = IxlavikContext.eveData.shipTypes,
        itemText = { it.name },
        itemContent = ComposableSingletonsCompositionEditor.shipTypeSlotLambda,
        onItemSelected = onShipTypeSelected,
    )
}

/**
 * A slot holding a ship: its type, fit, amount, active flag, cost, the fit's utilities and why the
 * ship is illegal, if it is.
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
    val fitHandle = ship.fitId?.let { fits.handleById(it) }
    SlotRow(index, selectionModel) {
        Cell(0) {
            ShipTypeSelector(ship.shipType.shortName()) { slotActions.setShipType(composition, index, it) }
        }
        Cell(1) {
            ItemSelector(
                label = fitHandle?.name ?: "None",
                items = listOf(null) + fits.handlesOf(ship.shipType),
                itemText = { it?.name ?: "None" },
                itemContent = ComposableSingletonsCompositionEditor.fitNameLambda,
                onItemSelected = { slotActions.setFit(composition, index, it) },
            )
        }
        Cell(2) {
            AmountField(ship) { slotActions.setAmount(composition, index, it) }
        }
        Cell(3) {
            Checkbox(checked = ship.active, onCheckedChange = { slotActions.setActive(composition, index, it) })
        }
        Cell(4) {
            Text(cost?.toString() ?: "")
        }
        Cell(5) {
            if (fitHandle != null) {
                val fit = fits.fitOf(fitHandle)
                TooltipArea(
                    tooltip = {
                        Surface(elevation = 4.dp) {
                            Text(fitUtilitiesSummary(fit), Modifier.padding(IxlavikTheme.spacing.small))
                        }
                    }
                ) {
                    FitUtilityIcons(fit)
                }
            }
        }
        Cell(6) {
            Text(illegalityReason ?: "", color = IxlavikTheme.colors.base().errorContent)
        }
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
    SlotRow(index, selectionModel) {
        Cell(0) {
            ShipTypeSelector("Empty") { slotActions.setShipType(composition, index, it) }
        }
    }
}

/**
 * A positive number, or nothing.
 */
private fun String.isValidAmount() = isBlank() || (trim().toIntOrNull() ?: 0) > 0

/**
 * The ship's amount; an empty text clears it, and a text that is not a valid amount is shown in the
 * invalid colour and not applied.
 */
@Composable
private fun AmountField(ship: Composition.Ship, onAmountChange: (Int?) -> Unit) {
    var text by remember(ship) { mutableStateOf(ship.amount?.toString() ?: "") }
    val contentColor = LocalContentColor.current
    BasicTextField(
        value = text,
        onValueChange = {
            text = it
            if (it.isValidAmount()) onAmountChange(it.trim().toIntOrNull())
        },
        singleLine = true,
        textStyle = LocalTextStyle.current.copy(
            color = IxlavikTheme.colors.invalidContent(text.isValidAmount()).takeOrElse { contentColor }
        ),
        cursorBrush = SolidColor(contentColor),
        modifier = Modifier
            .width(48.dp)
            .border(1.dp, contentColor.copy(alpha = 0.4f), RoundedCornerShape(4.dp))
            .padding(horizontal = 6.dp, vertical = 4.dp),
    )
}
