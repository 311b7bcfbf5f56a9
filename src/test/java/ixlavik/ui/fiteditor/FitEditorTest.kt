/*
 * Runs UI tests of the fit editor against shared global state. The eveData initializer fills
 * IxlavikContext with shipped data, settings in a new temp directory, an empty Fits and a price of
 * 1,000,000 for every type. Field initializers run in order, so the context is set before the
 * handle and fit are created from it. One test checks the table headers, the booster effect text
 * and whether the Price column follows the setting. The other picks an implant set from the Add
 * Implant menu.
 */
package ixlavik.ui.fiteditor

import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import eve.data.EveData
import ixlavik.IxlavikContext
import ixlavik.IxlavikSettings
import ixlavik.fits.Fits
import ixlavik.prices.EveItemPrices
import ixlavik.ui.Content
import ixlavik.ui.IxlavikTheme
import ixlavik.ui.fiteditor.effects.rememberDisplayedBoosterEffects
import kotlin.io.path.createTempDirectory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

class FitEditorTest {
    @get:Rule
    val rule = createComposeRule()

    private val eveData = EveData.loadShipped().also {
        IxlavikContext.eveData = it
        IxlavikContext.settings = IxlavikSettings.load(createTempDirectory().resolve("settings.json").toFile())
        IxlavikContext.fits = Fits(it, emptyList(), emptyList())
        IxlavikContext.eveItemPrices = EveItemPrices(it.types.associate { type -> type.name to 1_000_000.0 })
    }
    private val handle = IxlavikContext.fits.newFit("Test fit", eveData.shipTypes.first())
    private val fit = IxlavikContext.fits.fitOf(handle)

    @Test
    fun tableShowsHeaderBoosterEffectAndPriceColumn() {
        val booster = fit.setBooster(eveData.boosterTypes.first())
        IxlavikContext.settings.prices.showInFitEditor = true
        var effectText: String? = null
        rule.setContent {
            // The booster's condensed text is captured during composition so the test can search
            // for it on screen.
            effectText = rememberDisplayedBoosterEffects(booster)?.condensedDesc
            IxlavikTheme.Content(false) { FitEditor(handle) }
        }
        for (title in listOf("Power", "CPU", "Range", "Effect", "Price")) rule.onNodeWithText(title).assertExists()
        assertTrue(effectText!!.isNotEmpty())
        rule.onNodeWithText(effectText!!).assertExists()

        // Turning the setting off while the content is live must remove the column once
        // recomposition runs, which waitForIdle allows.
        IxlavikContext.settings.prices.showInFitEditor = false
        rule.waitForIdle()
        rule.onNodeWithText("Price").assertDoesNotExist()
    }

    @Test
    fun choosingAnImplantSetFitsItsImplants() {
        val implantSet = eveData.implantSets.first()
        rule.setContent { IxlavikTheme.Content(false) { FitEditor(handle) } }
        rule.onNodeWithText("Add Implant").performClick()
        // The menu entry is the set name followed by its implant count; a set of 6 reads "(set of
        // 6)".
        rule.onNodeWithText("${implantSet.name} (set of ${implantSet.implantTypes.size})").performClick()
        rule.waitForIdle()
        // The fit's implants come out in slot order, whatever order the set lists them in.
        assertEquals(implantSet.implantTypes.sortedBy { it.slot }, fit.implants.map { it.type })
    }
}
