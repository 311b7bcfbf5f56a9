package ixlavik.ui.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import compose.SingleLineText
import ixlavik.ui.percentageViewShadow
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/**
 * The colors of a [PercentageView]: its text, and its filled and unfilled parts.
 */
class PercentageViewColors(val content: Color, val filled: Color, val unfilled: Color)

/**
 * A bar filled to [value] (0..1) with [text], and optionally an [icon], drawn over it.
 */
@Composable
fun PercentageView(
    value: Float,
    text: String,
    colors: PercentageViewColors,
    modifier: Modifier = Modifier,
    icon: DrawableResource? = null
) {
    val fraction = value.coerceIn(0f, 1f)
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier.height(20.dp).drawBehind {
            drawRect(colors.unfilled)
            drawRect(colors.filled, size = Size(size.width * fraction, size.height))
        }
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(horizontal = 4.dp)) {
            if (icon != null) {
                Image(painterResource(icon), null, modifier = Modifier.padding(end = 2.dp).size(14.dp))
            }
            SingleLineText(text, style = TextStyle(color = colors.content, shadow = percentageViewShadow()))
        }
    }
}
