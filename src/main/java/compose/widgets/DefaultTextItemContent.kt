package compose.widgets

import androidx.compose.runtime.Composable
import compose.SingleLineText

/**
 * The content of a list or suggestion item that is just one line of text.
 */
@Composable
fun DefaultTextItemContent(text: String) = SingleLineText(text)
