/*
 * Checks that settings loaded from a JSON file are written back to that file when changed and
 * reload to the same values. The seeded file holds one known key and one unknown key; load accepts
 * the unknown key and keeps the known one in the stored output. A derivedStateOf over a setting
 * follows the assignment, which shows the setting is read as snapshot state.
 */
package ixlavik

import androidx.compose.runtime.derivedStateOf
import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class IxlavikSettingsTest {
    @Test
    fun settingsAreSavedAndReadBack() {
        val file = File.createTempFile("settings", ".json").apply { deleteOnExit() }
        file.writeText("""{"lastXmlExportDirectory": "/some/dir", "unknownKey": 1}""")
        val settings = IxlavikSettings.load(file)
        val groupSize = derivedStateOf { settings.compositionMinUtilityIconGroup }
        // The file does not set this value, so 4 is the default.
        assertEquals(4, groupSize.value)
        settings.prices.showInFitEditor = false
        settings.compositionMinUtilityIconGroup = 6
        settings.colorThemeStyle = ColorThemeStyle.Dark
        settings.activeTournamentId = "atxxii"
        assertEquals(6, groupSize.value)

        // The file is read straight after the assignments with no save call, so each setter must
        // already have written it. Objects that were never set must still appear as keys.
        val stored = Json.parseToJsonElement(file.readText()).jsonObject
        assertTrue(stored.keys.containsAll(listOf("secondaryWindows", "fitExportOptions", "fitExportOptionsDialog")))
        assertEquals("/some/dir", stored["lastXmlExportDirectory"]!!.jsonPrimitive.content)
        assertEquals("6", stored["compositionMinUtilityIconGroup"]!!.jsonPrimitive.content)
        assertEquals("Dark", stored["colorThemeStyle"]!!.jsonPrimitive.content)
        with(IxlavikSettings.load(file)) {
            assertFalse(prices.showInFitEditor)
            // This flag was never set, so it reloads with its default.
            assertTrue(prices.showInFitEditorSuggestedItems)
            assertEquals(6, compositionMinUtilityIconGroup)
            assertEquals(ColorThemeStyle.Dark, colorThemeStyle)
            assertEquals("atxxii", activeTournamentId)
        }
    }
}
