package ixlavik.utils

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp

/**
 * The color moved [fraction] of the way towards white; the alpha is kept.
 */
fun lighter(color: Color, fraction: Float): Color = lerp(color, Color.White.copy(alpha = color.alpha), fraction)
