/*
 * Tests Fit behaviour on a Kestrel built from shipped data. A booster's modifier raises a module
 * attribute and restores it when removed. An offline module adds nothing until it is set online.
 * Fits written to a file read back with names, states, boosters and composition ships intact.
 * Attribute objects are held across changes, so these checks need them to recompute after each
 * change to the fit.
 */
package ixlavik.fitting

import eve.data.AttributeModifier.Operation
import eve.data.EveData
import eve.data.types.ShipType
import ixlavik.fitting.items.Module
import ixlavik.fits.Fits
import ixlavik.tournaments.Composition
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test

class FitTest {
    private val eveData = EveData.loadShipped()

    private fun newFit() = Fit(eveData, eveData.type<ShipType>("Kestrel"))

    @Test
    fun boosterModifierIsAppliedAndRecorded() {
        val fit = newFit()
        val amount = fit.modules.add(eveData.type("Small Shield Booster I")).shieldBoostAmount!!
        assertEquals(20.0, amount.doubleValue, 1e-9)

        val booster = fit.setBooster(eveData.type("Standard Blue Pill Booster"))
        // Blue Pill adds 20 percent: 20 * 1.20 = 24.
        assertEquals(24.0, amount.doubleValue, 1e-9)
        // appliedEffectsBy maps each affected attribute to that item's effects on it; single()
        // requires exactly one effect on the boost amount.
        val effect = fit.appliedEffectsBy(booster).getValue(amount).single()
        assertEquals(Operation.ADD_PERCENT to 20.0, effect.operation to effect.magnitude)

        fit.remove(booster)
        assertEquals(20.0, amount.doubleValue, 1e-9)
    }

    @Test
    fun offlineModuleModifierIsNotApplied() {
        val fit = newFit()
        val module = fit.modules.add(eveData.type("Power Diagnostic System I"), Module.State.OFFLINE)
        assertEquals(500.0, fit.ship.shieldHp.doubleValue, 1e-9)
        module.state = Module.State.ONLINE
        // Once online, the module raises shield HP from 500 to 515, which is 3 percent.
        assertEquals(515.0, fit.ship.shieldHp.doubleValue, 1e-9)
    }

    @Test
    fun fitsAreWrittenAndReadBack() {
        val file = File.createTempFile("fits", ".json").also { it.deleteOnExit() }
        val fits = Fits(eveData, emptyList(), emptyList())
        val handle = fits.newFit("Shield Kestrel", eveData.type("Kestrel"))
        val fit = fits.fitOf(handle)
        fit.modules.add(eveData.type("Power Diagnostic System I"), Module.State.OFFLINE)
        fit.setBooster(eveData.type("Standard Blue Pill Booster"))
        handle.name = "Renamed Kestrel"
        // Slot 0 gets amount 2, the fit's id and active false, which the read-back check below
        // compares.
        fits.newComposition("Team").setShip(0, Composition.Ship(fit.ship.type, 2, handle.fitId, false))
        fits.save(file)

        val read = Fits.load(file, eveData)
        val readHandle = read.handles.single()
        assertEquals("Renamed Kestrel", readHandle.name)
        val readFit = read.fitOf(readHandle)
        assertEquals(Module.State.OFFLINE, readFit.modules.all.single().state)
        assertEquals("Standard Blue Pill Booster", readFit.boosters.single().type.name)
        val ship = read.compositions.single().ships.single()!!
        assertEquals(listOf(2, handle.fitId, false), listOf(ship.amount, ship.fitId, ship.active))
        // Comparing both JSON forms catches any field that does not survive the round trip.
        assertEquals(fits.toJson(), read.toJson())
    }
}
