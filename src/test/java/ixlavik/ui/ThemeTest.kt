package ixlavik.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.test.junit4.v2.createComposeRule
import ixlavik.ui.widgets.PercentageViewColors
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
        val cpu = mutableMapOf<Boolean, PercentageViewColors>()
        val invalid = mutableMapOf<Boolean, Color>()
        rule.setContent {
            for (dark in listOf(false, true)) {
                IxlavikTheme.Content(isDarkScheme = dark) {
                    cpu[dark] = IxlavikTheme.colors.cpuIndicatorColors()
                    invalid[dark] = IxlavikTheme.colors.invalidContent(false)
                    assertEquals(Color.Unspecified, IxlavikTheme.colors.invalidContent(true))
                }
            }
        }
        rule.waitForIdle()
        assertTrue(IxlavikTheme.colors.lightBase().isLight() && !IxlavikTheme.colors.darkBase().isLight())
        assertEquals(Color(170, 70, 180), cpu[true]!!.filled)
        assertTrue(cpu[false]!!.filled.luminance() > cpu[true]!!.filled.luminance())
        assertEquals(IxlavikTheme.colors.lightBase().content, cpu[false]!!.content)
        assertEquals(IxlavikTheme.colors.lightBase().errorContent, invalid[false])
        assertEquals(IxlavikTheme.colors.darkBase().errorContent, invalid[true])
        assertNotEquals(invalid[false], invalid[true])
    }
}
