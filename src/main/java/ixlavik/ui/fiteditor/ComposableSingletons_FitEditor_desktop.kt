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
    internal val `lambda$-1809155470`: @Composable () -> Unit = @Composable {
        FitEditorKeyShortcutsTooltip()
    }

    /**
     * Puts the caller's menu entries inside a "Fit Actions" button, so the entries run with
     * ActionsMenuScope as their receiver.
     */
    internal val `lambda$-1865206493`: @Composable (@Composable ActionsMenuScope.() -> Unit) -> Unit = @Composable { menuContent ->
        ActionsMenuButton("Fit Actions") {
            menuContent()
        }
    }

    internal val `lambda$1298311696`: @Composable () -> Unit = @Composable {
        Icons.EveItemInfo()
    }

    internal val `lambda$-1071827129`: @Composable () -> Unit = @Composable {
        Icons.Copy()
    }

    internal val `lambda$418741576`: @Composable () -> Unit = @Composable {
        Icons.CopyWithOptions()
    }

    internal val `lambda$1909310281`: @Composable () -> Unit = @Composable {
        Icons.Edit()
    }

    internal val `lambda$-895088310`: @Composable () -> Unit = @Composable {
        Icons.Hashtag()
    }

    internal val `lambda$595480395`: @Composable () -> Unit = @Composable {
        Icons.Prices()
    }

    internal val `lambda$2086049100`: @Composable () -> Unit = @Composable {
        Icons.PackForBattle()
    }

    internal val `lambda$-718349491`: @Composable () -> Unit = @Composable {
        Icons.LoadCharges()
    }

    internal val `lambda$772219214`: @Composable () -> Unit = @Composable {
        Icons.OptimizeFit()
    }

    /**
     * The RowScope receiver is passed explicitly as the first argument, so the suggestion lays out
     * within the row it is given.
     */
    internal val `lambda$1334342860`: @Composable RowScope.(EveItemType, String) -> Unit = @Composable { itemType, text ->
        DefaultSuggestedEveItemTypeContent(this, itemType, text)
    }

    internal val `lambda$1363330928`: @Composable RowScope.(EveItemType, String) -> Unit = @Composable { itemType, text ->
        DefaultSuggestedEveItemTypeContent(this, itemType, text)
    }

    /**
     * Ignores the item and shows only its text, which lets any item type, including null, be shown
     * as plain text.
     */
    internal val `lambda$-1869972288`: @Composable RowScope.(Any?, String) -> Unit = @Composable { _, text ->
        DefaultTextItemContent(text)
    }

    internal val `lambda$-1727800848`: @Composable () -> Unit = @Composable {
        Icons.Delete()
    }

    internal val `lambda$-779979557`: @Composable () -> Unit = @Composable {
        Icons.PlusOne()
    }

    internal val `lambda$72207269`: @Composable () -> Unit = @Composable {
        Icons.MinusOne()
    }

    internal val `lambda$539927513`: @Composable () -> Unit = @Composable {
        Icons.MoveUp()
    }

    internal val `lambda$-2124543566`: @Composable () -> Unit = @Composable {
        Icons.MoveDown()
    }

    internal val `lambda$-1869489360`: @Composable () -> Unit = @Composable {
        Icons.Cut()
    }

    internal val `lambda$-534466188`: @Composable () -> Unit = @Composable {
        Icons.Copy()
    }

    internal val `lambda$541556941`: @Composable () -> Unit = @Composable {
        Icons.Paste()
    }

    internal val `lambda$-2030546419`: @Composable () -> Unit = @Composable {
        Icons.Paste()
    }

    internal val `lambda$1441754775`: @Composable () -> Unit = @Composable {
        Icons.AddToCargo()
    }

    internal val `lambda$1375507985`: @Composable () -> Unit = @Composable {
        Icons.EditMutation()
    }

    internal val `lambda$-1351529545`: @Composable () -> Unit = @Composable {
        Icons.EditMutation()
    }

    internal val `lambda$-1871742918`: @Composable () -> Unit = @Composable {
        Icons.RevertMutation()
    }

    internal val `lambda$-2041688064`: @Composable () -> Unit = @Composable {
        Icons.EveItemInfo()
    }

    internal val `lambda$-60082381`: @Composable () -> Unit = @Composable {
        Icons.Prices()
    }

    internal val `lambda$153310817`: @Composable () -> Unit = @Composable {
        Icons.OpenInNew()
    }

    internal val `lambda$-1497294874`: @Composable () -> Unit = @Composable {
        Icons.OpenInNew()
    }

    /**
     * Header for the fit editor table. Columns 0 to 2 get no title, and cells 3 to 7 must keep the
     * same indices as the rows beneath them, or the titles will sit over the wrong columns.
     */
    internal val `lambda$-715149623`: @Composable HeaderRowScope.() -> Unit = @Composable {
        EmptyCell(0)
        EmptyCell(1)
        EmptyCell(2)
        TextCell(3, "Power")
        TextCell(4, "CPU")
        TextCell(5, "Range")
        TextCell(6, "Effect")
        // The Price title appears and disappears with an animation whenever the showInFitEditor
        // setting changes, so the table can drop the price column without a gap under the header.
        AnimatedVisibility(
            visible = IxlavikContext.settings.prices.showInFitEditor
        ) {
            TextCell(7, "Price")
        }
    }

    /**
     * Row content that draws nothing, used where a row must be given content but should show none.
     */
    internal val `lambda$-1571795070`: @Composable RowScope.() -> Unit = @Composable {
    }
}
