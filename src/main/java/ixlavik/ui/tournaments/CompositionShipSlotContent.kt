/*
 * Renders one ship slot of a composition grid as a no-argument composable, holding every input as
 * a property so the slot can be passed and invoked later like a lambda.
 */
package ixlavik.ui.tournaments

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import compose.widgets.GridScope
import ixlavik.tournaments.Composition

class CompositionShipSlotContent(
  val scope: GridScope,
  val ship: Composition.Ship?,
  val composition: Composition,
  val index: Int,
  val selectionModel: CompositionShipsSelectionModel,
  val slotActions: ShipSlotActions,
  val shipsCost: State<List<Int?>?>,
  val shipsIllegalityReason: State<List<String?>>,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    // `also` returns the ship itself, so the empty row is drawn only when the ship is null; index
    // must lie within the illegality list, while the whole cost list may be null, giving a null
    // cost.
    ship?.also { ship ->
      scope.ShipSlotRow(
        composition,
        index,
        ship,
        shipsCost.value?.get(index),
        shipsIllegalityReason.value[index],
        selectionModel,
        slotActions,
      )
    } ?: scope.EmptyShipSlotRow(composition, index, selectionModel, slotActions)
  }
}
