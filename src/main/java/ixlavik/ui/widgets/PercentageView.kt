/*
 * Draws a progress bar 20dp high with one line of shadowed text centred on it and an optional 14dp
 * icon at its start. The unfilled color covers the whole box, then the filled color is painted
 * over the leading fraction.
 */
package ixlavik.ui.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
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

class PercentageViewColors(val content: Color, val filled: Color, val unfilled: Color)

/**
 * A bar filled to [value] (0..1) with [text] centred over it and the [icon], if any, at its start.
 */
@Composable
fun PercentageView(
    value: Float,
    text: String,
    colors: PercentageViewColors,
    modifier: Modifier = Modifier,
    icon: DrawableResource? = null
) {
    Box(
        modifier.height(20.dp).drawBehind {
            drawRect(colors.unfilled)
            // Drawn after the unfilled rect so it covers it. For value 0.25 on a box 200px wide,
            // the filled rect is 50px wide and full height.
            drawRect(colors.filled, size = Size(size.width * value, size.height))
        },
        contentAlignment = Alignment.Center
    ) {
        if (icon != null) {
            Image(painterResource(icon), null, Modifier.align(Alignment.CenterStart).padding(start = 4.dp).size(14.dp))
        }
        SingleLineText(
            text,
            Modifier.padding(horizontal = if (icon == null) 4.dp else 20.dp),
            TextStyle(color = colors.content, shadow = percentageViewShadow())
        )
    }
}
