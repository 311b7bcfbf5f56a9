/*
 * Builds the catalogue of effect sources. Each source pairs a description and an optional absent
 * message with a finder. Given a fit and the properties an effect touches, the finder returns the
 * first touched property on the ship, a module, a loaded charge or a drone group. The private
 * builders differ only in where they look: filters over item types choose which modules or charges
 * qualify, and getters choose which of their properties counts. The sources are built once, when
 * the object is first used, and other objects build their own through the public builders.
 */
package ixlavik.ui.fiteditor.effects

import eve.data.Attribute
import eve.data.Attributes
import eve.data.EveData
import eve.data.EveItemType
import eve.data.SensorType
import eve.data.typeid.isEnergyNosferatu
import eve.data.typeid.isRemoteSensorDampener
import eve.data.typeid.isSalvager
import eve.data.typeid.isStasisWebifier
import eve.data.typeid.isWarpScrambler
import eve.data.types.ChargeType
import eve.data.types.ModuleType
import ixlavik.fitting.AttributeProperty
import ixlavik.fitting.Fit
import ixlavik.fitting.items.Charge
import ixlavik.fitting.items.DroneGroup
import ixlavik.fitting.items.FitItem
import ixlavik.fitting.items.Module

/**
 * A short alias for the attribute catalogue, used by the resistance and damage lists.
 */
private val attrs = Attributes

/**
 * The effects on a ship property (by EVE name), or on that of the first fitted module, charge or drone
 * of a kind; sources only list forms show need no absent message.
 */
internal object CommonEffectSources {

    val SHIELD_HP = ship("shield HP", "shieldCapacity")
    val ARMOR_HP = ship("armor HP", "armorHP")
    val CAPACITOR_CAPACITY = ship("capacitor capacity", "capacitorCapacity")
    val CAPACITOR_RECHARGE_TIME = ship("capacitor recharge time", "rechargeRate")
    val SIGNATURE_RADIUS = ship("signature radius", "signatureRadius")
    val MAX_VELOCITY = ship("max velocity", "maxVelocity")
    val INERTIA_MODIFIER = ship("inertia modifier", "agility")
    val SCAN_RESOLUTION = ship("scan resolution", "scanResolution")
    val TARGETING_RANGE = ship("targeting range", "maxTargetRange")
    val WARP_SPEED = ship("warp speed", "warpSpeedMultiplier")
    val DIRECTIONAL_SCANNER_RANGE = ship("directional scanner range", "maxDirectionalScanRange")
    /**
     * Takes one name per SensorType entry, and the first affected ship property with any of those
     * names is the one used.
     */
    val SENSOR_STRENGTH = ship("sensor strength", *SensorType.entries.map { "scan${it.displayName}Strength" }.toTypedArray())
    /**
     * A resistance source differs from a ship source only in passing sign -1.0 to
     * AppliedEffectSource.
     */
    val ENERGY_WARFARE_RESISTANCE = resistance("energy warfare resistance", "energyWarfareResistance")
    val WEAPON_DISRUPTION_RESISTANCE = resistance("weapon disruption resistance", "weaponDisruptionResistance")
    val STASIS_WEBIFIER_RESISTANCE = resistance("stasis webifier resistance", "stasisWebifierResistance")
    val SENSOR_DAMPENER_RESISTANCE = resistance("sensor dampener resistance", "sensorDampenerResistance")
    /**
     * Takes every damage type's resonance attribute for the layer, so an effect on any one of them
     * is found.
     */
    val MULTIPLE_SHIELD_RESISTANCES = resistance("shield resistances", *attrs.shieldResonance.names())
    val MULTIPLE_ARMOR_RESISTANCES = resistance("armor resistances", *attrs.armorResonance.names())
    val MULTIPLE_STRUCTURE_RESISTANCES = resistance("structure resistances", *attrs.structureResonance.names())

    /**
     * With no filter, every module is tried, and a module whose getter gives null is skipped.
     */
    val SHIELD_BOOST_AMOUNT = module("shield boost amount", "No shield boosters fitted") { it.shieldBoostAmount }
    val ARMOR_REPAIR_AMOUNT = module("armor repair amount", "No armor repairers fitted", getter = ArmorRepairAmountGetter)
    /**
     * Shield boosters and armor repairers both use activationDuration, so the attribute on each
     * type is what tells them apart.
     */
    val SHIELD_BOOSTER_DURATION = filteredModuleDuration("shield booster duration", "No shield boosters fitted", hasAttribute("shieldBonus"))
    val ARMOR_REPAIRER_DURATION = filteredModuleDuration("armor repairer duration", "No armor repairers fitted", hasAttribute("armorDamageAmount"))
    val TURRET_OPTIMAL_RANGE = module("turret optimal range", "No turrets fitted", isTurret) { it.optimalRange }
    val TURRET_FALLOFF = module("turret falloff", "No turrets fitted", isTurret) { it.falloffRange }
    /**
     * Unlike TURRET_OPTIMAL_RANGE, this source passes no isTurret filter, so any module's tracking
     * speed is tried.
     */
    val TURRET_TRACKING_SPEED = module("turret tracking speed", "No turrets fitted") { it.trackingSpeed }
    val TURRET_DAMAGE = module("turret damage", "No turrets fitted", isTurret) { it.damageMultiplier }
    val ENERGY_WEAPONS_DAMAGE = module("energy weapon damage", "No energy weapons fitted", inGroup("Energy Weapon")) { it.damageMultiplier }
    val ENERGY_WEAPONS_TRACKING_SPEED = module("energy weapon tracking speed", "No energy weapons fitted", inGroup("Energy Weapon")) { it.trackingSpeed }
    val HEAT_DAMAGE = module("module heat damage", "No overheatable modules fitted", getter = HeatDamageGetter)
    val AFTERBURNER_SPEED_FACTOR_BONUS = module("afterburner speed boost", "No afterburners fitted", isAfterburner, AfterburnerSpeedFactorBonusGetter)
    val AFTERBURNER_CAPACITOR_NEED = filteredCapacitorNeed("afterburner capacitor need", null, isAfterburner)
    val MICROWARPDRIVE_CAPACITOR_NEED = filteredCapacitorNeed("microwarpdrive capacitor need", null, isMicrowarpdrive)
    val MICROWARPDRIVE_OVERLOAD_BONUS = module("microwarpdrive overload bonus", null, isMicrowarpdrive, attribute("overloadSpeedFactorBonus"))
    val WARP_SCRAMBLER_RANGE = module("warp scrambler range", null, { isWarpScrambler(it) }) { it.optimalRange }
    val WARP_SCRAMBLER_OVERLOAD_BONUS = module("warp scrambler overload bonus", null, { isWarpScrambler(it) }, attribute("overloadRangeBonus"))
    val STASIS_WEBIFIER_RANGE = module("stasis webifier range", null, { isStasisWebifier(it) }) { it.optimalRange }
    val REMOTE_SENSOR_DAMPENER_OPTIMAL_RANGE = module("sensor dampener optimal range", null, { isRemoteSensorDampener(it) }) { it.optimalRange }
    val REMOTE_SENSOR_DAMPENER_FALLOFF = module("sensor dampener falloff", null, { isRemoteSensorDampener(it) }) { it.falloffRange }
    val NOSFERATU_DURATION = filteredModuleDuration("energy nosferatu duration", null) { isEnergyNosferatu(it) }
    val SALVAGER_DURATION_BONUS = filteredModuleDuration("salvager duration", null) { it.isSalvager() }
    val SALVAGER_ACCESS_DIFFICULTY_BONUS = module("salvager access chance", null, getter = attribute("accessDifficultyBonus"))
    val DATA_ANALYSER_VIRUS_STRENGTH = module("data analyzer virus strength", null, getter = DataAnalyserVirusStrengthGetter)
    val DATA_ANALYZER_VIRUS_COHERENCE = module("data analyzer virus coherence", null) { it.virusCoherence }
    val MINING_AMOUNT = module("mining amount", "No mining modules fitted", getter = MiningAmountGetter)
    val MINING_LASER_OPTIMAL_RANGE = module("mining laser optimal range", "No mining modules fitted", isMiningModule) { it.optimalRange }
    val MINING_CRIT_CHANCE = module("mining critical success chance", null, getter = MiningCritChanceGetter)
    val MINING_RESIDUE_PROBABILITY = module("mining residue probability", null, getter = MiningResidueProbabilityGetter)
    val MAX_COMMAND_BURSTS_ACTIVE = module("max active command bursts", null, getter = MaxCommandBurstsActiveGetter)
    val MAX_COMMAND_BURSTS_ONLINE = module("max online command bursts", null, getter = MaxCommandBurstsOnlineGetter)

    val MISSILE_VELOCITY = charge("missile velocity", "No missiles fitted", isMissile, MissileVelocityGetter)
    val MISSILE_FLIGHT_TIME = charge("missile flight time", "No missiles fitted", isMissile, MissileFlightTimeGetter)
    val MISSILE_EXPLOSION_RADIUS = charge("missile explosion radius", "No missiles fitted", getter = MissileExplosionRadiusGetter)
    val MISSILE_EXPLOSION_VELOCITY = charge("missile explosion velocity", "No missiles fitted", getter = MissileExplosionVelocityGetter)
    val SCAN_PROBE_STRENGTH_BONUS = charge("scan probe strength", "No scanner probes fitted", getter = attribute("baseSensorStrength"))
    /**
     * An alias: both names refer to the same source object.
     */
    val SCAN_SENSOR_STRENGTH_EFFECT = SCAN_PROBE_STRENGTH_BONUS
    val SCAN_DEVIATION_EFFECT = charge("scan probe deviation", "No scanner probes fitted", getter = attribute("baseMaxScanDeviation"))
    /**
     * Keeps only charges whose type has baseSensorStrength, and reads scan time through its own
     * getter.
     */
    val SCAN_TIME_EFFECT = charge("scan probe scan time", "No scanner probes fitted", hasAttribute("baseSensorStrength"), ProbeScanTimeEffectGetter)

    /**
     * Drone sources search the drone groups in fit order.
     */
    val DRONE_DAMAGE_MULTIPLIER = drone("drone damage", DroneDamageMultiplierGetter)
    val DRONE_SPEED = drone("drone speed", DroneSpeedGetter)
    val DRONE_OPTIMAL_RANGE = drone("drone optimal range") { it.optimalRange }
    val DRONE_FALLOFF_RANGE = drone("drone falloff") { it.falloffRange }
    val DRONE_TRACKING_SPEED = drone("drone tracking speed") { it.trackingSpeed }
    val DRONE_DURABILITY = drone("drone structure HP") { it.propertyOrNull(attrs.structureHp) }
    val DRONE_MINING_YIELD = drone("drone mining yield", DroneMiningYieldGetter)
    val DRONE_ICE_HARVESTING_DURATION = drone("drone ice harvesting duration", DroneIceHarvestingDurationGetter)
    val DRONE_WEB_FACTOR = drone("drone webifier strength", DroneWebFactorGetter)

    /**
     * Public builders, used to define sources outside this object, such as in
     * BoosterEffectSources.
     */
    fun filteredCapacitorNeed(description: String, absentMessage: String?, filter: EveData.(ModuleType) -> Boolean) =
        module(description, absentMessage, filter) { it.capacitorNeed }

    fun cpuNeed(description: String, absentMessage: String?) = module(description, absentMessage) { it.cpuNeed }

    fun filteredModuleProperty(description: String, absentMessage: String?, getter: (Module) -> AttributeProperty<*>?, filter: EveData.(ModuleType) -> Boolean) =
        module(description, absentMessage, filter, getter)

    fun filteredModuleDuration(description: String, absentMessage: String?, filter: EveData.(ModuleType) -> Boolean) =
        module(description, absentMessage, filter) { it.activationDuration }

    /**
     * "small projectile weapon": the damage of the turrets that need the skill "Small Projectile Turret".
     */
    fun turretDamage(description: String) =
        module("$description damage", null, requiresSkill(titleCase(description.replace("weapon", "turret")))) { it.damageMultiplier }

    /**
     * "heavy missile volley damage": the damage of the charges of group "Heavy Missile".
     */
    fun missileDamage(description: String, absentMessage: String?) =
        chargeDamage(description, absentMessage, inGroup(titleCase(description.removeSuffix(" volley damage"))))

    /**
     * Read on the missile's first damage type (all get the same effects).
     */
    fun chargeDamage(description: String, absentMessage: String?, filter: EveData.(ChargeType) -> Boolean = { true }) =
        charge(description, absentMessage, filter) { charge -> damageAttributes.firstNotNullOfOrNull(charge::propertyOrNull) }

    /**
     * The overload without a module filter; both overloads give null when no module's property is
     * among the affected ones.
     */
    fun anyAffectedModuleProperty(fit: Fit, affectedProperties: Collection<AttributeProperty<*>>, getter: (Module) -> AttributeProperty<*>?) =
        anyAffectedModuleProperty(fit, affectedProperties, { true }, getter)

    /**
     * Filters modules by type, with the fit's data as receiver, and keeps fit order, so among two
     * matching modules the first fitted one with an affected property wins.
     */
    fun anyAffectedModuleProperty(
        fit: Fit,
        affectedProperties: Collection<AttributeProperty<*>>,
        moduleFilter: EveData.(ModuleType) -> Boolean,
        getter: (Module) -> AttributeProperty<*>?
    ) = fit.modules.all.filter { fit.eveData.moduleFilter(it.type) }.firstAffected(affectedProperties, getter)

    fun anyAffectedChargeProperty(fit: Fit, affectedProperties: Collection<AttributeProperty<*>>, getter: (Charge) -> AttributeProperty<*>?) =
        anyAffectedChargeProperty(fit, affectedProperties, { true }, getter)

    /**
     * Charges are taken from the fit's modules, so only loaded charges count.
     */
    private fun anyAffectedChargeProperty(
        fit: Fit,
        affectedProperties: Collection<AttributeProperty<*>>,
        chargeFilter: EveData.(ChargeType) -> Boolean,
        getter: (Charge) -> AttributeProperty<*>?
    ) = fit.modules.all.mapNotNull { it.charge }.filter { fit.eveData.chargeFilter(it.type) }.firstAffected(affectedProperties, getter)

    /**
     * A property counts only if it is a member of the affected collection: if only the second of
     * two turrets has its optimal range affected, the second turret's property is returned.
     */
    private fun <T> List<T>.firstAffected(affected: Collection<AttributeProperty<*>>, getter: (T) -> AttributeProperty<*>?) =
        firstNotNullOfOrNull { item -> getter(item)?.takeIf { it in affected } }

    /**
     * Matches only properties of the ship item whose attribute name is in names, taking the first
     * such property in the affected collection's order.
     */
    private fun ship(description: String, vararg names: String, sign: Double = 1.0) =
        AppliedEffectSource(description, null, { fit, affected -> affected.firstOrNull { it.item == fit.ship && it.attribute.name in names } }, sign = sign)

    private fun resistance(description: String, vararg names: String) = ship(description, *names, sign = -1.0)

    private fun module(description: String, absentMessage: String?, filter: EveData.(ModuleType) -> Boolean = { true }, getter: (Module) -> AttributeProperty<*>?) =
        AppliedEffectSource(description, absentMessage, { fit, affected -> anyAffectedModuleProperty(fit, affected, filter, getter) })

    private fun charge(description: String, absentMessage: String?, filter: EveData.(ChargeType) -> Boolean = { true }, getter: (Charge) -> AttributeProperty<*>?) =
        AppliedEffectSource(description, absentMessage, { fit, affected -> anyAffectedChargeProperty(fit, affected, filter, getter) })

    /**
     * Drone sources always pass null as the absent message.
     */
    private fun drone(description: String, getter: (DroneGroup) -> AttributeProperty<*>?) =
        AppliedEffectSource(description, null, { fit, affected -> fit.drones.firstAffected(affected, getter) })
}

/**
 * Listed as EM, thermal, kinetic, explosive; chargeDamage takes the first of these that a charge
 * has.
 */
private val damageAttributes = listOf(attrs.emDamage, attrs.thermalDamage, attrs.kineticDamage, attrs.explosiveDamage)

/**
 * Turns a resonance map's attribute names into an array to spread into resistance's vararg.
 */
private fun Map<*, Attribute>.names() = values.map { it.name }.toTypedArray()

/**
 * Builds a getter that reads the named attribute through propertyOrNull, so it works for modules
 * and charges alike.
 */
private fun attribute(name: String) = { item: FitItem -> item.propertyOrNull(Attribute(name)) }

/**
 * Capitalizes the first letter of each space-separated word: "small projectile turret" becomes
 * "Small Projectile Turret".
 */
private fun titleCase(text: String) = text.split(' ').joinToString(" ") { it.replaceFirstChar(Char::uppercase) }

/**
 * Checks the item type's own attribute values, not fitted values, so the result does not depend on
 * anything else in the fit.
 */
private fun hasAttribute(name: String): EveData.(EveItemType) -> Boolean = { it.attributeValueOrNull(Attribute(name)) != null }

private fun inGroup(name: String): EveData.(EveItemType) -> Boolean = { it.group.name == name }

/**
 * Gives false when no type of that name exists in the data, so the filter then matches nothing.
 */
private fun requiresSkill(name: String): EveData.(EveItemType) -> Boolean = { type -> typeOrNull(name)?.let { type.isSkillRequired(it.itemId) } == true }

/**
 * Kinds are told apart by attribute: a type with trackingSpeed counts as a turret, and one with
 * aoeCloudSize as a missile.
 */
private val isTurret = hasAttribute("trackingSpeed")
private val isMissile = hasAttribute("aoeCloudSize")
internal val isMiningModule = hasAttribute("miningAmount")
/**
 * Microwarpdrives are picked by the skill they require by name, afterburners by the afterburner
 * skill's id.
 */
private val isMicrowarpdrive = requiresSkill("High Speed Maneuvering")
private val isAfterburner: EveData.(EveItemType) -> Boolean = { it.isSkillRequired(itemTypeIds.afterburnerSkill) }
