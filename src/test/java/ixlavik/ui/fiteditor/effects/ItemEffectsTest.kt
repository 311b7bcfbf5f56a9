package ixlavik.ui.fiteditor.effects

import androidx.compose.runtime.Composable
import androidx.compose.ui.test.junit4.v2.createComposeRule
import eve.data.EveData
import eve.data.types.ShipType
import ixlavik.IxlavikContext
import ixlavik.fitting.Fit
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class ItemEffectsTest {

    @get:Rule
    val compose = createComposeRule()

    private val eveData = EveData.loadShipped().also { IxlavikContext.eveData = it }

    private fun fit(ship: String) = Fit(eveData, eveData.type<ShipType>(ship))

    /**
     * Composes the displays and returns what they gave.
     */
    private fun shown(displays: @Composable () -> List<ItemEffects?>): List<ItemEffects> {
        var result: List<ItemEffects?> = emptyList()
        compose.setContent { result = displays() }
        compose.waitForIdle()
        return result.map { it!! }
    }

    private fun ItemEffects.lines() = effects.map { "${it.value} ${it.description}" }

    @Test
    fun boosters() {
        val shieldFit = fit("Hawk").apply { modules.add(eveData.type("Small Shield Booster I")) }
        val boosters = listOf(
            shieldFit.setBooster(eveData.type("Standard Blue Pill Booster")),
            fit("Hawk").setBooster(eveData.type("Tetrimon Anti-Drain Booster I")),
            fit("Hawk").setBooster(eveData.type("Wightstorm Nirvana Booster I")),
            fit("Hawk").setBooster(eveData.type("Agency 'Hardshell' TB3 Dose I")),
        )
        val (bluePill, unknown, wightstorm, hardshell) = shown { boosters.map { rememberDisplayedBoosterEffects(it) } }

        assertEquals("+20% shield boost amount", bluePill.condensedDesc)
        assertEquals(
            listOf("+20% shield boost amount", "30 min duration", "30% side effect chance", "-10% shield HP", "-10% capacitor capacity"),
            bluePill.lines()
        )
        assertEquals("2 effects", unknown.condensedDesc)
        assertEquals(listOf("+10% energy warfare resistance", "+5% capacitor capacity"), unknown.lines())
        assertEquals("+10% shield HP", wightstorm.condensedDesc)
        // Nothing it affects is fitted
        assertEquals("No armor repairers or shield boosters fitted", hardshell.condensedDesc)
        assertEquals(
            listOf("No armor repairers fitted armor repair amount", "No shield boosters fitted shield boost amount", "1 h duration"),
            hardshell.lines()
        )
    }

    @Test
    fun tacticalModes() {
        val modes = listOf("Jackdaw" to "Jackdaw Defense Mode", "Hecate" to "Hecate Propulsion Mode").map { (ship, mode) ->
            fit(ship).apply { setTacticalMode(eveData.type(mode)) }.tacticalMode!!
        }
        val (jackdaw, hecate) = shown { modes.map { rememberDisplayedTacticalModeEffects(it) } }

        assertEquals("+33.3% shield resistances", jackdaw.condensedDesc)
        assertEquals(listOf("+33.3% shield resistances", "-33.3% signature radius"), jackdaw.lines())
        assertEquals("+50% microwarpdrive speed boost", hecate.condensedDesc)
        assertEquals(3, hecate.effects.size)
    }

    @Test
    fun implantsAndEnvironments() {
        val armorFit = fit("Hawk").apply { modules.add(eveData.type("Small Armor Repairer I")) }
        val repairImplant = armorFit.setImplant(eveData.type("Inherent Implants 'Noble' Repair Proficiency RP-902"))
        val missileFit = fit("Kestrel").apply {
            modules.add(eveData.type("Light Missile Launcher I")).setCharge(eveData.type("Scourge Light Missile"))
        }
        val velocityImplant = missileFit.setImplant(eveData.type("Zainou 'Deadeye' Missile Projection MP-702"))
        missileFit.setImplant(eveData.type("Zainou 'Deadeye' Missile Bombardment MB-702"))
        val environment = fit("Hawk").addEnvironment(eveData.type("Wolf Rayet Effect Beacon Class 1"))
        val (repair, velocity, wolfRayet) = shown {
            listOf(
                rememberDisplayedImplantEffects(repairImplant),
                rememberDisplayedImplantEffects(velocityImplant),
                rememberDisplayedEnvironmentEffects(environment)
            )
        }

        assertEquals("+2% armor repair amount", repair.condensedDesc)
        assertEquals("2 effects", velocity.condensedDesc)
        assertEquals(listOf("+2% defender missile velocity", "+2% missile flight distance"), velocity.lines())
        // Velocity and flight time together: 1.02 * 1.02
        val bothImplants = AffectingItemInfo(missileFit.ship, missileFit, missileFit.appliedEffects)
        assertEquals("+4.04%", MissileFlightDistanceEffectSource().valueOrMissingText(missileFit, bothImplants, false)?.text)

        assertEquals("4 effects", wolfRayet.condensedDesc)
        assertEquals("+30% armor HP", wolfRayet.lines().first())
    }

    @Test
    fun subsystems() {
        val subsystem = eveData.type<eve.data.types.SubsystemType>("Tengu Offensive - Accelerated Ejection Bay")
        assertEquals("+5H · 5 launchers · +40 CPU", displayedSubsystemFitResources(subsystem)?.condensedDesc)
        assertEquals("+10% charge max velocity", eveData.shortEffectDescription(subsystem))
    }
}
