/*
 * Shows a string on one line in the ambient text style, ending it with an ellipsis instead of
 * wrapping.
 */
package compose

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

/**
 * Text on one line that never wraps; it ends with an ellipsis when it does not fit.
 */
@Composable
fun SingleLineText(text: String, modifier: Modifier = Modifier, style: TextStyle = LocalTextStyle.current) {
    // With softWrap off the text never breaks at word boundaries, so maxLines and the ellipsis
    // decide what overflows.
    Text(text, modifier = modifier, style = style, maxLines = 1, softWrap = false, overflow = TextOverflow.Ellipsis)
}
