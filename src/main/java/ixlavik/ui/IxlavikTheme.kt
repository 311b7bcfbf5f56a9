package ixlavik.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The program's theme: spacing, colors, text styles and sizes.
 */
object IxlavikTheme {

    val spacing = Spacing()
    val colors = Colors()
    val textStyles = TextStyles()
    val sizes = Sizes()

    /**
     * The spacing between and around elements.
     */
    class Spacing(
        val xxsmall: Dp = 2.dp,
        val xsmall: Dp = 4.dp,
        val small: Dp = 6.dp,
        val medium: Dp = 10.dp,
        val large: Dp = 16.dp,
        val horizontalEdgeMargin: Dp = 16.dp,
        val verticalEdgeMargin: Dp = 12.dp,
    )

    /**
     * The base color sets of the dark and light schemes.
     */
    class Colors {
        private val dark = BaseColors(
            background = Color(0xFF1E1F22),
            content = Color(0xFFDCDCDC),
            errorContent = Color(0xFFFF6B6B),
            selection = Color(0xFF2F4A6B),
        )
        private val light = BaseColors(
            background = Color(0xFFF7F7F7),
            content = Color(0xFF1A1A1A),
            errorContent = Color(0xFFC62828),
            selection = Color(0xFFCFE0F5),
        )

        fun darkBase(): BaseColors = dark

        fun lightBase(): BaseColors = light
    }

    /**
     * The colors everything else is drawn over and with; [selection] highlights a selected row.
     */
    class BaseColors(
        val background: Color,
        val content: Color,
        val errorContent: Color,
        val selection: Color,
    ) {
        fun isLight(): Boolean = background.luminance() > 0.5f
    }

    /**
     * The program's own text styles.
     */
    class TextStyles(
        val caption: TextStyle = TextStyle(fontSize = 11.sp),
        val mediumHeading: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold),
        val compositionUtilitySummaryCounts: TextStyle = TextStyle(fontWeight = FontWeight.Bold),
        val compositionUtilitySummaryDetails: TextStyle = TextStyle(fontSize = 11.sp, color = Color.Gray),
    )

    /**
     * Fixed sizes of icons and columns.
     */
    class Sizes(
        val eveTypeIconSmall: Dp = 20.dp,
        val fitEditorSuggestedItemsPriceWidth: Dp = 90.dp,
        val fitEditorSubsystemEffectDescriptionInAutoSuggestWidth: Dp = 260.dp,
    )
}
