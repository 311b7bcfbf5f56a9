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
 * The scope of a grid's content: every row lays its cells out with the same column widths.
 */
interface GridScope {

    /**
     * The width of each column, by index; [Dp.Unspecified] means the column takes the remaining width.
     */
    val columnWidths: List<Dp>

    /**
     * The scope of a grid row's content.
     */
    interface GridRowScope : RowScope {

        /**
         * Gives the element the width of column [index].
         */
        fun Modifier.cellWidth(index: Int): Modifier
    }
}

/**
 * The scope of a grid's header row; its titles sit over the cells of the same index.
 */
interface HeaderRowScope : GridScope.GridRowScope {

    /**
     * A header cell of column [index] without a title.
     */
    @Composable
    fun EmptyCell(index: Int)
}

private class GridScopeImpl(override val columnWidths: List<Dp>) : GridScope

private class GridRowScopeImpl(
    private val gridScope: GridScope,
    rowScope: RowScope
) : HeaderRowScope, RowScope by rowScope {
    override fun Modifier.cellWidth(index: Int): Modifier {
        val width = gridScope.columnWidths[index]
        return if (width == Dp.Unspecified) this.weight(1f) else this.width(width)
    }

    @Composable
    override fun EmptyCell(index: Int) {
        Box(Modifier.cellWidth(index))
    }
}

/**
 * A column of rows whose cells are placed by column index, so that cells of the same index line up.
 */
@Composable
fun Grid(columnWidths: List<Dp>, modifier: Modifier = Modifier, content: @Composable GridScope.() -> Unit) {
    Column(modifier) {
        GridScopeImpl(columnWidths).content()
    }
}

/**
 * A row of the grid; its cells must be emitted in index order.
 */
@Composable
fun GridScope.GridRow(modifier: Modifier = Modifier, content: @Composable GridScope.GridRowScope.() -> Unit) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        GridRowScopeImpl(this@GridRow, this).content()
    }
}

/**
 * The header row of the grid; its titles sit over the cells of the same index.
 */
@Composable
fun GridScope.HeaderRow(modifier: Modifier = Modifier, content: @Composable HeaderRowScope.() -> Unit) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        GridRowScopeImpl(this@HeaderRow, this).content()
    }
}

/**
 * The cell of column [index].
 */
@Composable
fun GridScope.GridRowScope.Cell(
    index: Int,
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.CenterStart,
    content: @Composable BoxScope.() -> Unit
) {
    Box(modifier.cellWidth(index), contentAlignment = contentAlignment, content = content)
}

/**
 * A cell of column [index] that shows nothing.
 */
@Composable
fun GridScope.GridRowScope.EmptyCell(index: Int) {
    Box(Modifier.cellWidth(index))
}
