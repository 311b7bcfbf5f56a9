/*
 * Picks which tactical-mode bonus properties to list for a fitted tactical mode, chosen by the
 * hull of the fit it belongs to and the mode's kind. The composable entry point caches a derived
 * value keyed on the mode, and the private helper builds it. The helper wraps the mode in one
 * shared info object and merges that hull's fixed list of TacticalModeEffectSources properties
 * into its main source. Any hull and kind pair not handled below gives null.
 */
package ixlavik.ui.fiteditor.effects

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember

import eve.data.typeid.isAnhinga
import eve.data.typeid.isConfessor
import eve.data.typeid.isHecate
import eve.data.typeid.isJackdaw
import eve.data.typeid.isSkua
import eve.data.typeid.isSvipul
import eve.data.types.TacticalModeType

import ixlavik.IxlavikContext
import ixlavik.fitting.items.TacticalMode

/**
 * Returns null when the mode's hull and kind match no branch in displayedTacticalModeEffects, so
 * callers must handle an absent result.
 */
@Composable
fun rememberDisplayedTacticalModeEffects(tacticalMode: TacticalMode): ItemEffects? {
    // Keyed on tacticalMode, so passing a different (non-equal) mode object throws away the cached
    // derived state and builds a new one.
    return remember(tacticalMode) {
        // derivedStateOf re-runs the lookup only when Compose snapshot state read inside it
        // changes, such as the fit's ship or the mode's type, if those are snapshot-backed.
        derivedStateOf { displayedTacticalModeEffects(tacticalMode) }
    }.value
}

/**
 * Builds the merged effect list for the mode's hull and kind, or null for a pair not listed.
 */
private fun displayedTacticalModeEffects(tacticalMode: TacticalMode): ItemEffects? {

    // The hull type, not the mode, decides the branch, because the same mode kind grants different
    // bonuses on each hull.
    val ship = tacticalMode.fit.ship.type
    // Only DEFENSE, PROPULSION and SHARPSHOOTER are matched, so any other kind falls through to
    // null.
    val kind = tacticalMode.type.kind
    // One info object is built up front and shared by every branch. Each branch only chooses which
    // properties get merged into it.
    val info = NoAppliedEffectsSelfFitAffectingItemInfo("Tactical modes", tacticalMode)
    // Every hull check goes through this shared game-data instance rather than comparing type ids
    // here.
    val data = IxlavikContext.eveData


    // The first true condition wins. Each condition pairs one hull check with one kind, so a given
    // hull and kind reaches at most one branch.
    return when {

        // Jackdaw
        data.isJackdaw(ship) && kind == TacticalModeType.Kind.DEFENSE -> info
            .withMergedMainSource(
                TacticalModeEffectSources.SHIELD_RESISTANCE_BONUS_PROPERTY,
                TacticalModeEffectSources.SIGNATURE_RADIUS_BONUS_PROPERTY,
            )

        // On Jackdaw, propulsion boosts plain max velocity, while the Svipul, Confessor and Skua
        // propulsion modes boost afterburner and microwarpdrive speed.
        data.isJackdaw(ship) && kind == TacticalModeType.Kind.PROPULSION -> info
            .withMergedMainSource(
                TacticalModeEffectSources.MAX_VELOCITY_BONUS_PROPERTY,
                TacticalModeEffectSources.INERTIA_MODIFIER_BONUS_PROPERTY,
            )

        // Five of the six sharpshooter branches end with the same three properties: sensor
        // strength, targeting range and EWAR resistance. Anhinga's sharpshooter branch is the
        // exception.
        data.isJackdaw(ship) && kind == TacticalModeType.Kind.SHARPSHOOTER -> info
            .withMergedMainSource(
                TacticalModeEffectSources.ROCKET_AND_LIGHT_MISSILE_DAMAGE_BONUS_PROPERTY,
                TacticalModeEffectSources.ROCKET_AND_LIGHT_MISSILE_VELOCITY_BONUS_PROPERTY,
                TacticalModeEffectSources.SENSOR_STRENGTH_BONUS_PROPERTY,
                TacticalModeEffectSources.TARGETING_RANGE_BONUS_PROPERTY,
                TacticalModeEffectSources.EWAR_RESISTANCE_BONUS_PROPERTY,
            )

        // Svipul
        data.isSvipul(ship) && kind == TacticalModeType.Kind.DEFENSE -> info
            .withMergedMainSource(
                TacticalModeEffectSources.SHIELD_AND_ARMOR_RESISTANCE_BONUS_PROPERTY,
                TacticalModeEffectSources.MICROWARPDRIVE_SIGNATURE_RADIUS_BONUS_PROPERTY,
                TacticalModeEffectSources.REMOTE_SHIELD_BOOSTER_AMOUNT_BONUS_PROPERTY,
                TacticalModeEffectSources.REMOTE_SHIELD_BOOSTER_CAPACITOR_NEED_BONUS_PROPERTY,
            )

        // Shares this exact property pair with the Confessor and Skua propulsion branches.
        data.isSvipul(ship) && kind == TacticalModeType.Kind.PROPULSION -> info
            .withMergedMainSource(
                TacticalModeEffectSources.AFTERBURNER_AND_MICROWARPDRIVE_SPEED_BOOST_BONUS_PROPERTY,
                TacticalModeEffectSources.INERTIA_MODIFIER_BONUS_PROPERTY,
            )

        // Like the other turret hulls, the first two entries are weapon bonuses for the hull's own
        // turret class, followed by the common sharpshooter trio.
        data.isSvipul(ship) && kind == TacticalModeType.Kind.SHARPSHOOTER -> info
            .withMergedMainSource(
                TacticalModeEffectSources.SMALL_PROJECTILE_TURRET_DAMAGE_BONUS_PROPERTY,
                TacticalModeEffectSources.SMALL_PROJECTILE_TURRET_TRACKING_BONUS_PROPERTY,
                TacticalModeEffectSources.SENSOR_STRENGTH_BONUS_PROPERTY,
                TacticalModeEffectSources.TARGETING_RANGE_BONUS_PROPERTY,
                TacticalModeEffectSources.EWAR_RESISTANCE_BONUS_PROPERTY,
            )

        // Confessor
        data.isConfessor(ship) && kind == TacticalModeType.Kind.DEFENSE -> info
            .withMergedMainSource(
                TacticalModeEffectSources.ARMOR_RESISTANCE_BONUS_PROPERTY,
                TacticalModeEffectSources.SIGNATURE_RADIUS_BONUS_PROPERTY,
                TacticalModeEffectSources.REMOTE_ARMOR_REPAIRER_AMOUNT_BONUS_PROPERTY,
                TacticalModeEffectSources.REMOTE_ARMOR_REPAIRER_CAPACITOR_NEED_BONUS_PROPERTY,
            )

        // Same list as the Svipul and Skua propulsion branches. Changing TacticalModeEffectSources
        // entries affects all three.
        data.isConfessor(ship) && kind == TacticalModeType.Kind.PROPULSION -> info
            .withMergedMainSource(
                TacticalModeEffectSources.AFTERBURNER_AND_MICROWARPDRIVE_SPEED_BOOST_BONUS_PROPERTY,
                TacticalModeEffectSources.INERTIA_MODIFIER_BONUS_PROPERTY,
            )

        // Uses optimal range, not tracking, as the second weapon bonus, unlike Svipul.
        data.isConfessor(ship) && kind == TacticalModeType.Kind.SHARPSHOOTER -> info
            .withMergedMainSource(
                TacticalModeEffectSources.SMALL_ENERGY_TURRET_DAMAGE_BONUS_PROPERTY,
                TacticalModeEffectSources.SMALL_ENERGY_TURRET_OPTIMAL_RANGE_BONUS_PROPERTY,
                TacticalModeEffectSources.SENSOR_STRENGTH_BONUS_PROPERTY,
                TacticalModeEffectSources.TARGETING_RANGE_BONUS_PROPERTY,
                TacticalModeEffectSources.EWAR_RESISTANCE_BONUS_PROPERTY,
            )

        // Hecate
        data.isHecate(ship) && kind == TacticalModeType.Kind.DEFENSE -> info
            .withMergedMainSource(
                TacticalModeEffectSources.ARMOR_AND_HULL_RESISTANCE_BONUS_PROPERTY,
                TacticalModeEffectSources.ARMOR_REPAIRER_DURATION_BONUS_PROPERTY,
            )

        // The only propulsion branch that adds a microwarpdrive capacitor-need bonus, and it
        // boosts microwarpdrive speed alone.
        data.isHecate(ship) && kind == TacticalModeType.Kind.PROPULSION -> info
            .withMergedMainSource(
                TacticalModeEffectSources.MICROWARPDRIVE_SPEED_BOOST_BONUS_PROPERTY,
                TacticalModeEffectSources.MICROWARPDRIVE_CAPACITOR_NEED_BONUS_PROPERTY,
                TacticalModeEffectSources.INERTIA_MODIFIER_BONUS_PROPERTY,
            )

        // Hybrid-turret damage and optimal range, then the common sharpshooter trio.
        data.isHecate(ship) && kind == TacticalModeType.Kind.SHARPSHOOTER -> info
            .withMergedMainSource(
                TacticalModeEffectSources.SMALL_HYBRID_TURRET_DAMAGE_BONUS_PROPERTY,
                TacticalModeEffectSources.SMALL_HYBRID_TURRET_OPTIMAL_RANGE_BONUS_PROPERTY,
                TacticalModeEffectSources.SENSOR_STRENGTH_BONUS_PROPERTY,
                TacticalModeEffectSources.TARGETING_RANGE_BONUS_PROPERTY,
                TacticalModeEffectSources.EWAR_RESISTANCE_BONUS_PROPERTY,
            )

        // Skua
        data.isSkua(ship) && kind == TacticalModeType.Kind.DEFENSE -> info
            .withMergedMainSource(
                TacticalModeEffectSources.SHIELD_RESISTANCE_BONUS_PROPERTY,
                TacticalModeEffectSources.SIGNATURE_RADIUS_BONUS_PROPERTY,
                TacticalModeEffectSources.SHIELD_RECHARGE_TIME_BONUS_PROPERTY,
            )

        // Identical to the Svipul and Confessor propulsion lists.
        data.isSkua(ship) && kind == TacticalModeType.Kind.PROPULSION -> info
            .withMergedMainSource(
                TacticalModeEffectSources.AFTERBURNER_AND_MICROWARPDRIVE_SPEED_BOOST_BONUS_PROPERTY,
                TacticalModeEffectSources.INERTIA_MODIFIER_BONUS_PROPERTY,
            )

        // Lists separate Skua light-missile and Skua rocket velocity properties, where the Jackdaw
        // branch uses one combined rocket and light-missile velocity property.
        data.isSkua(ship) && kind == TacticalModeType.Kind.SHARPSHOOTER -> info
            .withMergedMainSource(
                TacticalModeEffectSources.ROCKET_AND_LIGHT_MISSILE_DAMAGE_BONUS_PROPERTY,
                TacticalModeEffectSources.SKUA_LIGHT_MISSILE_VELOCITY_BONUS_PROPERTY,
                TacticalModeEffectSources.SKUA_ROCKET_VELOCITY_BONUS_PROPERTY,
                TacticalModeEffectSources.SENSOR_STRENGTH_BONUS_PROPERTY,
                TacticalModeEffectSources.TARGETING_RANGE_BONUS_PROPERTY,
                TacticalModeEffectSources.EWAR_RESISTANCE_BONUS_PROPERTY,
            )

        // Anhinga
        data.isAnhinga(ship) && kind == TacticalModeType.Kind.DEFENSE -> info
            .withMergedMainSource(
                TacticalModeEffectSources.ANHINGA_MISSILE_LAUNCHER_ROF_BONUS_PROPERTY,
                TacticalModeEffectSources.ANHINGA_MISSILE_VELOCITY_PENALTY_PROPERTY,
                TacticalModeEffectSources.ANHINGA_MISSILE_FLIGHT_TIME_BONUS_PROPERTY,
                TacticalModeEffectSources.TARGETING_RANGE_BONUS_PROPERTY,
            )

        // Uses its own Anhinga inertia property instead of the shared
        // INERTIA_MODIFIER_BONUS_PROPERTY used by the other propulsion branches.
        data.isAnhinga(ship) && kind == TacticalModeType.Kind.PROPULSION -> info
            .withMergedMainSource(
                TacticalModeEffectSources.ANHINGA_MISSILE_LAUNCHER_ROF_BONUS_PROPERTY,
                TacticalModeEffectSources.ANHINGA_MISSILE_VELOCITY_BONUS_PROPERTY,
                TacticalModeEffectSources.ANHINGA_MJD_REACTIVATION_DELAY_BONUS_PROPERTY,
                TacticalModeEffectSources.ANHINGA_SHIP_INERTIA_BONUS_PROPERTY,
            )

        // All three Anhinga branches include the same launcher rate-of-fire property. Sharpshooter
        // adds only a flight-time penalty, and none of the common sensor or targeting entries.
        data.isAnhinga(ship) && kind == TacticalModeType.Kind.SHARPSHOOTER -> info
            .withMergedMainSource(
                TacticalModeEffectSources.ANHINGA_MISSILE_LAUNCHER_ROF_BONUS_PROPERTY,
                TacticalModeEffectSources.ANHINGA_MISSILE_FLIGHT_TIME_PENALTY_PROPERTY,
            )

        // Unknown tactical mode / ship combo
        else -> null
    }

}
