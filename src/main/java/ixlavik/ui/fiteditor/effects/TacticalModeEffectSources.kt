/*
 * Holds the effect sources for a mode's bonuses. Each reads one "mode<name>Multiplier" attribute
 * of the mode item itself through ItemAttributeEffectSource and shows it as a signed change from
 * 1. Being item-attribute sources, they are listed by itemEffects as values but not counted as
 * applied effects. Several constants are the same object under a second name, so both show the
 * same description.
 */
package ixlavik.ui.fiteditor.effects

import eve.data.Attribute

/**
 * Each shows the mode's attribute "mode<name>Multiplier" as its change (1.5 -> "+50%"; for resistances 0.667 -> "+33.3%").
 */
internal object TacticalModeEffectSources {

    /**
     * The multiplier minus 1, times sign, as a fraction: 1.5 -> 0.5 -> "+50%", and 0.8 -> "-20%".
     * A mode without the attribute shows no line.
     */
    private fun bonus(description: String, name: String, sign: Double = 1.0) =
        ItemAttributeEffectSource(description, Attribute("mode${name}Multiplier")) { value, isCondensed -> ((value - 1) * sign).fractionText(isCondensed) }

    /**
     * Negates the change, so a multiplier below 1 shows as a gain: 0.667 -> -0.333 -> "+33.3%" in
     * both forms, since trailing zeros are trimmed.
     */
    private fun resistanceBonus(description: String, name: String) = bonus(description, name, sign = -1.0)

    val SHIELD_RESISTANCE_BONUS_PROPERTY = resistanceBonus("shield resistances", "ShieldResonance")
    val ARMOR_RESISTANCE_BONUS_PROPERTY = resistanceBonus("armor resistances", "ArmorResonance")
    val SHIELD_AND_ARMOR_RESISTANCE_BONUS_PROPERTY = resistanceBonus("shield and armor resistances", "ShieldAndArmorResonance")
    val ARMOR_AND_HULL_RESISTANCE_BONUS_PROPERTY = resistanceBonus("armor and hull resistances", "ArmorAndHullResonance")
    val EWAR_RESISTANCE_BONUS_PROPERTY = resistanceBonus("EWAR resistance", "EwarResistance")
    val SIGNATURE_RADIUS_BONUS_PROPERTY = bonus("signature radius", "SignatureRadius")
    val MAX_VELOCITY_BONUS_PROPERTY = bonus("max velocity", "MaxVelocity")
    /**
     * Reads "modeAgilityMultiplier" but is described as inertia modifier.
     */
    val INERTIA_MODIFIER_BONUS_PROPERTY = bonus("inertia modifier", "Agility")
    /**
     * Same object as INERTIA_MODIFIER_BONUS_PROPERTY, so its line reads "inertia modifier".
     */
    val ANHINGA_SHIP_INERTIA_BONUS_PROPERTY = INERTIA_MODIFIER_BONUS_PROPERTY
    val SENSOR_STRENGTH_BONUS_PROPERTY = bonus("sensor strength", "SensorStrength")
    val TARGETING_RANGE_BONUS_PROPERTY = bonus("targeting range", "MaxTargetRange")
    val AFTERBURNER_AND_MICROWARPDRIVE_SPEED_BOOST_BONUS_PROPERTY = bonus("afterburner and microwarpdrive speed boost", "PropulsionSpeedFactor")
    val MICROWARPDRIVE_SPEED_BOOST_BONUS_PROPERTY = bonus("microwarpdrive speed boost", "MwdSpeedFactor")
    val MICROWARPDRIVE_CAPACITOR_NEED_BONUS_PROPERTY = bonus("microwarpdrive capacitor need", "MwdCapacitorNeed")
    val MICROWARPDRIVE_SIGNATURE_RADIUS_BONUS_PROPERTY = bonus("microwarpdrive signature radius penalty", "MwdSignatureRadius")
    val REMOTE_SHIELD_BOOSTER_AMOUNT_BONUS_PROPERTY = bonus("remote shield boost amount", "RemoteShieldBoost")
    val REMOTE_SHIELD_BOOSTER_CAPACITOR_NEED_BONUS_PROPERTY = bonus("remote shield booster capacitor need", "RemoteShieldBoosterCapacitorNeed")
    val REMOTE_ARMOR_REPAIRER_AMOUNT_BONUS_PROPERTY = bonus("remote armor repair amount", "RemoteArmorRepair")
    val REMOTE_ARMOR_REPAIRER_CAPACITOR_NEED_BONUS_PROPERTY = bonus("remote armor repairer capacitor need", "RemoteArmorRepairerCapacitorNeed")
    val ARMOR_REPAIRER_DURATION_BONUS_PROPERTY = bonus("armor repairer duration", "ArmorRepairerDuration")
    val SHIELD_RECHARGE_TIME_BONUS_PROPERTY = bonus("shield recharge time", "ShieldRechargeTime")
    val ROCKET_AND_LIGHT_MISSILE_DAMAGE_BONUS_PROPERTY = bonus("rocket and light missile damage", "RocketAndLightMissileDamage")
    val ROCKET_AND_LIGHT_MISSILE_VELOCITY_BONUS_PROPERTY = bonus("rocket and light missile velocity", "RocketAndLightMissileVelocity")
    val SKUA_LIGHT_MISSILE_VELOCITY_BONUS_PROPERTY = bonus("light missile velocity", "LightMissileVelocity")
    val SKUA_ROCKET_VELOCITY_BONUS_PROPERTY = bonus("rocket velocity", "RocketVelocity")
    val SMALL_PROJECTILE_TURRET_DAMAGE_BONUS_PROPERTY = bonus("small projectile turret damage", "SmallProjectileDamage")
    val SMALL_PROJECTILE_TURRET_TRACKING_BONUS_PROPERTY = bonus("small projectile turret tracking", "SmallProjectileTracking")
    val SMALL_ENERGY_TURRET_DAMAGE_BONUS_PROPERTY = bonus("small energy turret damage", "SmallEnergyDamage")
    val SMALL_ENERGY_TURRET_OPTIMAL_RANGE_BONUS_PROPERTY = bonus("small energy turret optimal range", "SmallEnergyOptimalRange")
    val SMALL_HYBRID_TURRET_DAMAGE_BONUS_PROPERTY = bonus("small hybrid turret damage", "SmallHybridDamage")
    val SMALL_HYBRID_TURRET_OPTIMAL_RANGE_BONUS_PROPERTY = bonus("small hybrid turret optimal range", "SmallHybridOptimalRange")
    val ANHINGA_MISSILE_LAUNCHER_ROF_BONUS_PROPERTY = bonus("missile launcher cycle time", "MissileLauncherCycleTime")
    val ANHINGA_MISSILE_VELOCITY_BONUS_PROPERTY = bonus("missile velocity", "MissileVelocity")
    /**
     * Penalty and bonus are one source, so the shown sign comes only from whether the multiplier
     * is above or below 1: 0.75 -> "-25%".
     */
    val ANHINGA_MISSILE_VELOCITY_PENALTY_PROPERTY = ANHINGA_MISSILE_VELOCITY_BONUS_PROPERTY
    val ANHINGA_MISSILE_FLIGHT_TIME_BONUS_PROPERTY = bonus("missile flight time", "MissileFlightTime")
    /**
     * Same object as the flight time bonus; a penalty shows only through a multiplier below 1.
     */
    val ANHINGA_MISSILE_FLIGHT_TIME_PENALTY_PROPERTY = ANHINGA_MISSILE_FLIGHT_TIME_BONUS_PROPERTY
    val ANHINGA_MJD_REACTIVATION_DELAY_BONUS_PROPERTY = bonus("micro jump drive reactivation delay", "MjdReactivationDelay")
}
