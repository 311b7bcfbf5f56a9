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
    private val file = File.createTempFile("settings", ".json").apply { delete(); deleteOnExit() }

    @Test
    fun changedSettingsAreSavedAndReadBack() {
        val settings = IxlavikSettings.load(file)
        val groupSize = derivedStateOf { settings.compositionMinUtilityIconGroup }
        assertEquals(4, groupSize.value)
        settings.prices.showInFitEditor = false
        settings.compositionMinUtilityIconGroup = 6
        settings.colorThemeStyle = ColorThemeStyle.Dark
        settings.activeTournamentId = "atxxii"
        assertEquals(6, groupSize.value)

        val json = Json.parseToJsonElement(file.readText()).jsonObject
        assertTrue("secondaryWindows" in json && "fitExportOptions" in json && "fitExportOptionsDialog" in json)
        assertEquals("Dark", json["colorThemeStyle"]!!.jsonPrimitive.content)

        val reloaded = IxlavikSettings.load(file)
        assertFalse(reloaded.prices.showInFitEditor)
        assertTrue(reloaded.prices.showInFitEditorSuggestedItems)
        assertEquals(6, reloaded.compositionMinUtilityIconGroup)
        assertEquals(ColorThemeStyle.Dark, reloaded.colorThemeStyle)
        assertEquals("atxxii", reloaded.activeTournamentId)
    }

    @Test
    fun fileIsStoredAsItsPath() {
        file.writeText("""{"lastXmlExportDirectory": "/some/dir", "unknownKey": 1}""")
        IxlavikSettings.load(file).compositionMinUtilityIconGroup = 3
        val json = Json.parseToJsonElement(file.readText()).jsonObject
        assertEquals("/some/dir", json["lastXmlExportDirectory"]!!.jsonPrimitive.content)
        assertEquals("3", json["compositionMinUtilityIconGroup"]!!.jsonPrimitive.content)
    }
}
