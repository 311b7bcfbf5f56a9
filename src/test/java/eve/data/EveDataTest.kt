package eve.data

import eve.data.typeid.*
import eve.data.types.ModuleType
import eve.data.types.TacticalModeType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class EveDataTest {
    private val data = EveData.loadShipped()

    /**
     * Asserts that each predicate holds for exactly the types named with it among [candidates].
     */
    private fun <T : EveItemType> assertPicks(candidates: List<T>, expected: Map<(T) -> Boolean, Set<String>>) {
        for ((predicate, names) in expected) {
            assertEquals(names, candidates.filter(predicate).map { it.name }.toSet())
        }
    }

    @Test
    fun utilityPredicatesPickTheirOwnModules() {
        val d = data
        assertPicks<ModuleType>(data.moduleTypes, mapOf(
            { m: ModuleType -> d.isArmorCommandBurst(m) } to setOf("Armor Command Burst I"),
            { m: ModuleType -> d.isShieldCommandBurst(m) } to setOf("Shield Command Burst I"),
            { m: ModuleType -> m.isSkirmishCommandBurst() } to setOf("Skirmish Command Burst I"),
            { m: ModuleType -> m.isInformationCommandBurst() } to setOf("Information Command Burst I"),
            { m: ModuleType -> d.isWarpScrambler(m) } to setOf("Warp Scrambler I"),
            { m: ModuleType -> d.isWarpDisruptor(m) } to setOf("Warp Disruptor I"),
            { m: ModuleType -> d.isWarpDisruptionFieldGenerator(m) } to setOf("Warp Disruption Field Generator I"),
            { m: ModuleType -> d.isStasisWebifier(m) } to setOf("Stasis Webifier I"),
            { m: ModuleType -> d.isStasisGrappler(m) } to setOf("Stasis Grappler I"),
            { m: ModuleType -> d.isTargetPainter(m) } to setOf("Target Painter I"),
            { m: ModuleType -> d.isRemoteSensorDampener(m) } to setOf("Remote Sensor Dampener I"),
            { m: ModuleType -> d.isTrackingDisruptor(m) } to setOf("Tracking Disruptor I"),
            { m: ModuleType -> d.isGuidanceDisruptor(m) } to setOf("Guidance Disruptor I"),
            { m: ModuleType -> d.isEnergyNeutralizer(m) } to setOf("Small Energy Neutralizer I"),
            { m: ModuleType -> d.isEnergyNosferatu(m) } to setOf("Small Energy Nosferatu I"),
            { m: ModuleType -> d.isRemoteSensorBooster(m) } to setOf("Remote Sensor Booster I"),
            { m: ModuleType -> d.isRemoteTrackingComputer(m) } to setOf("Remote Tracking Computer I"),
            { m: ModuleType -> m.isSmartbomb() } to setOf("Small EMP Smartbomb I"),
            { m: ModuleType -> m.isSalvager() } to setOf("Salvager I"),
            { m: ModuleType -> m.isDataMiner() } to setOf("Data Analyzer I", "Relic Analyzer I"),
        ))
        val ecms = data.moduleTypes.filter { data.isEcm(it) }.associate { it.name to data.ecmSensorType(it) }
        assertEquals(mapOf(
            "ECM - White Noise Generator I" to SensorType.RADAR,
            "ECM - Ion Field Projector I" to SensorType.MAGNETOMETRIC,
            "ECM - Spatial Destabilizer I" to SensorType.GRAVIMETRIC,
            "ECM - Phase Inverter I" to SensorType.LADAR,
            "ECM - Multispectral Jammer I" to null,
        ), ecms)
    }

    @Test
    fun eachBoosterBranchPicksItsBooster() {
        val d = data
        val branches = listOf(
            ::isBluePill to "Standard Blue Pill Booster", ::isExile to "Standard Exile Booster",
            ::isMindflood to "Standard Mindflood Booster", ::isXInstinct to "Standard X-Instinct Booster",
            ::isDrop to "Standard Drop Booster", ::isFrentix to "Standard Frentix Booster",
            ::isSoothSayer to "Standard Sooth Sayer Booster", ::isCrash to "Standard Crash Booster",
            ::isAgencyHardshell to "Agency 'Hardshell' TB3 Dose I",
            ::isAgencyOverclocker to "Agency 'Overclocker' SB3 Dose I",
            ::isAgencyPyrolancea to "Agency 'Pyrolancea' DB3 Dose I",
            ::isQuafeZeroClassic to "Quafe Zero Classic", ::isQuafeZeroGreenApple to "Quafe Zero Green Apple",
            ::isAntipharmakonToxot to "Antipharmakon Toxot", ::isVeilguard to "Veilguard Booster I",
            ::isAIR to "AIR Astro-Acquisition Booster I",
            ::isWightstormCetana to "Wightstorm Cetana Booster I",
            ::isWightstormManasikara to "Wightstorm Manasikara Booster I",
            ::isWightstormNirvana to "Wightstorm Nirvana Booster I",
            ::isWightstormRapture to "Wightstorm Rapture Booster I",
            ::isWightstormSunyata to "Wightstorm Sunyata Booster I",
            ::isWightstormVitarka to "Wightstorm Vitarka Booster I",
        )
        assertPicks(data.boosterTypes, branches.associate { (p, name) -> { b: EveItemType -> p(d, b) } to setOf(name) })
        assertEquals(6, data.boosterTypes.count { isWightstorm(d, it) })
        val unmatched = data.boosterTypes.filter { b -> branches.none { (p, _) -> p(d, b) } }
        assertEquals(1, unmatched.size)
    }

    @Test
    fun eachTacticalDestroyerHasItsThreeModes() {
        val d = data
        val ships = listOf(d::isJackdaw, d::isSvipul, d::isConfessor, d::isHecate, d::isSkua, d::isAnhinga)
            .map { isShip -> data.shipTypes.single(isShip) }
        for (ship in ships) {
            val modes = data.tacticalModesOf(ship)
            assertEquals(TacticalModeType.Kind.entries.toSet(), modes.map { it.kind }.toSet())
            assertEquals(3, modes.size)
            assertTrue(modes.all { it.modifiers.isNotEmpty() })
        }
    }
}
