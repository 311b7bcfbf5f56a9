package ixlavik.ui.fiteditor.effects

import eve.data.Attribute

/**
 * The effect sources of tactical modes: each shows a multiplier attribute of the mode itself (applied
 * by a MULTIPLY modifier to what its name says), as the change it makes (1.5 -> "+50%"); resonance
 * multipliers as the resistance gained (0.667 -> "+33.3%").
 */
internal object TacticalModeEffectSources {

    private fun bonus(description: String, attribute: String) =
        ItemAttributeEffectSource(description, Attribute(attribute)) { value, isCondensed -> (value - 1).fractionText(isCondensed) }

    private fun resistanceBonus(description: String, attribute: String) =
        ItemAttributeEffectSource(description, Attribute(attribute)) { value, isCondensed -> (1 - value).fractionText(isCondensed) }

    val SHIELD_RESISTANCE_BONUS_PROPERTY = resistanceBonus("shield resistances", "modeShieldResonanceMultiplier")
    val ARMOR_RESISTANCE_BONUS_PROPERTY = resistanceBonus("armor resistances", "modeArmorResonanceMultiplier")
    val SHIELD_AND_ARMOR_RESISTANCE_BONUS_PROPERTY = resistanceBonus("shield and armor resistances", "modeShieldAndArmorResonanceMultiplier")
    val ARMOR_AND_HULL_RESISTANCE_BONUS_PROPERTY = resistanceBonus("armor and hull resistances", "modeArmorAndHullResonanceMultiplier")
    val EWAR_RESISTANCE_BONUS_PROPERTY = resistanceBonus("EWAR resistance", "modeEwarResistanceMultiplier")
    val SIGNATURE_RADIUS_BONUS_PROPERTY = bonus("signature radius", "modeSignatureRadiusMultiplier")
    val MAX_VELOCITY_BONUS_PROPERTY = bonus("max velocity", "modeMaxVelocityMultiplier")
    val INERTIA_MODIFIER_BONUS_PROPERTY = bonus("inertia modifier", "modeAgilityMultiplier")
    val ANHINGA_SHIP_INERTIA_BONUS_PROPERTY = bonus("inertia modifier", "modeAgilityMultiplier")
    val SENSOR_STRENGTH_BONUS_PROPERTY = bonus("sensor strength", "modeSensorStrengthMultiplier")
    val TARGETING_RANGE_BONUS_PROPERTY = bonus("targeting range", "modeMaxTargetRangeMultiplier")
    val AFTERBURNER_AND_MICROWARPDRIVE_SPEED_BOOST_BONUS_PROPERTY = bonus("afterburner and microwarpdrive speed boost", "modePropulsionSpeedFactorMultiplier")
    val MICROWARPDRIVE_SPEED_BOOST_BONUS_PROPERTY = bonus("microwarpdrive speed boost", "modeMwdSpeedFactorMultiplier")
    val MICROWARPDRIVE_CAPACITOR_NEED_BONUS_PROPERTY = bonus("microwarpdrive capacitor need", "modeMwdCapacitorNeedMultiplier")
    val MICROWARPDRIVE_SIGNATURE_RADIUS_BONUS_PROPERTY = bonus("microwarpdrive signature radius penalty", "modeMwdSignatureRadiusMultiplier")
    val REMOTE_SHIELD_BOOSTER_AMOUNT_BONUS_PROPERTY = bonus("remote shield boost amount", "modeRemoteShieldBoostMultiplier")
    val REMOTE_SHIELD_BOOSTER_CAPACITOR_NEED_BONUS_PROPERTY = bonus("remote shield booster capacitor need", "modeRemoteShieldBoosterCapacitorNeedMultiplier")
    val REMOTE_ARMOR_REPAIRER_AMOUNT_BONUS_PROPERTY = bonus("remote armor repair amount", "modeRemoteArmorRepairMultiplier")
    val REMOTE_ARMOR_REPAIRER_CAPACITOR_NEED_BONUS_PROPERTY = bonus("remote armor repairer capacitor need", "modeRemoteArmorRepairerCapacitorNeedMultiplier")
    val ARMOR_REPAIRER_DURATION_BONUS_PROPERTY = bonus("armor repairer duration", "modeArmorRepairerDurationMultiplier")
    val SHIELD_RECHARGE_TIME_BONUS_PROPERTY = bonus("shield recharge time", "modeShieldRechargeTimeMultiplier")
    val ROCKET_AND_LIGHT_MISSILE_DAMAGE_BONUS_PROPERTY = bonus("rocket and light missile damage", "modeRocketAndLightMissileDamageMultiplier")
    val ROCKET_AND_LIGHT_MISSILE_VELOCITY_BONUS_PROPERTY = bonus("rocket and light missile velocity", "modeRocketAndLightMissileVelocityMultiplier")
    val SKUA_LIGHT_MISSILE_VELOCITY_BONUS_PROPERTY = bonus("light missile velocity", "modeLightMissileVelocityMultiplier")
    val SKUA_ROCKET_VELOCITY_BONUS_PROPERTY = bonus("rocket velocity", "modeRocketVelocityMultiplier")
    val SMALL_PROJECTILE_TURRET_DAMAGE_BONUS_PROPERTY = bonus("small projectile turret damage", "modeSmallProjectileDamageMultiplier")
    val SMALL_PROJECTILE_TURRET_TRACKING_BONUS_PROPERTY = bonus("small projectile turret tracking", "modeSmallProjectileTrackingMultiplier")
    val SMALL_ENERGY_TURRET_DAMAGE_BONUS_PROPERTY = bonus("small energy turret damage", "modeSmallEnergyDamageMultiplier")
    val SMALL_ENERGY_TURRET_OPTIMAL_RANGE_BONUS_PROPERTY = bonus("small energy turret optimal range", "modeSmallEnergyOptimalRangeMultiplier")
    val SMALL_HYBRID_TURRET_DAMAGE_BONUS_PROPERTY = bonus("small hybrid turret damage", "modeSmallHybridDamageMultiplier")
    val SMALL_HYBRID_TURRET_OPTIMAL_RANGE_BONUS_PROPERTY = bonus("small hybrid turret optimal range", "modeSmallHybridOptimalRangeMultiplier")
    val ANHINGA_MISSILE_LAUNCHER_ROF_BONUS_PROPERTY = bonus("missile launcher cycle time", "modeMissileLauncherCycleTimeMultiplier")
    val ANHINGA_MISSILE_VELOCITY_BONUS_PROPERTY = bonus("missile velocity", "modeMissileVelocityMultiplier")
    val ANHINGA_MISSILE_VELOCITY_PENALTY_PROPERTY = bonus("missile velocity", "modeMissileVelocityMultiplier")
    val ANHINGA_MISSILE_FLIGHT_TIME_BONUS_PROPERTY = bonus("missile flight time", "modeMissileFlightTimeMultiplier")
    val ANHINGA_MISSILE_FLIGHT_TIME_PENALTY_PROPERTY = bonus("missile flight time", "modeMissileFlightTimeMultiplier")
    val ANHINGA_MJD_REACTIVATION_DELAY_BONUS_PROPERTY = bonus("micro jump drive reactivation delay", "modeMjdReactivationDelayMultiplier")
}
