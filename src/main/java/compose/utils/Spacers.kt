package compose.utils

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Horizontal empty space of the given width.
 */
@Composable
fun HSpacer(spacing: Dp) = Spacer(Modifier.width(spacing))

/**
 * Vertical empty space of the given height.
 */
@Composable
fun VSpacer(spacing: Dp) = Spacer(Modifier.height(spacing))
