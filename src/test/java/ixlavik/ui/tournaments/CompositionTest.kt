/*
 * Tests the composition UI helpers with the global context set to shipped data, settings from a
 * deleted temp file and an empty Fits. fittedShip creates a named fit in the shared Fits and adds
 * modules with the given states. It then returns a composition Ship that points at that fit. One
 * test checks the web and grappler summary lines across ships. The other renders CompositionEditor
 * and checks slot cost, an illegal ship's reason and utility icon grouping.
 */
package ixlavik.ui.tournaments

import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import eve.data.EveData
import eve.data.typeid.*
import eve.data.types.*
import ixlavik.*
import ixlavik.fits.Fits
import ixlavik.fitting.items.Module.State
import ixlavik.fitting.items.Module.State.*
import ixlavik.tournaments.*
import ixlavik.tournaments.Composition.Ship
import ixlavik.ui.*
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.*
import org.junit.Assert.assertEquals

class CompositionTest {
    @get:Rule
    val rule = createComposeRule()

    private val eveData = EveData.loadShipped().also {
        IxlavikContext.eveData = it
        // The file is deleted right after it is created, so load finds no file there.
        IxlavikContext.settings = IxlavikSettings.load(File.createTempFile("settings", ".json").apply { delete() })
        IxlavikContext.fits = Fits(it, emptyList(), emptyList())
    }
    private val web = eveData.moduleTypes.first { eveData.isStasisWebifier(it) }
    private val grappler = eveData.moduleTypes.first { eveData.isStasisGrappler(it) }
    private fun ship(name: String) = eveData.type<ShipType>(name)

    private fun fittedShip(shipName: String, amount: Int?, fitName: String, vararg modules: Pair<ModuleType, State>, active: Boolean = true): Ship {
        val handle = IxlavikContext.fits.newFit(fitName, ship(shipName))
        modules.forEach { (type, state) -> IxlavikContext.fits.fitOf(handle).modules.add(type, state) }
        return Ship(ship(shipName), amount, handle.fitId, active)
    }

    @Test
    fun utilitiesSummaryLines() {
        val composition = Composition(1, "Comp", listOf(
            fittedShip("Jackdaw", 3, "Webs", web to ACTIVE, web to ACTIVE, web to OFFLINE),
            fittedShip("Svipul", null, "Grapple", grappler to ACTIVE),
            null,
            fittedShip("Jackdaw", null, "Solo", web to ACTIVE),
            fittedShip("Confessor", 5, "Benched", web to ACTIVE, active = false),
        ), "")
        val lines = runBlocking { utilitiesSummaryLines(composition) }
            .map { it.copy(summary = it.summary.replace('\u00A0', ' ').replace('\u2011', '-')) }
        // 3 Jackdaws with 2 active webs give 6, the Svipul grappler and Solo each add 1 with a
        // null amount counted as 1: total 8. The offline web gives 3 * 1 = 3. The empty slot and
        // the inactive Confessor are left out.
        assertEquals(listOf(
            UtilitySummaryLine(8, "Web or Grappler", "3x Jackdaw - Webs (x2), Svipul, Jackdaw - Solo"),
            UtilitySummaryLine(3, "Offline Web or Grappler", "3x Jackdaw - Webs"),
        ), lines)
    }

    @Test
    fun slotRowsShowCostIllegalityReasonAndGroupedUtilityIcons() {
        val tournament = Tournaments.active
        val illegal = eveData.shipTypes.first { tournament.shipCost(it) == null }
        val webs = fittedShip("Jackdaw", 2, "Webs", web to ACTIVE, web to ACTIVE, web to ACTIVE)
        val composition = Composition(1, "Comp", listOf(webs, Ship(illegal, null, null, true)), "")
        val reason = tournament.illegalityReason(illegal)!!
        IxlavikContext.settings.compositionMinUtilityIconGroup = 3
        rule.setContent { IxlavikTheme.Content(isDarkScheme = false) { CompositionEditor(composition) } }
        // The cost cell shows the Jackdaw's cost times the amount 2.
        rule.onNodeWithText("${tournament.shipCost(ship("Jackdaw"))!! * 2}").assertExists()
        rule.onNodeWithText(reason).assertExists()
        assertEquals(true, reason.contains(illegal.group.name))
        // With the minimum group at 3, three identical webs show as one icon marked "x 3". Raising
        // the minimum to 4 ungroups them after recomposition.
        rule.onNodeWithText("x 3").assertExists()
        IxlavikContext.settings.compositionMinUtilityIconGroup = 4
        rule.onNodeWithText("x 3").assertDoesNotExist()
    }
}
