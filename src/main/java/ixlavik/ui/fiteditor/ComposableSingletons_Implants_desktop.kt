/*
 * Holds composable lambdas for the implant part of the fit editor: an empty slot row, an implant
 * set icon, and a row for a suggested implant or implant set. The row lambda reuses implantSetIcon
 * as the icon for sets and adds a price column when the price setting is on.
 */
package ixlavik.ui.fiteditor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import compose.utils.HSpacer
import compose.widgets.GridScope

import eve.data.ImplantSet
import eve.data.types.ImplantType

import ixlavik.IxlavikContext
import ixlavik.ui.IxlavikTheme

object ComposableSingletons_Implants_desktop {
  /**
   * Content of an empty implant slot row.
   */
  internal val emptyImplantSlotRow: @Composable GridScope.GridRowScope.() -> Unit =
    @Composable {
        EmptyRowContent(
            iconDescription = "Empty implant slot",
        )
    }

  /**
   * Icon of an implant set in the suggested items list.
   */
  internal val implantSetIcon: @Composable () -> Unit =
    @Composable {
        ImplantSetIcon(Modifier.fillMaxSize())
    }

  /**
   * Implant or implant set item in the suggested items list.
   */
  internal val implantSelectorRow: @Composable RowScope.(item: Any, name: String) -> Unit =
    @Composable {
        // The name argument is ignored; the item itself is handed to the text composables instead.
        item,
        _  ->
      when (item) {
        is ImplantType -> {
          DefaultSuggestedEveItemTypeIcon(eveItemType = item)
          // Weight 1f gives the text all spare width, which pushes the slot name and price to the
          // row's end.
          SuggestedImplantText(
              implantType = item,
              modifier = Modifier.weight(1f)
          )
          HSpacer(IxlavikTheme.spacing.medium)
          // Show implant slot position of the implant.
          Text(
              text = slotName(item),
          )
        }
        is ImplantSet -> {
          DefaultSuggestedIconContainer(
              icon = implantSetIcon,
          )
          SuggestedImplantSetText(
            implantSet = item,
            modifier = Modifier.weight(1f)
          )
        }
      }
      // The spacer and price appear only when this setting is on; otherwise the text column takes
      // that width too.
      if (IxlavikContext.settings.prices.showInFitEditorSuggestedItems) {
        HSpacer(IxlavikTheme.spacing.medium)
        // A set is priced from its implantTypes together. An item of any other type draws no icon
        // or text above and gets a null price here, and a null eveItemPrices also gives null
        // through the safe call.
        val price =
          when (item) {
            is ImplantType ->
              IxlavikContext.eveItemPrices?.priceInfoOf(eveItemType = item)
            is ImplantSet ->
              IxlavikContext.eveItemPrices?.priceInfoOf(items = item.implantTypes)
              else -> null
          }
        // The fixed width keeps prices lined up across rows.
        Price(
          price = price,
          align = TextAlign.End,
          modifier = Modifier.width(IxlavikTheme.sizes.fitEditorSuggestedItemsPriceWidth)
        )
      }
    }
}
