/*
 * Tests the effect summaries the fit editor shows for boosters, tactical modes, implants, an
 * environment and a subsystem. Items are set on small fits built from shipped data, and their
 * ItemEffects are gathered once inside a compose host. The condensed description and each
 * value-plus-description line are then compared as exact text. Two effect sources are also called
 * directly with a hand-built AffectingItemInfo to check how their values are read.
 */
package ixlavik.ui.fiteditor.effects

import androidx.compose.ui.test.junit4.v2.createComposeRule
import eve.data.AttributeModifier.Operation
import eve.data.EveData
import eve.data.types.SubsystemType
import ixlavik.IxlavikContext
import ixlavik.fitting.AppliedEffect
import ixlavik.fitting.Fit
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class ItemEffectsTest {

    @get:Rule
    val compose = createComposeRule()

    private val eveData = EveData.loadShipped().also { IxlavikContext.eveData = it }

    /**
     * Modules are added in the order named, so modules.all[0] is the first one listed.
     */
    private fun fit(ship: String, vararg modules: String) = Fit(eveData, eveData.type(ship)).apply { modules.forEach { this.modules.add(eveData.type(it)) } }

    /**
     * Flattens an ItemEffects into its condensed text followed by one "value description" line per
     * effect.
     */
    private fun ItemEffects.texts() = listOf(condensedDesc) + effects.map { "${it.value} ${it.description}" }

    @Test
    fun itemEffects() {
        val shieldFit = fit("Hawk", "Small Shield Booster I", "Small Armor Repairer I")
        // Hardshell goes on a bare Hawk with neither a repairer nor a shield booster fitted, which
        // is what produces its missing texts below.
        val boosters = listOf("Standard Blue Pill Booster", "Tetrimon Anti-Drain Booster I", "Wightstorm Nirvana Booster I")
            .map { shieldFit.setBooster(eveData.type(it)) } + fit("Hawk").setBooster(eveData.type("Agency 'Hardshell' TB3 Dose I"))
        val modes = listOf("Jackdaw Defense Mode", "Hecate Propulsion Mode").map { fit(it.substringBefore(' ')).apply { setTacticalMode(eveData.type(it)) }.tacticalMode!! }
        val missileFit = fit("Kestrel", "Light Missile Launcher I").apply { modules.all[0].setCharge(eveData.type("Scourge Light Missile")) }
        val implants = listOf("Zainou 'Deadeye' Missile Projection MP-702", "Shield Command Mindlink", "Zainou 'Deadeye' Missile Bombardment MB-702")
            .map { missileFit.setImplant(eveData.type(it)) } + shieldFit.setImplant(eveData.type("Inherent Implants 'Noble' Repair Proficiency RP-902")) +
            fit("Hawk", "Data Analyzer I").setImplant(eveData.type("Poteque 'Prospector' Hacking HC-905"))
        val environment = shieldFit.addEnvironment(eveData.type("Wolf Rayet Effect Beacon Class 1"))
        var displayed = listOf<ItemEffects?>()
        compose.setContent {
            // The list runs boosters (0..3), modes (4..5), implants (6..10), then the environment
            // (11); the index and destructuring below rely on this order.
            displayed = boosters.map { rememberDisplayedBoosterEffects(it) } + modes.map { rememberDisplayedTacticalModeEffects(it) } +
                implants.map { rememberDisplayedImplantEffects(it) } + rememberDisplayedEnvironmentEffects(environment)
        }
        compose.waitForIdle()
        val shown = displayed.map { it!! }
        val (bluePill, unknown, wightstorm, hardshell, jackdaw) = shown
        // After dropping five, these are Hecate, Missile Projection, Shield Command Mindlink,
        // Missile Bombardment (unused) and Repair Proficiency.
        val (hecate, velocity, idle, _, repair) = shown.drop(5)

        // With one bonus, the condensed text equals that bonus line; duration, side effect chance
        // and penalties follow it.
        assertEquals(listOf("+20% shield boost amount", "+20% shield boost amount", "30 min duration", "30% side effect chance", "-10% shield HP", "-10% capacitor capacity"), bluePill.texts())
        // With two bonuses, the condensed text becomes the effect count.
        assertEquals(listOf("2 effects", "+10% energy warfare resistance", "+5% capacitor capacity"), unknown.texts())
        assertEquals("+10% shield HP", wightstorm.condensedDesc)
        // Each bonus whose target is not fitted shows the missing text as its value.
        assertEquals(listOf("No armor repairers or shield boosters fitted", "No armor repairers fitted armor repair amount", "No shield boosters fitted shield boost amount", "1 h duration"), hardshell.texts())
        assertEquals(listOf("+33.3% shield resistances", "+33.3% shield resistances", "-33.3% signature radius"), jackdaw.texts())
        assertEquals("+50% microwarpdrive speed boost" to 3, hecate.condensedDesc to hecate.effects.size)

        assertEquals("+2% armor repair amount", repair.condensedDesc)
        assertEquals("+5 data/relic analyzer virus coherence", shown[10].condensedDesc)
        assertEquals(listOf("2 effects", "+2% defender missile velocity", "+2% missile flight distance"), velocity.texts())
        // 1.02 velocity * 1.02 flight time, read on the shown fit when the affecting item is on another
        val flightDistance = MissileFlightDistanceEffectSource().valueOrMissingText(missileFit, AffectingItemInfo(shieldFit.ship, shieldFit, missileFit.appliedEffects), false)
        // 1.0404 is shown to two decimals as +4.04%.
        assertEquals("+4.04%", flightDistance?.text)
        val afterburner = fit("Hawk", "1MN Afterburner I").modules.all[0]
        val speedFactor = afterburner.speedFactorBonus!!
        // One hand-built ADD of 5 on the afterburner's own speed factor bonus is shown as +5%.
        val added = AffectingItemInfo(afterburner, afterburner.fit, mapOf(speedFactor to listOf(AppliedEffect(afterburner, speedFactor, Operation.ADD, 5.0))))
        assertEquals("+5%", ImplantEffectSources.PROPMOD_SPEED_FACTOR_BONUS.valueOrMissingText(afterburner.fit, added, false)?.text)
        // Affects nothing fitted: no missing texts
        assertEquals(listOf(""), idle.texts())
        // The environment beacon has four effects, and the first one is +30% armor HP.
        assertEquals(listOf("4 effects", "+30% armor HP"), shown.last().texts().take(2))

        val subsystem = eveData.type<SubsystemType>("Tengu Offensive - Accelerated Ejection Bay")
        // The subsystem's fit resources are joined with a middle dot: high slots, launchers, then
        // CPU.
        assertEquals("+5H · 5 launchers · +40 CPU", displayedSubsystemFitResources(subsystem)?.condensedDesc)
        assertEquals("+10% charge max velocity", eveData.shortEffectDescription(subsystem))
    }
}
