/*
 * Chooses which effect rows the fit editor shows for a booster, based only on which booster type
 * it is. The composable entry point caches the result per booster, and the private function does
 * the actual choice. It wraps the booster in a SelfFitAffectingItemInfo and calls one of two
 * builders on it, withMergedMainSource or withoutMainSource. Each builder receives the effect
 * sources that this booster family affects. Only the Wightstorm branch can yield null, and any
 * type that no check recognises falls back to a long list of generic sources.
 */
package ixlavik.ui.fiteditor.effects

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember

import eve.data.typeid.isAIR
import eve.data.typeid.isAgencyHardshell
import eve.data.typeid.isAgencyOverclocker
import eve.data.typeid.isAgencyPyrolancea
import eve.data.typeid.isAntipharmakonToxot
import eve.data.typeid.isBluePill
import eve.data.typeid.isCrash
import eve.data.typeid.isDrop
import eve.data.typeid.isExile
import eve.data.typeid.isFrentix
import eve.data.typeid.isMindflood
import eve.data.typeid.isQuafeZeroClassic
import eve.data.typeid.isQuafeZeroGreenApple
import eve.data.typeid.isSoothSayer
import eve.data.typeid.isVeilguard
import eve.data.typeid.isWightstorm
import eve.data.typeid.isWightstormCetana
import eve.data.typeid.isWightstormManasikara
import eve.data.typeid.isWightstormNirvana
import eve.data.typeid.isWightstormRapture
import eve.data.typeid.isWightstormSunyata
import eve.data.typeid.isWightstormVitarka
import eve.data.typeid.isXInstinct

import ixlavik.IxlavikContext
import ixlavik.fitting.items.Booster

/**
 * The booster is the remember key, so a different booster instance discards the cached state and
 * builds a new one. Reading value here is what subscribes the calling composition to the derived
 * state.
 */
@Composable
fun rememberDisplayedBoosterEffects(booster: Booster): ItemEffects? {
    return remember(booster) {
        // derivedStateOf recomputes only when Compose snapshot state read inside
        // displayedBoosterEffects changes. If that function reads no such state, the value is
        // fixed for as long as this booster stays the key.
        derivedStateOf { displayedBoosterEffects(booster) }
    }.value
}

/**
 * Returns null only for a Wightstorm type that none of the six Wightstorm variant checks match.
 * Every other type, known or not, yields an ItemEffects.
 */
private fun displayedBoosterEffects(booster: Booster): ItemEffects? {
    val type = booster.type
    // This one wrapper is built before any check runs and is shared by every branch, so it is
    // created even when the result is null.
    val item = SelfFitAffectingItemInfo(booster)
    // The type checks take this shared game data together with the booster's type, rather than
    // looking at the booster itself.
    val eveData = IxlavikContext.eveData
    // Branches are tested top to bottom and the first true check wins. If a type matched two
    // checks, it would get the earlier branch, so reordering can change what is shown.
    return when {
        // This branch and the seven after it, through Crash, share one argument shape: one leading
        // effect source, then DURATION and SIDE_EFFECT_CHANCE, then four more sources. Blue Pill
        // leads with shield boost amount.
        isBluePill(eveData, type) -> item
            .withMergedMainSource(
                CommonEffectSources.SHIELD_BOOST_AMOUNT,
                BoosterEffectSources.DURATION,
                BoosterEffectSources.SIDE_EFFECT_CHANCE,
                CommonEffectSources.SHIELD_HP,
                CommonEffectSources.TURRET_OPTIMAL_RANGE,
                CommonEffectSources.CAPACITOR_CAPACITY,
                CommonEffectSources.MISSILE_EXPLOSION_VELOCITY,
            )

        // Same shape as Blue Pill, leading with armor repair amount and ending with missile
        // explosion radius.
        isExile(eveData, type) -> item
            .withMergedMainSource(
                CommonEffectSources.ARMOR_REPAIR_AMOUNT,
                BoosterEffectSources.DURATION,
                BoosterEffectSources.SIDE_EFFECT_CHANCE,
                CommonEffectSources.ARMOR_HP,
                CommonEffectSources.CAPACITOR_CAPACITY,
                CommonEffectSources.TURRET_TRACKING_SPEED,
                CommonEffectSources.MISSILE_EXPLOSION_RADIUS,
            )

        // Leads with capacitor capacity. The armor repair and shield boost sources that Blue Pill
        // and Exile lead with appear here among the trailing four.
        isMindflood(eveData, type) -> item
            .withMergedMainSource(
                CommonEffectSources.CAPACITOR_CAPACITY,
                BoosterEffectSources.DURATION,
                BoosterEffectSources.SIDE_EFFECT_CHANCE,
                CommonEffectSources.ARMOR_REPAIR_AMOUNT,
                CommonEffectSources.TURRET_OPTIMAL_RANGE,
                CommonEffectSources.MISSILE_EXPLOSION_RADIUS,
                CommonEffectSources.SHIELD_BOOST_AMOUNT,
            )

        // Leads with signature radius, the only branch in this group that passes it.
        isXInstinct(eveData, type) -> item
            .withMergedMainSource(
                CommonEffectSources.SIGNATURE_RADIUS,
                BoosterEffectSources.DURATION,
                BoosterEffectSources.SIDE_EFFECT_CHANCE,
                CommonEffectSources.ARMOR_HP,
                CommonEffectSources.SHIELD_HP,
                CommonEffectSources.TURRET_FALLOFF,
                CommonEffectSources.MISSILE_VELOCITY,
            )

        isDrop(eveData, type) -> item
            .withMergedMainSource(
                CommonEffectSources.TURRET_TRACKING_SPEED,
                BoosterEffectSources.DURATION,
                BoosterEffectSources.SIDE_EFFECT_CHANCE,
                CommonEffectSources.ARMOR_REPAIR_AMOUNT,
                CommonEffectSources.SHIELD_HP,
                CommonEffectSources.TURRET_FALLOFF,
                CommonEffectSources.MAX_VELOCITY,
            )

        isFrentix(eveData, type) -> item
            .withMergedMainSource(
                CommonEffectSources.TURRET_OPTIMAL_RANGE,
                BoosterEffectSources.DURATION,
                BoosterEffectSources.SIDE_EFFECT_CHANCE,
                CommonEffectSources.ARMOR_HP,
                CommonEffectSources.MAX_VELOCITY,
                CommonEffectSources.TURRET_TRACKING_SPEED,
                CommonEffectSources.SHIELD_BOOST_AMOUNT,
            )

        isSoothSayer(eveData, type) -> item
            .withMergedMainSource(
                CommonEffectSources.TURRET_FALLOFF,
                BoosterEffectSources.DURATION,
                BoosterEffectSources.SIDE_EFFECT_CHANCE,
                CommonEffectSources.ARMOR_REPAIR_AMOUNT,
                CommonEffectSources.SHIELD_HP,
                CommonEffectSources.TURRET_OPTIMAL_RANGE,
                CommonEffectSources.MAX_VELOCITY,
            )

        // Leads with missile explosion radius, which Exile and Mindflood pass as a trailing source
        // instead.
        isCrash(eveData, type) -> item
            .withMergedMainSource(
                CommonEffectSources.MISSILE_EXPLOSION_RADIUS,
                BoosterEffectSources.DURATION,
                BoosterEffectSources.SIDE_EFFECT_CHANCE,
                CommonEffectSources.ARMOR_HP,
                CommonEffectSources.MAX_VELOCITY,
                CommonEffectSources.MISSILE_VELOCITY,
                CommonEffectSources.SHIELD_BOOST_AMOUNT,
            )

        // Uses withoutMainSource with a leading text argument, then the two repair sources and
        // DURATION, but no SIDE_EFFECT_CHANCE.
        isAgencyHardshell(eveData, type) -> item
            .withoutMainSource(
                "No armor repairers or shield boosters fitted",
                CommonEffectSources.ARMOR_REPAIR_AMOUNT,
                CommonEffectSources.SHIELD_BOOST_AMOUNT,
                BoosterEffectSources.DURATION,
            )

        // Passes only one effect source plus DURATION, with no side-effect chance and no trailing
        // sources.
        isAgencyOverclocker(eveData, type) -> item
            .withMergedMainSource(
                CommonEffectSources.MAX_VELOCITY,
                BoosterEffectSources.DURATION,
            )

        // Same call shape as Hardshell: a text argument, then turret damage paired with
        // BoosterEffectSources.MISSILE_DAMAGE rather than a CommonEffectSources entry, then
        // DURATION.
        isAgencyPyrolancea(eveData, type) -> item
            .withoutMainSource(
                "No turrets or missile launchers fitted",
                CommonEffectSources.TURRET_DAMAGE,
                BoosterEffectSources.MISSILE_DAMAGE,
                BoosterEffectSources.DURATION,
            )

        // Calls withoutMainSource with no leading text, unlike the Hardshell and Pyrolancea
        // branches.
        isQuafeZeroClassic(eveData, type) -> item
            .withoutMainSource(
                CommonEffectSources.MAX_VELOCITY,
                CommonEffectSources.SCAN_RESOLUTION,
                BoosterEffectSources.DURATION,
            )

        isQuafeZeroGreenApple(eveData, type) -> item
            .withoutMainSource(
                CommonEffectSources.INERTIA_MODIFIER,
                CommonEffectSources.CAPACITOR_RECHARGE_TIME,
                BoosterEffectSources.DURATION,
            )

        // Missile flight time plus DURATION; the unknown-booster fallback also lists
        // MISSILE_FLIGHT_TIME.
        isAntipharmakonToxot(eveData, type) -> item
            .withMergedMainSource(
                CommonEffectSources.MISSILE_FLIGHT_TIME,
                BoosterEffectSources.DURATION,
            )

        // Passes STABILIZED_CLOAK_DURATION from BoosterEffectSources, which no other branch uses.
        isVeilguard(eveData, type) -> item
            .withMergedMainSource(
                BoosterEffectSources.STABILIZED_CLOAK_DURATION,
                BoosterEffectSources.DURATION,
            )

        // Has the longest list of any named booster and no leading text argument. It ends with the
        // shield booster and armor repairer duration sources, followed by DURATION.
        isAIR(eveData, type) -> item
            .withoutMainSource(
                CommonEffectSources.INERTIA_MODIFIER,
                CommonEffectSources.SCAN_TIME_EFFECT,
                CommonEffectSources.SCAN_DEVIATION_EFFECT,
                CommonEffectSources.SCAN_SENSOR_STRENGTH_EFFECT,
                CommonEffectSources.ARMOR_REPAIR_AMOUNT,
                CommonEffectSources.SHIELD_BOOST_AMOUNT,
                CommonEffectSources.MINING_LASER_OPTIMAL_RANGE,
                CommonEffectSources.MINING_AMOUNT,
                CommonEffectSources.SHIELD_HP,
                CommonEffectSources.MAX_VELOCITY,
                CommonEffectSources.CAPACITOR_RECHARGE_TIME,
                CommonEffectSources.TURRET_DAMAGE,
                BoosterEffectSources.MISSILE_DAMAGE,
                CommonEffectSources.SHIELD_BOOSTER_DURATION,
                CommonEffectSources.ARMOR_REPAIRER_DURATION,
                BoosterEffectSources.DURATION,
            )

        // Once the family check passes, the outer when is committed to this branch. An unmatched
        // variant therefore returns null here instead of falling through to the unknown-booster
        // case.
        isWightstorm(eveData, type) -> when {
            // Each Wightstorm variant passes exactly one source, with no DURATION or
            // SIDE_EFFECT_CHANCE, unlike every other named booster here.
            isWightstormCetana(eveData, type) -> item
                .withMergedMainSource(CommonEffectSources.AFTERBURNER_SPEED_FACTOR_BONUS)

            isWightstormManasikara(eveData, type) -> item
                .withMergedMainSource(CommonEffectSources.ENERGY_WEAPONS_TRACKING_SPEED)

            isWightstormNirvana(eveData, type) -> item
                .withMergedMainSource(CommonEffectSources.SHIELD_HP)

            isWightstormRapture(eveData, type) -> item
                .withMergedMainSource(CommonEffectSources.CAPACITOR_RECHARGE_TIME)

            isWightstormSunyata(eveData, type) -> item
                .withMergedMainSource(CommonEffectSources.HEAT_DAMAGE)

            // The variant checks are evaluated in order like the outer ones, so a type matching
            // two of them takes the first.
            isWightstormVitarka(eveData, type) -> item
                .withMergedMainSource(CommonEffectSources.ENERGY_WEAPONS_DAMAGE)

            else -> null
        }

        else /* Unknown booster */ -> item
            .withoutMainSource(
                null,
                ShowEffectCount.IfMoreThanOne,
                CommonEffectSources.SCAN_PROBE_STRENGTH_BONUS,
                CommonEffectSources.SALVAGER_DURATION_BONUS,
                CommonEffectSources.REMOTE_SENSOR_DAMPENER_FALLOFF,
                CommonEffectSources.REMOTE_SENSOR_DAMPENER_OPTIMAL_RANGE,
                CommonEffectSources.ARMOR_REPAIR_AMOUNT,
                CommonEffectSources.TURRET_OPTIMAL_RANGE,
                CommonEffectSources.TURRET_FALLOFF,
                CommonEffectSources.DRONE_OPTIMAL_RANGE,
                CommonEffectSources.DRONE_FALLOFF_RANGE,
                CommonEffectSources.DRONE_DURABILITY,
                CommonEffectSources.INERTIA_MODIFIER,
                CommonEffectSources.WARP_SPEED,
                CommonEffectSources.MICROWARPDRIVE_CAPACITOR_NEED,
                CommonEffectSources.TURRET_TRACKING_SPEED,
                CommonEffectSources.DRONE_TRACKING_SPEED,
                CommonEffectSources.DRONE_SPEED,
                CommonEffectSources.TURRET_DAMAGE,
                CommonEffectSources.DRONE_DAMAGE_MULTIPLIER,
                CommonEffectSources.DATA_ANALYZER_VIRUS_COHERENCE,
                CommonEffectSources.DATA_ANALYSER_VIRUS_STRENGTH,
                CommonEffectSources.WARP_SCRAMBLER_RANGE,
                CommonEffectSources.SHIELD_BOOST_AMOUNT,
                CommonEffectSources.MISSILE_FLIGHT_TIME,
                CommonEffectSources.MINING_AMOUNT,
                CommonEffectSources.MINING_LASER_OPTIMAL_RANGE,
                CommonEffectSources.ARMOR_REPAIRER_DURATION,
                CommonEffectSources.SHIELD_BOOSTER_DURATION,
                CommonEffectSources.ENERGY_WARFARE_RESISTANCE,
                CommonEffectSources.CAPACITOR_CAPACITY,
                CommonEffectSources.WEAPON_DISRUPTION_RESISTANCE,
                CommonEffectSources.NOSFERATU_DURATION,
                CommonEffectSources.STASIS_WEBIFIER_RANGE,
                CommonEffectSources.STASIS_WEBIFIER_RESISTANCE,
                CommonEffectSources.SENSOR_DAMPENER_RESISTANCE,
                CommonEffectSources.SENSOR_STRENGTH,
                CommonEffectSources.TARGETING_RANGE,
                CommonEffectSources.SCAN_RESOLUTION,
                CommonEffectSources.MINING_CRIT_CHANCE,
                CommonEffectSources.MAX_VELOCITY,
                CommonEffectSources.AFTERBURNER_CAPACITOR_NEED,
                CommonEffectSources.MINING_RESIDUE_PROBABILITY,
                CommonEffectSources.MULTIPLE_SHIELD_RESISTANCES,
                CommonEffectSources.MULTIPLE_ARMOR_RESISTANCES,
                CommonEffectSources.MULTIPLE_STRUCTURE_RESISTANCES,
                BoosterEffectSources.MISSILE_DAMAGE,
                BoosterEffectSources.MINING_MODULE_DURATION,
                BoosterEffectSources.MINING_MODULE_CAPACITOR_NEED,
                CommonEffectSources.DIRECTIONAL_SCANNER_RANGE,
                CommonEffectSources.WARP_SCRAMBLER_OVERLOAD_BONUS,
                CommonEffectSources.MICROWARPDRIVE_OVERLOAD_BONUS,
                CommonEffectSources.SALVAGER_ACCESS_DIFFICULTY_BONUS,
            )
    }
}
