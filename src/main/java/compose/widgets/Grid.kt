/*
 * Lays out a table as a Column of Rows, with each cell's width taken from the shared columnWidths
 * list by column index, so cells with the same index line up across rows. Grid creates a GridScope
 * that holds the widths. GridRow and HeaderRow both build a Row and wrap its scope in
 * GridRowScopeImpl, which resolves cellWidth. Cell and EmptyCell apply that width to a Box. An
 * unspecified width becomes weight(1f), so such columns share whatever width the fixed columns
 * leave.
 */
package compose.widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * A grid's content; every row uses [columnWidths] ([Dp.Unspecified] takes the remaining width).
 */
class GridScope(val columnWidths: List<Dp>) {

    /**
     * A grid row's content, whose cells get their width by column index.
     */
    interface GridRowScope : RowScope {
        /**
         * Throws IndexOutOfBoundsException when index is outside columnWidths.
         */
        fun Modifier.cellWidth(index: Int): Modifier

        /**
         * A cell of column [index] that shows nothing.
         */
        @Composable
        fun EmptyCell(index: Int) = Box(Modifier.cellWidth(index))
    }
}

/**
 * A grid header row's content; its titles sit over the cells of the same index.
 */
interface HeaderRowScope : GridScope.GridRowScope

/**
 * Delegates every RowScope member to the real Row's scope, which lets cellWidth call weight.
 */
private class GridRowScopeImpl(private val columnWidths: List<Dp>, rowScope: RowScope) :
    HeaderRowScope, RowScope by rowScope {
    /**
     * Example: widths [120.dp, Unspecified, 60.dp] give column 1 weight(1f), so it fills whatever
     * width is left after the 180.dp of the other two.
     */
    override fun Modifier.cellWidth(index: Int): Modifier =
        columnWidths[index].let { if (it == Dp.Unspecified) weight(1f) else width(it) }
}

/**
 * A column of rows whose cells of the same index line up.
 */
@Composable
fun Grid(columnWidths: List<Dp>, modifier: Modifier = Modifier, content: @Composable GridScope.() -> Unit) {
    // GridScope holds nothing but the widths, so building a new one on each composition loses
    // nothing.
    Column(modifier) { GridScope(columnWidths).content() }
}

/**
 * A row of the grid; its cells must be emitted in index order.
 */
@Composable
fun GridScope.GridRow(modifier: Modifier = Modifier, content: @Composable GridScope.GridRowScope.() -> Unit) =
    HeaderRow(modifier, content)

/**
 * GridRow delegates here, so header rows and data rows are laid out the same way, with their cells
 * centred vertically.
 */
@Composable
fun GridScope.HeaderRow(modifier: Modifier = Modifier, content: @Composable HeaderRowScope.() -> Unit) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) { GridRowScopeImpl(columnWidths, this).content() }
}

/**
 * The cell of column [index].
 */
@Composable
fun GridScope.GridRowScope.Cell(index: Int, content: @Composable BoxScope.() -> Unit) {
    // The content sits at the start edge of the cell and is centred vertically.
    Box(Modifier.cellWidth(index), contentAlignment = Alignment.CenterStart, content = content)
}
