package ixlavik.ui.fiteditor.effects

import eve.data.Attribute
import eve.data.Attributes
import eve.data.EveData
import eve.data.EveItemType
import eve.data.SensorType
import eve.data.asDistance
import eve.data.asSpeed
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
import ixlavik.fitting.items.Module

private val attrs = Attributes()

/**
 * The effect sources that several kinds of items share. Each one reads one property of the ship, or
 * of the first fitted module, charge or drone (of the kind its filter names) whose property the item
 * affects, and shows what the item applies to it: percent effects as a signed percentage, ADD effects
 * in the property's unit. Ship attributes are named by their EVE names.
 */
internal object CommonEffectSources {

    val SHIELD_HP = ship("shield HP", "shieldCapacity", addText = ::hp)
    val ARMOR_HP = ship("armor HP", "armorHP", addText = ::hp)
    val CAPACITOR_CAPACITY = ship("capacitor capacity", "capacitorCapacity", addText = ::gj)
    val CAPACITOR_RECHARGE_TIME = ship("capacitor recharge time", "rechargeRate", addText = ::seconds)
    val SIGNATURE_RADIUS = ship("signature radius", "signatureRadius", addText = ::distance)
    val MAX_VELOCITY = ship("max velocity", "maxVelocity", addText = ::speed)
    val INERTIA_MODIFIER = ship("inertia modifier", "agility")
    val SCAN_RESOLUTION = ship("scan resolution", "scanResolution")
    val TARGETING_RANGE = ship("targeting range", "maxTargetRange", addText = ::distance)
    val WARP_SPEED = ship("warp speed", "warpSpeedMultiplier")
    val DIRECTIONAL_SCANNER_RANGE = ship("directional scanner range", "maxDirectionalScanRange", addText = ::distance)
    val SENSOR_STRENGTH = ship("sensor strength", *SensorType.entries.map { "scan${it.displayName}Strength" }.toTypedArray())
    val ENERGY_WARFARE_RESISTANCE = resistance("energy warfare resistance", listOf("energyWarfareResistance"))
    val WEAPON_DISRUPTION_RESISTANCE = resistance("weapon disruption resistance", listOf("weaponDisruptionResistance"))
    val STASIS_WEBIFIER_RESISTANCE = resistance("stasis webifier resistance", listOf("stasisWebifierResistance"))
    val SENSOR_DAMPENER_RESISTANCE = resistance("sensor dampener resistance", listOf("sensorDampenerResistance"))
    val MULTIPLE_SHIELD_RESISTANCES = resistance("shield resistances", attrs.shieldResonance.values.map { it.name })
    val MULTIPLE_ARMOR_RESISTANCES = resistance("armor resistances", attrs.armorResonance.values.map { it.name })
    val MULTIPLE_STRUCTURE_RESISTANCES = resistance("structure resistances", attrs.structureResonance.values.map { it.name })

    val SHIELD_BOOST_AMOUNT = module("shield boost amount", "No shield boosters fitted", addText = ::hp) { it.shieldBoostAmount }
    val ARMOR_REPAIR_AMOUNT = module("armor repair amount", "No armor repairers fitted", addText = ::hp, getter = ArmorRepairAmountGetter)
    val SHIELD_BOOSTER_DURATION = filteredModuleDuration("shield booster duration", "No shield boosters fitted", hasAttribute("shieldBonus"))
    val ARMOR_REPAIRER_DURATION = filteredModuleDuration("armor repairer duration", "No armor repairers fitted", hasAttribute("armorDamageAmount"))
    val TURRET_OPTIMAL_RANGE = module("turret optimal range", "No turrets fitted", isTurret, ::distance) { it.optimalRange }
    val TURRET_FALLOFF = module("turret falloff", "No turrets fitted", isTurret, ::distance) { it.falloffRange }
    val TURRET_TRACKING_SPEED = module("turret tracking speed", "No turrets fitted", isTurret) { it.trackingSpeed }
    val TURRET_DAMAGE = module("turret damage", "No turrets fitted", isTurret) { it.damageMultiplier }
    val ENERGY_WEAPONS_DAMAGE = module("energy weapon damage", "No energy weapons fitted", inGroup("Energy Weapon")) { it.damageMultiplier }
    val ENERGY_WEAPONS_TRACKING_SPEED = module("energy weapon tracking speed", "No energy weapons fitted", inGroup("Energy Weapon")) { it.trackingSpeed }
    val HEAT_DAMAGE = module("module heat damage", "No overheatable modules fitted", getter = HeatDamageGetter)
    val AFTERBURNER_SPEED_FACTOR_BONUS = module("afterburner speed boost", "No afterburners fitted", isAfterburner, getter = AfterburnerSpeedFactorBonusGetter)
    val AFTERBURNER_CAPACITOR_NEED = filteredCapacitorNeed("afterburner capacitor need", "No afterburners fitted", isAfterburner)
    val MICROWARPDRIVE_CAPACITOR_NEED = filteredCapacitorNeed("microwarpdrive capacitor need", "No microwarpdrives fitted", isMicrowarpdrive)
    val MICROWARPDRIVE_OVERLOAD_BONUS = module("microwarpdrive overload bonus", "No microwarpdrives fitted", isMicrowarpdrive) { it.propertyOrNull(Attribute("overloadSpeedFactorBonus")) }
    val WARP_SCRAMBLER_RANGE = module("warp scrambler range", "No warp scramblers fitted", { isWarpScrambler(it) }, ::distance) { it.optimalRange }
    val WARP_SCRAMBLER_OVERLOAD_BONUS = module("warp scrambler overload bonus", "No warp scramblers fitted", { isWarpScrambler(it) }) { it.propertyOrNull(Attribute("overloadRangeBonus")) }
    val STASIS_WEBIFIER_RANGE = module("stasis webifier range", "No stasis webifiers fitted", { isStasisWebifier(it) }, ::distance) { it.optimalRange }
    val REMOTE_SENSOR_DAMPENER_OPTIMAL_RANGE = module("sensor dampener optimal range", "No sensor dampeners fitted", { isRemoteSensorDampener(it) }, ::distance) { it.optimalRange }
    val REMOTE_SENSOR_DAMPENER_FALLOFF = module("sensor dampener falloff", "No sensor dampeners fitted", { isRemoteSensorDampener(it) }, ::distance) { it.falloffRange }
    val NOSFERATU_DURATION = filteredModuleDuration("energy nosferatu duration", "No energy nosferatus fitted") { isEnergyNosferatu(it) }
    val SALVAGER_DURATION_BONUS = filteredModuleDuration("salvager duration", "No salvagers fitted") { it.isSalvager() }
    val SALVAGER_ACCESS_DIFFICULTY_BONUS = module("salvager access chance", "No salvagers fitted", addText = ::fraction) { it.propertyOrNull(Attribute("accessDifficultyBonus")) }
    val DATA_ANALYSER_VIRUS_STRENGTH = module("data analyzer virus strength", "No data analyzers fitted", getter = DataAnalyserVirusStrengthGetter)
    val DATA_ANALYZER_VIRUS_COHERENCE = module("data analyzer virus coherence", "No data analyzers fitted") { it.virusCoherence }
    val MINING_AMOUNT = module("mining amount", "No mining modules fitted", getter = MiningAmountGetter)
    val MINING_LASER_OPTIMAL_RANGE = module("mining laser optimal range", "No mining modules fitted", isMiner, ::distance) { it.optimalRange }
    val MINING_CRIT_CHANCE = module("mining critical success chance", "No mining modules fitted", addText = ::fraction, getter = MiningCritChanceGetter)
    val MINING_RESIDUE_PROBABILITY = module("mining residue probability", "No mining modules fitted", addText = ::fraction, getter = MiningResidueProbabilityGetter)
    val MAX_COMMAND_BURSTS_ACTIVE = module("max active command bursts", "No command bursts fitted", getter = MaxCommandBurstsActiveGetter)
    val MAX_COMMAND_BURSTS_ONLINE = module("max online command bursts", "No command bursts fitted", getter = MaxCommandBurstsOnlineGetter)

    val MISSILE_VELOCITY = charge("missile velocity", "No missiles fitted", isMissile, ::speed, MissileVelocityGetter)
    val MISSILE_FLIGHT_TIME = charge("missile flight time", "No missiles fitted", isMissile, ::seconds, MissileFlightTimeGetter)
    val MISSILE_EXPLOSION_RADIUS = charge("missile explosion radius", "No missiles fitted", isMissile, ::distance, MissileExplosionRadiusGetter)
    val MISSILE_EXPLOSION_VELOCITY = charge("missile explosion velocity", "No missiles fitted", isMissile, ::speed, MissileExplosionVelocityGetter)
    val SCAN_PROBE_STRENGTH_BONUS = charge("scan probe strength", "No scanner probes fitted", isProbe) { it.propertyOrNull(Attribute("baseSensorStrength")) }
    val SCAN_SENSOR_STRENGTH_EFFECT = charge("scan probe sensor strength", "No scanner probes fitted", isProbe) { it.propertyOrNull(Attribute("baseSensorStrength")) }
    val SCAN_DEVIATION_EFFECT = charge("scan probe deviation", "No scanner probes fitted", isProbe) { it.propertyOrNull(Attribute("baseMaxScanDeviation")) }
    val SCAN_TIME_EFFECT = charge("scan probe scan time", "No scanner probes fitted", isProbe, ::seconds, ProbeScanTimeEffectGetter)

    val DRONE_DAMAGE_MULTIPLIER = drone("drone damage", getter = DroneDamageMultiplierGetter)
    val DRONE_SPEED = drone("drone speed", ::speed, DroneSpeedGetter)
    val DRONE_OPTIMAL_RANGE = drone("drone optimal range", ::distance) { it.optimalRange }
    val DRONE_FALLOFF_RANGE = drone("drone falloff", ::distance) { it.falloffRange }
    val DRONE_TRACKING_SPEED = drone("drone tracking speed") { it.trackingSpeed }
    val DRONE_DURABILITY = drone("drone structure HP", ::hp) { it.propertyOrNull(attrs.structureHp) }
    val DRONE_MINING_YIELD = drone("drone mining yield", getter = DroneMiningYieldGetter)
    val DRONE_ICE_HARVESTING_DURATION = drone("drone ice harvesting duration", ::seconds, DroneIceHarvestingDurationGetter)
    val DRONE_WEB_FACTOR = drone("drone webifier strength", getter = DroneWebFactorGetter)

    fun filteredCapacitorNeed(description: String, absentMessage: String?, filter: EveData.(ModuleType) -> Boolean) =
        module(description, absentMessage, filter, ::gj) { it.capacitorNeed }

    fun cpuNeed(description: String, absentMessage: String?) = module(description, absentMessage, addText = ::tf) { it.cpuNeed }

    fun filteredModuleProperty(
        description: String,
        absentMessage: String?,
        getter: (Module) -> AttributeProperty<*>?,
        filter: EveData.(ModuleType) -> Boolean
    ) = module(description, absentMessage, filter, getter = getter)

    fun filteredModuleDuration(description: String, absentMessage: String? = null, filter: EveData.(ModuleType) -> Boolean) =
        module(description, absentMessage, filter, ::seconds) { it.activationDuration }

    /**
     * The damage of the turrets that require the skill the description names: "small projectile
     * weapon" is the damage of the turrets requiring "Small Projectile Turret".
     */
    fun turretDamage(description: String) =
        module("$description damage", null, requiresSkill(titleCase(description.replace("weapon", "turret")))) { it.damageMultiplier }

    /**
     * The damage of the missiles of the group the description names: "heavy missile volley damage"
     * is the damage of the charges of group "Heavy Missile".
     */
    fun missileDamage(description: String, absentMessage: String?) =
        chargeDamage(description, absentMessage, inGroup(titleCase(description.removeSuffix(" volley damage"))))

    /**
     * The damage of any missile: its main damage type (the others get the same effects).
     */
    fun chargeDamage(description: String, absentMessage: String?, filter: EveData.(ChargeType) -> Boolean = { true }) =
        charge(description, absentMessage, filter) { charge ->
            listOf(attrs.emDamage, attrs.thermalDamage, attrs.kineticDamage, attrs.explosiveDamage)
                .mapNotNull { charge.propertyOrNull(it) }.maxByOrNull { it.baseValue }
        }

    fun anyAffectedModuleProperty(
        fit: Fit,
        affectedProperties: Collection<AttributeProperty<*>>,
        getter: (Module) -> AttributeProperty<*>?
    ) = anyAffectedModuleProperty(fit, affectedProperties, { true }, getter)

    fun anyAffectedModuleProperty(
        fit: Fit,
        affectedProperties: Collection<AttributeProperty<*>>,
        moduleFilter: EveData.(ModuleType) -> Boolean,
        getter: (Module) -> AttributeProperty<*>?
    ) = fit.modules.all.filter { fit.eveData.moduleFilter(it.type) }.firstAffected(affectedProperties, getter)

    fun anyAffectedChargeProperty(
        fit: Fit,
        affectedProperties: Collection<AttributeProperty<*>>,
        getter: (Charge) -> AttributeProperty<*>?
    ) = fit.modules.all.mapNotNull { it.charge }.firstAffected(affectedProperties, getter)

    private fun <T> List<T>.firstAffected(affected: Collection<AttributeProperty<*>>, getter: (T) -> AttributeProperty<*>?) =
        firstNotNullOfOrNull { item -> getter(item)?.takeIf { it in affected } }

    private fun ship(description: String, vararg names: String, addText: (Double) -> String = ::number) =
        source(description, null, addText) { fit, affected ->
            names.firstNotNullOfOrNull { fit.ship.propertyOrNull(Attribute(it))?.takeIf { p -> p in affected } }
        }

    /**
     * A change of a resonance-like attribute (lower resists more), shown as the change of resistance.
     */
    private fun resistance(description: String, names: List<String>) =
        AppliedEffectSource(description, null, { fit, affected ->
            names.firstNotNullOfOrNull { fit.ship.propertyOrNull(Attribute(it))?.takeIf { p -> p in affected } }
        }) { effects, isCondensed -> effects.cumulativeMagnitude(true)?.let { (-it / 100).fractionText(isCondensed) } }

    private fun module(
        description: String,
        absentMessage: String?,
        filter: EveData.(ModuleType) -> Boolean = { true },
        addText: (Double) -> String = ::number,
        getter: (Module) -> AttributeProperty<*>?
    ) = source(description, absentMessage, addText) { fit, affected -> anyAffectedModuleProperty(fit, affected, filter, getter) }

    private fun charge(
        description: String,
        absentMessage: String?,
        filter: EveData.(ChargeType) -> Boolean,
        addText: (Double) -> String = ::number,
        getter: (Charge) -> AttributeProperty<*>?
    ) = source(description, absentMessage, addText) { fit, affected ->
        fit.modules.all.mapNotNull { it.charge }.filter { fit.eveData.filter(it.type) }.firstAffected(affected, getter)
    }

    private fun drone(description: String, addText: (Double) -> String = ::number, getter: (DroneGroup) -> AttributeProperty<*>?) =
        source(description, "No drones fitted", addText) { fit, affected -> fit.drones.firstAffected(affected, getter) }

    private fun source(
        description: String,
        absentMessage: String?,
        addText: (Double) -> String,
        getter: (Fit, Collection<AttributeProperty<*>>) -> AttributeProperty<*>?
    ) = AppliedEffectSource.fromOptionalProperty(getter, description, { value, _ -> addText(value) }, absentMessage)
}

private fun titleCase(text: String) = text.split(' ').joinToString(" ") { it.replaceFirstChar(Char::uppercase) }

private fun hasAttribute(name: String): EveData.(EveItemType) -> Boolean = { it.attributeValueOrNull(Attribute(name)) != null }

private fun inGroup(name: String): EveData.(EveItemType) -> Boolean = { it.group.name == name }

private fun requiresSkill(name: String): EveData.(EveItemType) -> Boolean =
    { type -> typeOrNull(name)?.let { type.isSkillRequired(it.itemId) } == true }

private val isTurret get() = hasAttribute("trackingSpeed")
private val isMiner get() = hasAttribute("miningAmount")
private val isMissile get() = hasAttribute("aoeCloudSize")
private val isProbe get() = hasAttribute("baseSensorStrength")
private val isMicrowarpdrive get() = requiresSkill("High Speed Maneuvering")
private val isAfterburner: EveData.(EveItemType) -> Boolean get() = { it.isSkillRequired(itemTypeIds.afterburnerSkill) }

private fun number(value: Double) = signedText(value, 1)
private fun hp(value: Double) = signedText(value, 0, " HP")
private fun gj(value: Double) = signedText(value, 1, " GJ")
private fun tf(value: Double) = signedText(value, 1, " tf")
private fun seconds(milliseconds: Double) = signedText(milliseconds / 1000, 1, " s")
private fun fraction(value: Double) = value.fractionText(false)
private fun distance(value: Double) = asDistance(value, withSign = true)
private fun speed(value: Double) = asSpeed(value, withSign = true)
