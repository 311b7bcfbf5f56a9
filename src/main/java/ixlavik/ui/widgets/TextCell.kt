package ixlavik.ui.widgets

import androidx.compose.runtime.Composable
import compose.SingleLineText
import compose.widgets.Cell
import compose.widgets.GridScope

/**
 * A grid cell of column [index] showing one line of [text].
 */
@Composable
fun GridScope.GridRowScope.TextCell(index: Int, text: String) = Cell(index) { SingleLineText(text) }
