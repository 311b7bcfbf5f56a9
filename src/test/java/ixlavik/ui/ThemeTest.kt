/*
 * Checks the theme inside a Compose test host. For each of the light and dark schemes, the colors
 * read inside IxlavikTheme.Content must match that scheme's base. Every common drawable resource
 * must load to a painter with a positive width. Assertions inside setContent run during
 * composition. Values captured there are checked only after waitForIdle.
 */
package ixlavik.ui

import androidx.compose.foundation.Image
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.test.junit4.v2.createComposeRule
import ixlavik.sharedapp.generated.resources._collectCommonMainDrawable0Resources
import org.jetbrains.compose.resources.painterResource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

class ThemeTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun lightAndDarkSchemes() {
        val colors = IxlavikTheme.colors
        val cpuFilled = mutableMapOf<Boolean, Color>()
        rule.setContent {
            for (dark in listOf(false, true)) {
                IxlavikTheme.Content(dark) {
                    val base = if (dark) colors.darkBase() else colors.lightBase()
                    val cpu = colors.cpuIndicatorColors()
                    assertEquals(base.errorContent, colors.invalidContent(false))
                    // When its flag is true, invalidContent gives Color.Unspecified instead of the
                    // base error color.
                    assertEquals(Color.Unspecified, colors.invalidContent(true))
                    assertEquals(base.content, cpu.content)
                    cpuFilled[dark] = cpu.filled
                }
            }
        }
        rule.waitForIdle()
        assertTrue(colors.lightBase().isLight() && !colors.darkBase().isLight())
        assertNotEquals(colors.lightBase().errorContent, colors.darkBase().errorContent)
        // The dark CPU fill is one fixed color, and the light scheme's fill must have higher
        // luminance than it.
        assertEquals(Color(170, 70, 180), cpuFilled[true])
        assertTrue(cpuFilled[false]!!.luminance() > cpuFilled[true]!!.luminance())
    }

    @Test
    fun everyDrawableLoads() {
        val drawables = buildMap { _collectCommonMainDrawable0Resources(this) }
        // The count fixes the number of generated drawables, so adding or removing a drawable
        // means changing it here.
        assertEquals(59, drawables.size)
        val loaded = mutableSetOf<String>()
        rule.setContent {
            for ((name, drawable) in drawables) {
                val painter = painterResource(drawable)
                // Only painters with a positive intrinsic width count as loaded, and each one is
                // also placed in an Image so that it is composed.
                if (painter.intrinsicSize.width > 0f) loaded += name
                Image(painter, name)
            }
        }
        rule.waitForIdle()
        assertEquals(drawables.keys, loaded)
    }
}
