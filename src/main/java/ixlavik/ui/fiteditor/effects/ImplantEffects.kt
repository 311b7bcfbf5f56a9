package ixlavik.ui.fiteditor.effects

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import ixlavik.fitting.items.Implant

/**
 * The effects of the implant on its fit, recomputed when the fit changes.
 */
@Composable
fun rememberDisplayedImplantEffects(implant: Implant): ItemEffects? {
    return remember(implant) {
        derivedStateOf { displayedImplantEffects(implant) }
    }.value
}

/**
 * Every implant source, then the common ones that no implant source already covers; the condensed
 * description counts the effects when there are several.
 */
private fun displayedImplantEffects(implant: Implant): ItemEffects? = SelfFitAffectingItemInfo(implant)
    .withoutMainSource(
        null,
        ShowEffectCount.IfMoreThanOne,
        ImplantEffectSources.PROPULSION_JAMMING_CAPACITOR_NEED,
        ImplantEffectSources.SENSOR_LINKING_CAPACITOR_NEED,
        ImplantEffectSources.TARGET_PAINTING_CAPACITOR_NEED,
        ImplantEffectSources.WEAPON_DISRUPTION_CAPACITOR_NEED,
        ImplantEffectSources.ENERGY_GRID_UPGRADES_CPU_NEED,
        ImplantEffectSources.SMARTBOMB_DURATION,
        ImplantEffectSources.SMALL_PROJECTILE_WEAPONS_DAMAGE,
        ImplantEffectSources.SMALL_ENERGY_WEAPONS_DAMAGE,
        ImplantEffectSources.SMALL_HYBRID_WEAPONS_DAMAGE,
        ImplantEffectSources.MEDIUM_PROJECTILE_WEAPONS_DAMAGE,
        ImplantEffectSources.MEDIUM_ENERGY_WEAPONS_DAMAGE,
        ImplantEffectSources.MEDIUM_HYBRID_WEAPONS_DAMAGE,
        ImplantEffectSources.LARGE_PROJECTILE_WEAPONS_DAMAGE,
        ImplantEffectSources.LARGE_ENERGY_WEAPONS_DAMAGE,
        ImplantEffectSources.LARGE_HYBRID_WEAPONS_DAMAGE,
        ImplantEffectSources.XL_TORPEDO_DAMAGE,
        ImplantEffectSources.CRUISE_MISSILE_DAMAGE,
        ImplantEffectSources.TORPEDO_DAMAGE,
        ImplantEffectSources.HEAVY_ASSAULT_MISSILE_DAMAGE,
        ImplantEffectSources.HEAVY_MISSILE_DAMAGE,
        ImplantEffectSources.LIGHT_MISSILE_DAMAGE,
        ImplantEffectSources.ROCKET_DAMAGE,
        ImplantEffectSources.DEFENDER_MISSILE_VELOCITY,
        ImplantEffectSources.AUTO_TARGETING_MISSILES_EXPLOSION_RADIUS,
        ImplantEffectSources.PROPMOD_SPEED_FACTOR_BONUS,
        ImplantEffectSources.AFTERBURNER_DURATION,
        ImplantEffectSources.AFTERBURNER_CAPACITOR_NEED,
        ImplantEffectSources.SALVAGER_CYCLE_DURATION,
        ImplantEffectSources.DATA_AND_RELIC_ANALYZER_CYCLE_DURATION,
        ImplantEffectSources.DATA_AND_RELIC_ANALYZER_VIRUS_COHERENCE,
        ImplantEffectSources.SHIELD_EMISSION_CAPACITOR_NEED,
        ImplantEffectSources.MINDLINK_SHIELD_BONUS,
        ImplantEffectSources.MINDLINK_ARMOR_BONUS,
        ImplantEffectSources.MINDLINK_SKIRMISH_BONUS,
        ImplantEffectSources.MINDLINK_INFORMATION_BONUS,
        ImplantEffectSources.RIG_DRAWBACK,
        MissileFlightDistanceEffectSource(),
        CommonEffectSources.SHIELD_HP,
        CommonEffectSources.ARMOR_HP,
        CommonEffectSources.CAPACITOR_CAPACITY,
        CommonEffectSources.CAPACITOR_RECHARGE_TIME,
        CommonEffectSources.SIGNATURE_RADIUS,
        CommonEffectSources.MAX_VELOCITY,
        CommonEffectSources.INERTIA_MODIFIER,
        CommonEffectSources.SCAN_RESOLUTION,
        CommonEffectSources.TARGETING_RANGE,
        CommonEffectSources.WARP_SPEED,
        CommonEffectSources.SENSOR_STRENGTH,
        CommonEffectSources.MULTIPLE_SHIELD_RESISTANCES,
        CommonEffectSources.MULTIPLE_ARMOR_RESISTANCES,
        CommonEffectSources.MULTIPLE_STRUCTURE_RESISTANCES,
        CommonEffectSources.SHIELD_BOOST_AMOUNT,
        CommonEffectSources.ARMOR_REPAIR_AMOUNT,
        CommonEffectSources.SHIELD_BOOSTER_DURATION,
        CommonEffectSources.ARMOR_REPAIRER_DURATION,
        CommonEffectSources.TURRET_OPTIMAL_RANGE,
        CommonEffectSources.TURRET_FALLOFF,
        CommonEffectSources.TURRET_TRACKING_SPEED,
        CommonEffectSources.MISSILE_EXPLOSION_VELOCITY,
        CommonEffectSources.HEAT_DAMAGE,
        CommonEffectSources.DATA_ANALYSER_VIRUS_STRENGTH,
        CommonEffectSources.MINING_AMOUNT,
        CommonEffectSources.MINING_CRIT_CHANCE,
        CommonEffectSources.MINING_RESIDUE_PROBABILITY,
        CommonEffectSources.MAX_COMMAND_BURSTS_ACTIVE,
        CommonEffectSources.MAX_COMMAND_BURSTS_ONLINE,
        CommonEffectSources.DRONE_DAMAGE_MULTIPLIER,
        CommonEffectSources.DRONE_SPEED,
        CommonEffectSources.DRONE_OPTIMAL_RANGE,
        CommonEffectSources.DRONE_FALLOFF_RANGE,
        CommonEffectSources.DRONE_TRACKING_SPEED,
        CommonEffectSources.DRONE_DURABILITY,
        CommonEffectSources.DRONE_MINING_YIELD,
        CommonEffectSources.DRONE_ICE_HARVESTING_DURATION,
        CommonEffectSources.DRONE_WEB_FACTOR,
        CommonEffectSources.SCAN_PROBE_STRENGTH_BONUS,
        CommonEffectSources.SCAN_DEVIATION_EFFECT,
        CommonEffectSources.SCAN_TIME_EFFECT,
    )
