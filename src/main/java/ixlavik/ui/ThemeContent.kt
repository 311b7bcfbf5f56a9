package ixlavik.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The program's content in its theme: material colors of the scheme, the base colors, and a surface
 * in the base background and content colors.
 */
@Composable
fun IxlavikTheme.Content(isDarkScheme: Boolean, content: @Composable () -> Unit) {
    val base = if (isDarkScheme) colors.darkBase() else colors.lightBase()
    val materialColors = (if (isDarkScheme) darkColors() else lightColors()).copy(
        background = base.background,
        surface = base.background,
        onBackground = base.content,
        onSurface = base.content,
        error = base.errorContent
    )
    MaterialTheme(colors = materialColors) {
        ProvideBaseColors(isDarkScheme) {
            Surface(Modifier.fillMaxSize(), color = base.background, contentColor = base.content, content = content)
        }
    }
}
