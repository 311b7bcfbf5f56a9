package ixlavik.fitting

import eve.data.Attribute
import eve.data.AttributeModifier.Operation
import eve.data.EveData
import eve.data.types.BoosterType
import eve.data.types.ModuleType
import eve.data.types.ShipType
import ixlavik.fitting.items.Module
import ixlavik.fits.Fits
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class FitTest {
    private val eveData = EveData.fromJson(
        """
        {"groups": {"Frigate": {"category": "SHIP"}, "Shield Booster": {"category": "MODULE", "slot": "MEDIUM"},
          "Shield Extender": {"category": "MODULE", "slot": "MEDIUM"}, "Booster": {"category": "BOOSTER"}},
         "types": [
          {"name": "Hawk", "group": "Frigate", "attrs": {"shieldCapacity": 1000}},
          {"name": "Small Shield Booster II", "group": "Shield Booster", "attrs": {"shieldBonus": 40}},
          {"name": "Small Shield Extender II", "group": "Shield Extender", "attrs": {"capacityBonus": 400},
           "mods": ["SHIP shieldCapacity ADD capacityBonus"]},
          {"name": "Blue Pill", "group": "Booster", "attrs": {"boosterness": 1, "shieldBoostMultiplier": 25},
           "mods": ["MODULES shieldBonus ADD_PERCENT shieldBoostMultiplier group:Shield Booster"]}
         ]}
        """
    )

    private fun newFit() = Fit(eveData, eveData.type<ShipType>("Hawk"))

    @Test
    fun boosterModifierIsAppliedAndRecorded() {
        val fit = newFit()
        val shieldBooster = fit.modules.add(eveData.type<ModuleType>("Small Shield Booster II"))
        val amount = shieldBooster.property(Attribute("shieldBonus"))
        assertEquals(40.0, amount.doubleValue, 1e-9)

        val booster = fit.setBooster(eveData.type<BoosterType>("Blue Pill"))
        assertEquals(50.0, amount.doubleValue, 1e-9)
        val effects = fit.appliedEffectsBy(booster)
        assertEquals(setOf(amount), effects.keys)
        assertEquals(Operation.ADD_PERCENT, effects.getValue(amount).single().operation)
        assertEquals(25.0, effects.getValue(amount).single().magnitude, 1e-9)

        fit.remove(booster)
        assertEquals(40.0, amount.doubleValue, 1e-9)
    }

    @Test
    fun offlineModuleModifierIsNotApplied() {
        val fit = newFit()
        val extender = fit.modules.add(eveData.type<ModuleType>("Small Shield Extender II"), Module.State.OFFLINE)
        assertEquals(1000.0, fit.ship.shieldHp.doubleValue, 1e-9)
        extender.state = Module.State.ONLINE
        assertEquals(1400.0, fit.ship.shieldHp.doubleValue, 1e-9)
        assertTrue(fit.appliedEffectsBy(extender).isNotEmpty())
    }

    @Test
    fun fitsAreWrittenAndReadBack() {
        val file = File.createTempFile("fits", ".json").also { it.deleteOnExit() }
        val fits = Fits.load(File(file.path + ".absent"), eveData)
        val handle = fits.newFit("Shield Hawk", eveData.type("Hawk"))
        val fit = fits.fitOf(handle)
        fit.modules.add(eveData.type("Small Shield Extender II"), Module.State.OFFLINE)
        fit.setBooster(eveData.type("Blue Pill"))
        handle.name = "Renamed Hawk"
        fits.newComposition("Team").setShip(0, ixlavik.tournaments.Composition.Ship(fit.ship.type, 2, handle.fitId, false))
        fits.save(file)

        val read = Fits.load(file, eveData)
        val readHandle = read.handles.single()
        assertEquals("Renamed Hawk", readHandle.name)
        val readFit = read.fitOf(readHandle)
        assertEquals(Module.State.OFFLINE, readFit.modules.all.single().state)
        assertEquals("Blue Pill", readFit.boosters.single().type.name)
        val ship = read.compositions.single().ships.single()!!
        assertEquals(listOf(2, handle.fitId, false), listOf(ship.amount, ship.fitId, ship.active))
        assertEquals(fits.toJson(), read.toJson())
    }
}
