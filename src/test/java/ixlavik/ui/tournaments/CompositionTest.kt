package ixlavik.ui.tournaments

import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import eve.data.EveData
import eve.data.typeid.isStasisGrappler
import eve.data.typeid.isStasisWebifier
import eve.data.types.ModuleType
import eve.data.types.ShipType
import ixlavik.IxlavikContext
import ixlavik.IxlavikSettings
import ixlavik.fits.FitHandle
import ixlavik.fits.Fits
import ixlavik.fitting.items.Module.State.ACTIVE
import ixlavik.fitting.items.Module.State.OFFLINE
import ixlavik.tournaments.Composition
import ixlavik.tournaments.Composition.Ship
import ixlavik.tournaments.Tournaments
import ixlavik.ui.Content
import ixlavik.ui.IxlavikTheme
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class CompositionTest {
    @get:Rule
    val rule = createComposeRule()

    private val eveData = EveData.loadShipped().also { eveData ->
        IxlavikContext.eveData = eveData
        IxlavikContext.settings = IxlavikSettings.load(File.createTempFile("settings", ".json").also { it.delete() })
        IxlavikContext.fits = Fits(eveData, emptyList(), emptyList())
    }
    private val web = eveData.moduleTypes.first { eveData.isStasisWebifier(it) }
    private val grappler = eveData.moduleTypes.first { eveData.isStasisGrappler(it) }
    private fun ship(name: String) = eveData.type<ShipType>(name)

    private fun newFit(name: String, shipName: String, vararg modules: Pair<ModuleType, ixlavik.fitting.items.Module.State>): FitHandle =
        IxlavikContext.fits.newFit(name, ship(shipName)).also { handle ->
            modules.forEach { (type, state) -> IxlavikContext.fits.fitOf(handle).modules.add(type, state) }
        }

    @Test
    fun utilitiesSummaryLines() {
        val webs = newFit("Webs", "Jackdaw", web to ACTIVE, web to ACTIVE, web to OFFLINE)
        val grapple = newFit("Grapple", "Svipul", grappler to ACTIVE)
        val solo = newFit("Solo", "Jackdaw", web to ACTIVE)
        val benched = newFit("Benched", "Confessor", web to ACTIVE)
        val composition = Composition(1, "Comp", listOf(
            Ship(ship("Jackdaw"), 3, webs.fitId, true),
            Ship(ship("Svipul"), null, grapple.fitId, true),
            null,
            Ship(ship("Jackdaw"), null, solo.fitId, true),
            Ship(ship("Confessor"), 5, benched.fitId, false),
        ), "")
        val lines = runBlocking { utilitiesSummaryLines(composition) }
            .map { it.copy(summary = it.summary.replace('\u00A0', ' ').replace('\u2011', '-')) }
        assertEquals(listOf(
            UtilitySummaryLine(8, "Web or Grappler", "3x Jackdaw - Webs (x2), Svipul, Jackdaw - Solo"),
            UtilitySummaryLine(3, "Offline Web or Grappler", "3x Jackdaw - Webs"),
        ), lines)
    }

    @Test
    fun fitUtilityIconsGroupAtConfiguredSize() {
        val fit = IxlavikContext.fits.fitOf(newFit("Webs", "Jackdaw", web to ACTIVE, web to ACTIVE, web to ACTIVE))
        IxlavikContext.settings.compositionMinUtilityIconGroup = 3
        rule.setContent { IxlavikTheme.Content(isDarkScheme = false) { FitUtilityIcons(fit) } }
        rule.onNodeWithText("x 3").assertExists()
        IxlavikContext.settings.compositionMinUtilityIconGroup = 4
        rule.onNodeWithText("x 3").assertDoesNotExist()
    }

    @Test
    fun slotRowsShowCostAndIllegalityReason() {
        val tournament = Tournaments.active
        val illegal = eveData.shipTypes.first { tournament.shipCost(it) == null }
        val composition = Composition(1, "Comp", listOf(Ship(ship("Jackdaw"), 2, null, true), Ship(illegal, null, null, true)), "")
        rule.setContent { IxlavikTheme.Content(isDarkScheme = false) { CompositionEditor(composition) } }
        rule.onNodeWithText("${tournament.shipCost(ship("Jackdaw"))!! * 2}").assertExists()
        rule.onNodeWithText(tournament.illegalityReason(illegal)!!).assertExists()
        assertEquals(true, tournament.illegalityReason(illegal)!!.contains(illegal.group.name))
    }
}
