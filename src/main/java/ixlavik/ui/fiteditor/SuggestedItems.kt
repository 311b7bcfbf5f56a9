package ixlavik.ui.fiteditor

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import compose.utils.HSpacer
import compose.widgets.Cell
import compose.widgets.EmptyCell
import compose.widgets.GridScope

import eve.data.Category
import eve.data.EveItemType
import eve.data.ImplantSet
import eve.data.asIsk
import eve.data.types.ImplantType

import ixlavik.IxlavikContext
import ixlavik.prices.PriceInfo
import ixlavik.sharedapp.generated.resources.Res
import ixlavik.sharedapp.generated.resources.slot_default_empty
import ixlavik.ui.IxlavikTheme

import org.jetbrains.compose.resources.painterResource

/**
 * The keyboard shortcuts of the fit editor's table, as (keys, action); [FitEditor] handles exactly these.
 */
internal val fitEditorKeyShortcuts = listOf(
    "Delete / Backspace" to "Remove the selected item",
    "+" to "Add a drone to the selected drone group",
    "-" to "Remove a drone from the selected drone group",
)

/**
 * The tooltip naming the fit editor's keyboard shortcuts.
 */
@Composable
fun FitEditorKeyShortcutsTooltip() {
    TooltipSurface {
        for ((keys, action) in fitEditorKeyShortcuts) {
            Row {
                Text(keys, fontWeight = FontWeight.Bold, modifier = Modifier.width(140.dp))
                Text(action)
            }
        }
    }
}

/**
 * The raised box that tooltips of the fit editor are drawn in.
 */
@Composable
internal fun TooltipSurface(content: @Composable () -> Unit) {
    Surface(elevation = 4.dp, shape = RoundedCornerShape(4.dp)) {
        Column(Modifier.padding(IxlavikTheme.spacing.small)) { content() }
    }
}

/**
 * A suggested item: its icon, its name and, when the settings say so, its price.
 */
@Composable
fun DefaultSuggestedEveItemTypeContent(rowScope: RowScope, itemType: EveItemType, text: String) = with(rowScope) {
    DefaultSuggestedEveItemTypeIcon(itemType)
    Text(text, Modifier.weight(1f), maxLines = 1)
    if (IxlavikContext.settings.prices.showInFitEditorSuggestedItems) {
        HSpacer(IxlavikTheme.spacing.medium)
        ItemPrice(itemType, TextAlign.End, Modifier.width(IxlavikTheme.sizes.fitEditorSuggestedItemsPriceWidth))
    }
}

/**
 * The icon of an item type: a box in the colour of its category, with the first letter of its name.
 */
@Composable
fun DefaultSuggestedEveItemTypeIcon(eveItemType: EveItemType) {
    DefaultSuggestedIconContainer {
        LetterBox(eveItemType.name.take(1), categoryColor(eveItemType.group.category), Modifier.fillMaxSize())
    }
}

/**
 * Gives an icon of a suggested item its size and spacing.
 */
@Composable
fun DefaultSuggestedIconContainer(icon: @Composable () -> Unit) {
    Box(Modifier.padding(end = IxlavikTheme.spacing.small).size(IxlavikTheme.sizes.eveTypeIconSmall)) {
        icon()
    }
}

/**
 * The icon of an implant set.
 */
@Composable
fun ImplantSetIcon(modifier: Modifier) {
    LetterBox("S", categoryColor(Category.IMPLANT), modifier)
}

/**
 * A distinct colour per category.
 */
private fun categoryColor(category: Category) = Color.hsv(category.ordinal * 360f / Category.entries.size, 0.55f, 0.7f)

@Composable
private fun LetterBox(letter: String, color: Color, modifier: Modifier) {
    Box(modifier.background(color, RoundedCornerShape(2.dp)), contentAlignment = Alignment.Center) {
        Text(letter, color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Bold)
    }
}

/**
 * An empty slot's row: the empty slot icon and its description, dimmed.
 */
@Composable
fun GridScope.GridRowScope.EmptyRowContent(iconDescription: String) {
    Cell(0) {
        Image(painterResource(Res.drawable.slot_default_empty), iconDescription)
    }
    EmptyCell(1)
    Cell(2) {
        Text(iconDescription, Modifier.alpha(ContentAlpha.disabled), style = IxlavikTheme.textStyles.caption)
    }
}

@Composable
fun SuggestedImplantText(implantType: ImplantType, modifier: Modifier) {
    Text(implantType.name, modifier, maxLines = 1)
}

@Composable
fun SuggestedImplantSetText(implantSet: ImplantSet, modifier: Modifier) {
    Text("${implantSet.name} (set of ${implantSet.implantTypes.size})", modifier, maxLines = 1)
}

/**
 * The name of the implant's slot, e.g. "Slot 3".
 */
fun slotName(implantType: ImplantType) = "Slot ${implantType.slot}"

/**
 * The price in ISK; empty when unknown.
 */
@Composable
fun Price(price: PriceInfo?, align: TextAlign, modifier: Modifier) {
    Text(price?.let { asIsk(it.price) } ?: "", modifier, textAlign = align, maxLines = 1)
}

/**
 * The price of one item of the type, from the loaded prices.
 */
@Composable
fun ItemPrice(eveItemType: EveItemType, align: TextAlign, modifier: Modifier) {
    Price(IxlavikContext.eveItemPrices?.priceInfoOf(eveItemType = eveItemType), align, modifier)
}
