/*
 * Defines the composable row for a subsystem in the suggested items list. It shows an icon, then
 * the given text taking the spare width, then right-aligned captions for the subsystem's fit
 * resources and its short effect description, and finally an optional price.
 */
package ixlavik.ui.fiteditor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import compose.utils.HSpacer

import eve.data.types.SubsystemType

import ixlavik.IxlavikContext
import ixlavik.ui.IxlavikTheme
import ixlavik.ui.fiteditor.effects.displayedSubsystemFitResources
import ixlavik.ui.fiteditor.effects.shortEffectDescription

/**
 * When either caption lookup returns null, it falls back to an empty string, so that column stays
 * in place but is blank. The effect description has a fixed width so captions line up from row to
 * row.
 */
object ComposableSingletons_Subsystems_desktop {
  /**
   * Subsystem item in the suggested items list.
   */
  internal val subsystemSelectorRow:
        @Composable RowScope.(subsystemType: SubsystemType, text: String) -> Unit = {
        subsystemType,
        text  ->
      DefaultSuggestedEveItemTypeIcon(eveItemType = subsystemType)
      Text(
          modifier = Modifier.weight(1f),
          text = text,
      )
      HSpacer(spacing = IxlavikTheme.spacing.medium)
      Text(
          text = displayedSubsystemFitResources(subsystemType)?.condensedDesc ?: "",
          textAlign = TextAlign.End,
          style = IxlavikTheme.textStyles.caption,
      )
      HSpacer(spacing = IxlavikTheme.spacing.small)
      Text(
          text =
              IxlavikContext.eveData.shortEffectDescription(subsystemType)
                  ?: "",
          textAlign = TextAlign.End,
          style = IxlavikTheme.textStyles.caption,
          modifier = Modifier.width(IxlavikTheme.sizes.fitEditorSubsystemEffectDescriptionInAutoSuggestWidth)
      )
      if (IxlavikContext.settings.prices.showInFitEditorSuggestedItems) {
        // The price is shown only when the suggested-items price setting is on. Unlike the implant
        // row, no spacer comes before it, and its fixed width keeps prices aligned.
        ItemPrice(
            eveItemType = subsystemType,
            align = TextAlign.End,
            modifier = Modifier.width(IxlavikTheme.sizes.fitEditorSuggestedItemsPriceWidth)
        )
      }
    }

}
