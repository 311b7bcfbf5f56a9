/*
 * Supplies theme-dependent spacing and indicator colors for the Ixlavik UI. ProvideBaseColors
 * picks the dark or light base palette and publishes it through a static composition local, which
 * base() reads back, so every base()-dependent helper must run beneath that provider or it fails
 * with an error. Indicator palettes are fixed RGB filled/unfilled pairs passed through
 * percentageViewColors, which lightens them on light schemes.
 */
package ixlavik.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import eve.data.DamageType
import ixlavik.ui.widgets.PercentageViewColors
import ixlavik.utils.lighter

/**
 * Because of lazy, the padding is built from the spacing values on first access and then cached.
 */
val IxlavikTheme.Spacing.edgeMargins: PaddingValues by lazy {
    PaddingValues(IxlavikTheme.spacing.horizontalEdgeMargin, IxlavikTheme.spacing.verticalEdgeMargin)
}

/**
 * With no provider above the caller, reading this throws instead of falling back to a default
 * palette.
 */
private val LocalBaseColors = staticCompositionLocalOf<IxlavikTheme.BaseColors> {
    error("No BaseColors provided")
}

@Composable
fun IxlavikTheme.Colors.base(): IxlavikTheme.BaseColors = LocalBaseColors.current

@Composable
fun IxlavikTheme.ProvideBaseColors(isDarkScheme: Boolean, content: @Composable () -> Unit) {
    val baseColors = if (isDarkScheme) colors.darkBase() else colors.lightBase()
    CompositionLocalProvider(LocalBaseColors provides baseColors, content = content)
}

/**
 * Returns Color.Unspecified when valid, so only invalid content receives the error color.
 */
@Composable
fun IxlavikTheme.Colors.invalidContent(valid: Boolean): Color =
    if (valid) Color.Unspecified else base().errorContent

/**
 * Builds the colors of a percentage view; on light backgrounds the bar colors are lightened.
 */
private fun percentageViewColors(baseColors: IxlavikTheme.BaseColors, filled: Color, unfilled: Color) =
    PercentageViewColors(
        baseColors.content,
        if (baseColors.isLight()) lighter(filled, 0.3f) else filled,
        if (baseColors.isLight()) lighter(unfilled, 0.27f) else unfilled
    )

/**
 * The shadow contrasts with the background: white on light schemes, black on dark ones.
 */
@Composable
fun percentageViewShadow() = Shadow(
    color = if (IxlavikTheme.colors.base().isLight()) Color.White else Color.Black,
    blurRadius = 1.5f
)

@Composable
fun IxlavikTheme.Colors.cpuIndicatorColors() =
    percentageViewColors(base(), Color(170, 70, 180), Color(110, 70, 115))

@Composable
fun IxlavikTheme.Colors.powerIndicatorColors() =
    percentageViewColors(base(), Color(80, 160, 80), Color(55, 100, 55))

@Composable
fun IxlavikTheme.Colors.resistanceIndicatorColors(damageType: DamageType): PercentageViewColors {
    val baseColors = base()
    // Keyed on both inputs, so the palette is rebuilt only when the damage type or base palette
    // changes.
    return remember(damageType, baseColors) {
        resistanceIndicatorColors(baseColors, damageType)
    }
}
/**
 * This overload is not composable and takes the palette explicitly, so it works outside
 * composition.
 */
fun IxlavikTheme.Colors.resistanceIndicatorColors(
    baseColors: IxlavikTheme.BaseColors,
    damageType: DamageType
): PercentageViewColors = when (damageType) {
    DamageType.KINETIC -> percentageViewColors(baseColors, Color(150, 150, 150), Color(90, 90, 90))
    DamageType.THERMAL -> percentageViewColors(baseColors, Color(210, 100, 80), Color(120, 70, 70))
    DamageType.EXPLOSIVE -> percentageViewColors(baseColors, Color(200, 150, 70), Color(110, 95, 70))
    DamageType.EM -> percentageViewColors(baseColors, Color(70, 150, 210), Color(60, 90, 130))
}
