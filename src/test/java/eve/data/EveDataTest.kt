/*
 * Tests the type-id predicates against the shipped EVE data. Each predicate must select exactly
 * the listed module or booster names and nothing else. A predicate is given either as a receiver
 * lambda on EveData or as a value of the same function type. A shared helper compares the
 * comma-joined names of the filtered candidates with the expected string, so the order of the data
 * list matters too. Separate checks cover ECM sensor types, the Wightstorm count and the boosters
 * that no predicate picks.
 */
package eve.data

import eve.data.typeid.*
import eve.data.types.ModuleType
import org.junit.Assert.assertEquals
import org.junit.Test

class EveDataTest {
    private val d = EveData.loadShipped()

    /**
     * Asserts that each predicate holds for exactly the types it names.
     */
    private fun <T : EveItemType> assertPicks(candidates: List<T>, expected: List<Pair<String, EveData.(T) -> Boolean>>) {
        // Names are joined with ", " in candidate order. A predicate that matches an extra type
        // fails, and so does one whose matches come in another order. An expected string with two
        // names, such as the data and relic analyzers, lists both matches.
        for ((names, predicate) in expected) assertEquals(names, candidates.filter { d.predicate(it) }.joinToString { it.name })
    }

    @Test
    fun utilityPredicatesPickTheirOwnModules() {
        assertPicks(d.moduleTypes, listOf<Pair<String, EveData.(ModuleType) -> Boolean>>(
            "Armor Command Burst I" to { isArmorCommandBurst(it) },
            "Shield Command Burst I" to { isShieldCommandBurst(it) },
            "Skirmish Command Burst I" to { it.isSkirmishCommandBurst() },
            "Information Command Burst I" to { it.isInformationCommandBurst() },
            "Warp Scrambler I" to { isWarpScrambler(it) },
            "Warp Disruptor I" to { isWarpDisruptor(it) },
            "Warp Disruption Field Generator I" to isWarpDisruptionFieldGenerator, "Stasis Webifier I" to isStasisWebifier,
            "Stasis Grappler I" to isStasisGrappler, "Target Painter I" to isTargetPainter,
            "Remote Sensor Dampener I" to isRemoteSensorDampener,
            "Tracking Disruptor I" to { isTrackingDisruptor(it) },
            "Guidance Disruptor I" to { isGuidanceDisruptor(it) },
            "Small Energy Neutralizer I" to isEnergyNeutralizer, "Small Energy Nosferatu I" to isEnergyNosferatu,
            "Remote Sensor Booster I" to isRemoteSensorBooster, "Remote Tracking Computer I" to isRemoteTrackingComputer,
            "Small EMP Smartbomb I" to { it.isSmartbomb() }, "Salvager I" to { it.isSalvager() },
            "Data Analyzer I, Relic Analyzer I" to { it.isDataMiner() },
        ))
        // Pairs the third word of each ECM module name with its sensor type; the Multispectral
        // module gives null from ecmSensorType.
        assertEquals(
            "White RADAR, Ion MAGNETOMETRIC, Spatial GRAVIMETRIC, Phase LADAR, Multispectral null",
            d.moduleTypes.filter { d.isEcm(it) }.joinToString { "${it.name.split(" ")[2]} ${d.ecmSensorType(it)}" }
        )
    }

    @Test
    fun eachBoosterBranchPicksItsBooster() {
        // Name-to-predicate pairs are made by zipping each predicate list with its name list in
        // step, so both lists must keep the same length and order.
        val branches = listOf(isBluePill, isExile, isMindflood, isXInstinct, isDrop, isFrentix, isSoothSayer, isCrash)
            .zip(listOf("Blue Pill", "Exile", "Mindflood", "X-Instinct", "Drop", "Frentix", "Sooth Sayer", "Crash")) { p, name -> "Standard $name Booster" to p } +
            listOf(isWightstormCetana, isWightstormManasikara, isWightstormNirvana, isWightstormRapture, isWightstormSunyata, isWightstormVitarka)
                .zip(listOf("Cetana", "Manasikara", "Nirvana", "Rapture", "Sunyata", "Vitarka")) { p, name -> "Wightstorm $name Booster I" to p } +
            listOf(
                "Agency 'Hardshell' TB3 Dose I" to isAgencyHardshell, "Agency 'Overclocker' SB3 Dose I" to isAgencyOverclocker,
                "Agency 'Pyrolancea' DB3 Dose I" to isAgencyPyrolancea, "Quafe Zero Classic" to isQuafeZeroClassic,
                "Quafe Zero Green Apple" to isQuafeZeroGreenApple, "Antipharmakon Toxot" to isAntipharmakonToxot,
                "Veilguard Booster I" to isVeilguard, "AIR Astro-Acquisition Booster I" to isAIR,
            )
        assertPicks(d.boosterTypes, branches)
        // All six Wightstorm predicates together cover exactly six boosters.
        assertEquals(6, d.boosterTypes.count { isWightstorm(d, it) })
        // Exactly one booster in the data is matched by none of the listed predicates.
        assertEquals(1, d.boosterTypes.count { b -> branches.none { (_, p) -> p(d, b) } })
    }
}
