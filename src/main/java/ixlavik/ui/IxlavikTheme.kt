/*
 * Holds the program's fixed design values in one shared object: spacing steps, two base color
 * sets, text styles and component sizes. Each group is a class created once in a field of the
 * object, so every reader gets the same instance. Colors only offers the dark and the light base
 * set, and choosing between them is up to the caller.
 */
package ixlavik.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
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

    class Spacing {
        val xxsmall = 2.dp
        val small = 6.dp
        val medium = 10.dp
        val large = 16.dp
        val horizontalEdgeMargin = 16.dp
        val verticalEdgeMargin = 12.dp
    }

    class Colors {
        private val dark = BaseColors(Color(0xFF1E1F22), Color(0xFFDCDCDC), Color(0xFFFF6B6B), Color(0xFF2F4A6B))
        private val light = BaseColors(Color(0xFFF7F7F7), Color(0xFF1A1A1A), Color(0xFFC62828), Color(0xFFCFE0F5))

        /**
         * Returns the same instance on every call, because the set is built once when Colors is
         * created.
         */
        fun darkBase() = dark

        fun lightBase() = light
    }

    /**
     * The colors everything is drawn over and with; [selection] highlights a selected row.
     */
    class BaseColors(val background: Color, val content: Color, val errorContent: Color, val selection: Color) {
        /**
         * Luminance runs from 0 for black to 1 for white, so a background brighter than the middle
         * of that range counts as light.
         */
        fun isLight() = background.luminance() > 0.5f
    }

    class TextStyles {
        val caption = TextStyle(fontSize = 11.sp)
        val mediumHeading = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        val compositionUtilitySummaryCounts = TextStyle(fontWeight = FontWeight.Bold)
        val compositionUtilitySummaryDetails = TextStyle(fontSize = 11.sp, color = Color.Gray)
    }

    /**
     * eveTypeIconSmall also sets the width of the fit editor's two icon columns, together with the
     * small spacing.
     */
    class Sizes {
        val eveTypeIconSmall = 20.dp
        val fitEditorSuggestedItemsPriceWidth = 90.dp
        val fitEditorSubsystemEffectDescriptionInAutoSuggestWidth = 260.dp
    }
}
