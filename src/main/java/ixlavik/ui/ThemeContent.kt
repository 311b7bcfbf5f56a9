/*
 * Wraps screen content in both the material theme and the program's base colors, both picked by
 * one flag. The order matters: the base colors are provided inside the material theme and are read
 * back only after that, to paint the full-size surface.
 */
package ixlavik.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The content in the scheme's material colors and base colors, on a surface of the base colors.
 */
@Composable
fun IxlavikTheme.Content(isDarkScheme: Boolean, content: @Composable () -> Unit) {
    MaterialTheme(if (isDarkScheme) darkColors() else lightColors()) {
        ProvideBaseColors(isDarkScheme) {
            val base = colors.base()
            Surface(Modifier.fillMaxSize(), color = base.background, contentColor = base.content, content = content)
        }
    }
}
