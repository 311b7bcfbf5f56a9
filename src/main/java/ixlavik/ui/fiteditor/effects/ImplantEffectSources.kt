/*
 * Defines the sources the fit editor uses to show which fitted modules or charges an implant
 * affects, to read the affected value and to format it as text. Most sources come from
 * CommonEffectSources factories, given a description, a message for when nothing matching is
 * fitted, and often a module-type filter. The rest call AppliedEffectSource.fromOptionalProperty
 * directly, with a lookup lambda that receives the fit and the affected properties. Every source
 * is a val created once, when the object is first accessed.
 */
package ixlavik.ui.fiteditor.effects

import eve.data.EveData
import eve.data.asDistance
import eve.data.asPercentage
import eve.data.asPercentageWithPrecisionAtMost
import eve.data.asSpeed
import eve.data.typeid.isArmorCommandBurst
import eve.data.typeid.isDataMiner
import eve.data.typeid.isInformationCommandBurst
import eve.data.typeid.isSalvager
import eve.data.typeid.isShieldCommandBurst
import eve.data.typeid.isSkirmishCommandBurst
import eve.data.typeid.isSmartbomb
import eve.data.types.ModuleType
import ixlavik.IxlavikContext
import ixlavik.fitting.items.Charge
import ixlavik.fitting.items.Module

/**
 * Helpers to access fit properties relevant to implants.
 */
internal object ImplantEffectSources {

    /**
     * The trailing lambda is the module filter: a module counts only if its type requires the
     * propulsion jamming skill. The sensor linking, target painting and weapon disruption sources
     * below follow the same pattern with their own skills.
     */
    val PROPULSION_JAMMING_CAPACITOR_NEED = CommonEffectSources.filteredCapacitorNeed("capacitor need of propulsion jamming modules", "No propulsion jamming modules fitted") {
        it.isSkillRequired(itemTypeIds.propulsionJammingSkill)
    }

    val SENSOR_LINKING_CAPACITOR_NEED = CommonEffectSources.filteredCapacitorNeed("capacitor need of sensor linking modules", "No sensor linking modules fitted") {
        it.isSkillRequired(itemTypeIds.sensorLinkingSkill)
    }

    val TARGET_PAINTING_CAPACITOR_NEED = CommonEffectSources.filteredCapacitorNeed("capacitor need of target painting modules", "No target painting modules fitted") {
        it.isSkillRequired(itemTypeIds.targetPaintingSkill)
    }

    val WEAPON_DISRUPTION_CAPACITOR_NEED = CommonEffectSources.filteredCapacitorNeed("capacitor need of weapon disruption modules", "No weapon disruption modules fitted") {
        it.isSkillRequired(itemTypeIds.weaponDisruptionSkill)
    }

    /**
     * Unlike the other capacitor and cpu sources, this one passes no filter, so which modules are
     * read is left to cpuNeed.
     */
    val ENERGY_GRID_UPGRADES_CPU_NEED = CommonEffectSources.cpuNeed("cpu need of energy grid upgrades modules", "No energy grid upgrades modules fitted")

    /**
     * Smartbombs are picked by module type, through isSmartbomb, rather than by a required skill.
     */
    val SMARTBOMB_DURATION = CommonEffectSources.filteredModuleDuration("smartbomb duration", absentMessage = "No smartbombs fitted") {
        it.isSmartbomb()
    }

    /**
     * Turret damage sources pass only a description and no absent message; the nine of them differ
     * only in that text.
     */
    val SMALL_PROJECTILE_WEAPONS_DAMAGE = CommonEffectSources.turretDamage("small projectile weapon")

    val SMALL_ENERGY_WEAPONS_DAMAGE = CommonEffectSources.turretDamage("small energy weapon")

    val SMALL_HYBRID_WEAPONS_DAMAGE = CommonEffectSources.turretDamage("small hybrid weapon")

    val MEDIUM_PROJECTILE_WEAPONS_DAMAGE = CommonEffectSources.turretDamage("medium projectile weapon")

    val MEDIUM_ENERGY_WEAPONS_DAMAGE = CommonEffectSources.turretDamage("medium energy weapon")

    val MEDIUM_HYBRID_WEAPONS_DAMAGE = CommonEffectSources.turretDamage("medium hybrid weapon")

    val LARGE_PROJECTILE_WEAPONS_DAMAGE = CommonEffectSources.turretDamage("large projectile weapon")

    val LARGE_ENERGY_WEAPONS_DAMAGE = CommonEffectSources.turretDamage("large energy weapon")

    val LARGE_HYBRID_WEAPONS_DAMAGE = CommonEffectSources.turretDamage("large hybrid weapon")

    /**
     * Missile damage sources pass both a volley-damage description and the message shown when no
     * matching launchers are fitted.
     */
    val XL_TORPEDO_DAMAGE = CommonEffectSources.missileDamage("XL torpedo volley damage", "No XL torpedoes fitted")

    val CRUISE_MISSILE_DAMAGE = CommonEffectSources.missileDamage("cruise missile volley damage", "No cruise missiles fitted")

    val TORPEDO_DAMAGE = CommonEffectSources.missileDamage("torpedo volley damage", "No torpedoes fitted")

    val HEAVY_ASSAULT_MISSILE_DAMAGE = CommonEffectSources.missileDamage("heavy assault missile volley damage", "No heavy assault missiles fitted")

    val HEAVY_MISSILE_DAMAGE = CommonEffectSources.missileDamage("heavy missile volley damage", "No heavy missiles fitted")

    val LIGHT_MISSILE_DAMAGE = CommonEffectSources.missileDamage("light missile volley damage", "No light missiles fitted")

    val ROCKET_DAMAGE = CommonEffectSources.missileDamage("rocket volley damage", "No rockets fitted")

    /**
     * The lookup takes whichever charge has its missileVelocity among the affected properties, so
     * selection depends on the implant's effect and not on the charge type. withSign is passed
     * through to asSpeed unchanged.
     */
    val DEFENDER_MISSILE_VELOCITY = AppliedEffectSource.fromOptionalProperty({ fit, affectedProperties ->
        CommonEffectSources.anyAffectedChargeProperty(fit, affectedProperties, Charge::missileVelocity)
    }, description = "defender missile velocity", valueToText = { value, withSign -> asSpeed(value, withSign = withSign) }, absentMessage = "No defender missiles fitted")

    /**
     * Same charge lookup as above, reading missileExplosionRadius and formatting the value as a
     * distance.
     */
    val AUTO_TARGETING_MISSILES_EXPLOSION_RADIUS = AppliedEffectSource.fromOptionalProperty({ fit, affectedProperties ->
        CommonEffectSources.anyAffectedChargeProperty(fit, affectedProperties, Charge::missileExplosionRadius)
    }, description = "auto-targeting missile explosion radius", valueToText = { value, withSign -> asDistance(value, withSign = withSign) }, absentMessage = "No auto-targeting missiles fitted")

    /**
     * Propulsion modules are picked by whether their speed factor bonus is affected, and the value
     * is formatted as a percentage.
     */
    val PROPMOD_SPEED_FACTOR_BONUS = AppliedEffectSource.fromOptionalProperty({ fit, affectedProperties ->
        CommonEffectSources.anyAffectedModuleProperty(fit, affectedProperties, Module::speedFactorBonus)
    }, description = "propulsion module speed factor", valueToText = { value, withSign -> asPercentageWithPrecisionAtMost(value, 1, withSign) }, absentMessage = "No propulsion modules fitted")

    /**
     * The duration and capacitor need sources for afterburners share one filter: the module type
     * requires the afterburner skill.
     */
    val AFTERBURNER_DURATION = CommonEffectSources.filteredModuleDuration("afterburner duration", absentMessage = "No afterburner fitted") {
        it.isSkillRequired(itemTypeIds.afterburnerSkill)
    }

    val AFTERBURNER_CAPACITOR_NEED = CommonEffectSources.filteredCapacitorNeed("capacitor need of afterburners", "No afterburner fitted") {
        it.isSkillRequired(itemTypeIds.afterburnerSkill)
    }

    /**
     * Salvagers and data/relic analyzers are picked by type checks on the module type, not by
     * skill.
     */
    val SALVAGER_CYCLE_DURATION = CommonEffectSources.filteredModuleDuration("cycle time of salvagers", absentMessage = "No salvagers fitted") {
        it.isSalvager()
    }

    val DATA_AND_RELIC_ANALYZER_CYCLE_DURATION = CommonEffectSources.filteredModuleDuration("cycle time of data/relic analyzers", absentMessage = "No data/relic analyzers fitted") {
        it.isDataMiner()
    }

    /**
     * This uses the same data-miner filter as the cycle time source above, but reads the analyzers'
     * virus coherence.
     */
    val DATA_AND_RELIC_ANALYZER_VIRUS_COHERENCE = CommonEffectSources.filteredModuleProperty("data/relic analyzer virus coherence", absentMessage = "No data/relic analyzers fitted", Module::virusCoherence) {
        it.isDataMiner()
    }

    /**
     * Either skill is enough, so both the regular and the capital variants of the module count.
     */
    val SHIELD_EMISSION_CAPACITOR_NEED = CommonEffectSources.filteredCapacitorNeed("capacitor need of remote shield boosters", "No remote shield boosters fitted") {
        it.isSkillRequired(itemTypeIds.shieldEmissionSystemsSkill) || it.isSkillRequired(itemTypeIds.capitalShieldEmissionSystemsSkill)
    }

    /**
     * Each mindlink source differs only in its name and in the command burst type check passed to
     * mindlinkBonus.
     */
    val MINDLINK_SHIELD_BONUS = mindlinkBonus("shield") {
        it.isShieldCommandBurst()
    }

    val MINDLINK_ARMOR_BONUS = mindlinkBonus("armor") {
        it.isArmorCommandBurst()
    }

    val MINDLINK_SKIRMISH_BONUS = mindlinkBonus("skirmish") {
        it.isSkirmishCommandBurst()
    }

    val MINDLINK_INFORMATION_BONUS = mindlinkBonus("information") {
        it.isInformationCommandBurst()
    }

    /**
     * For example, name "armor" gives the description "armor burst effect strength & duration" and
     * the absent message "No armor command bursts fitted". The value shown is read from
     * buffDuration of the affected module that passes moduleFilter, then formatted by asPercentage
     * with 1 as its second argument. moduleFilter runs with EveData as its receiver and the module
     * type as its argument.
     */
    private fun mindlinkBonus(name: String, moduleFilter: EveData.(ModuleType) -> Boolean) =
            AppliedEffectSource.fromOptionalProperty({ fit, affectedProperties ->
                CommonEffectSources.anyAffectedModuleProperty(fit, affectedProperties, moduleFilter, Module::buffDuration)
            }, description = "$name burst effect strength & duration", valueToText = { value, withSign -> asPercentage(value, 1, withSign) }, absentMessage = "No $name command bursts fitted")

    /**
     * attributes is fetched inside the lookup, so it is read from IxlavikContext.eveData each time
     * the lookup runs, not when the object is created.
     */
    val RIG_DRAWBACK = AppliedEffectSource.fromOptionalProperty({ fit, affectedProperties ->
        val attributes = IxlavikContext.eveData.attributes
        // Only modules whose type passes isRig are considered.
        CommonEffectSources.anyAffectedModuleProperty(fit, affectedProperties, { it.isRig() }) {
            // propertyOrNull allows for a rig that lacks the rig drawback attribute, so such a rig
            // yields no property here.
            it.propertyOrNull(attributes.rigDrawback)
        }
    }, description = "rig drawback", valueToText = { value, withSign -> asPercentageWithPrecisionAtMost(value, 1, withSign) }, absentMessage = "No affected rigs fitted")

}
