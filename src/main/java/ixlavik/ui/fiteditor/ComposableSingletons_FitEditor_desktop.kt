/*
 * Holds the fit editor's composable lambdas as fields of one object, so each is created once and
 * the same instance is passed on every recomposition. Most fields draw one of the shared icons for
 * a menu action. The rest are row contents for selectors and the table header. FitEditor.kt reads
 * them through its private singletons alias. The header's cell indices must match both its item
 * rows and the column widths given to its grid.
 */
package ixlavik.ui.fiteditor

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

import compose.widgets.DefaultTextItemContent
import compose.widgets.HeaderRowScope

import eve.data.EveItemType

import ixlavik.IxlavikContext
import ixlavik.ui.ActionsMenuScope
import ixlavik.ui.ActionsMenuButton
import ixlavik.ui.Icons
import ixlavik.ui.widgets.TextCell

// Composable lambdas of the fit editor that capture nothing, kept as shared singletons
object ComposableSingletons_FitEditor_desktop {
    /**
     * Shown when the pointer hovers over the Shortcuts label in the fit title.
     */
    internal val keyShortcutsTooltip: @Composable () -> Unit = @Composable {
        FitEditorKeyShortcutsTooltip()
    }

    /**
     * Puts the caller's menu entries inside a "Fit Actions" button, so the entries run with
     * ActionsMenuScope as their receiver.
     */
    internal val fitActionsButton: @Composable (@Composable ActionsMenuScope.() -> Unit) -> Unit = @Composable { menuContent ->
        ActionsMenuButton("Fit Actions") {
            // Runs inside the menu button's content, so the entries become that menu's items;
            // FitTitle passes Rename and the price toggle.
            menuContent()
        }
    }

    /**
     * Each icon field below wraps one call to Icons, so an action's look is changed in Icons, not
     * here.
     */
    internal val eveItemInfoIcon: @Composable () -> Unit = @Composable {
        Icons.EveItemInfo()
    }

    internal val copyIcon: @Composable () -> Unit = @Composable {
        Icons.Copy()
    }

    internal val copyWithOptionsIcon: @Composable () -> Unit = @Composable {
        Icons.CopyWithOptions()
    }

    internal val editIcon: @Composable () -> Unit = @Composable {
        Icons.Edit()
    }

    internal val hashtagIcon: @Composable () -> Unit = @Composable {
        Icons.Hashtag()
    }

    internal val pricesIcon: @Composable () -> Unit = @Composable {
        Icons.Prices()
    }

    internal val packForBattleIcon: @Composable () -> Unit = @Composable {
        Icons.PackForBattle()
    }

    internal val loadChargesIcon: @Composable () -> Unit = @Composable {
        Icons.LoadCharges()
    }

    internal val optimizeFitIcon: @Composable () -> Unit = @Composable {
        Icons.OptimizeFit()
    }

    /**
     * The RowScope receiver is passed explicitly as the first argument, so the suggestion lays out
     * within the row it is given.
     */
    internal val suggestedEveItemTypeContent: @Composable RowScope.(EveItemType, String) -> Unit = @Composable { itemType, text ->
        DefaultSuggestedEveItemTypeContent(this, itemType, text)
    }

    /**
     * Ignores the item and shows only its text, which lets any item type, including null, be shown
     * as plain text.
     */
    internal val textItemContent: @Composable RowScope.(Any?, String) -> Unit = @Composable { _, text ->
        DefaultTextItemContent(text)
    }

    internal val deleteIcon: @Composable () -> Unit = @Composable {
        Icons.Delete()
    }

    internal val plusOneIcon: @Composable () -> Unit = @Composable {
        Icons.PlusOne()
    }

    internal val minusOneIcon: @Composable () -> Unit = @Composable {
        Icons.MinusOne()
    }

    internal val moveUpIcon: @Composable () -> Unit = @Composable {
        Icons.MoveUp()
    }

    internal val moveDownIcon: @Composable () -> Unit = @Composable {
        Icons.MoveDown()
    }

    internal val cutIcon: @Composable () -> Unit = @Composable {
        Icons.Cut()
    }

    internal val pasteIcon: @Composable () -> Unit = @Composable {
        Icons.Paste()
    }

    internal val addToCargoIcon: @Composable () -> Unit = @Composable {
        Icons.AddToCargo()
    }

    internal val editMutationIcon: @Composable () -> Unit = @Composable {
        Icons.EditMutation()
    }

    internal val revertMutationIcon: @Composable () -> Unit = @Composable {
        Icons.RevertMutation()
    }

    internal val openInNewIcon: @Composable () -> Unit = @Composable {
        Icons.OpenInNew()
    }

    /**
     * Header for the fit editor table. Columns 0 to 2 get no title, and cells 3 to 7 must keep the
     * same indices as the rows beneath them, or the titles will sit over the wrong columns.
     */
    internal val headerRow: @Composable HeaderRowScope.() -> Unit = @Composable {
        // Cells 0 to 2 sit over the item rows' type icon, state icon and name cells.
        EmptyCell(0)
        EmptyCell(1)
        EmptyCell(2)
        // Power is cell 3 and CPU cell 4, the order the item rows use, although the resource bars
        // list CPU first.
        TextCell(3, "Power")
        TextCell(4, "CPU")
        TextCell(5, "Range")
        TextCell(6, "Effect")
        // The Price title appears and disappears with an animation whenever the showInFitEditor
        // setting changes, so the table can drop the price column without a gap under the header.
        AnimatedVisibility(
            visible = IxlavikContext.settings.prices.showInFitEditor
        ) {
            // Uses index 7 and the same setting as the price cell of each item row, so the title
            // and the column show and hide together.
            TextCell(7, "Price")
        }
    }

    /**
     * Row content that draws nothing, used where a row must be given content but should show none.
     */
    internal val emptyRowContent: @Composable RowScope.() -> Unit = @Composable {
    }
}
