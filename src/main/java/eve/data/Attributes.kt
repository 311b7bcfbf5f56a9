/*
 * Defines Attribute as a value compared by name alone. It also collects the attributes the program
 * reads into one object, so callers refer to them by property instead of by string. Several
 * properties differ from the data name they wrap, and only the string matters when values are
 * looked up. The resonance maps build one attribute per DamageType from that type's attributeName.
 */
package eve.data

/**
 * An item attribute, known by its name in the EVE data; two attributes with the same name are the
 * same attribute.
 */
data class Attribute(val name: String)

/**
 * The attributes that the program reads by name.
 */
object Attributes {
    val cpu = Attribute("cpu")
    val power = Attribute("power")
    val cpuOutput = Attribute("cpuOutput")
    val powerOutput = Attribute("powerOutput")
    val maxRange = Attribute("maxRange")
    val falloff = Attribute("falloff")
    val duration = Attribute("duration")
    val capacitorNeed = Attribute("capacitorNeed")
    val damageMultiplier = Attribute("damageMultiplier")
    val trackingSpeed = Attribute("trackingSpeed")
    val speedFactor = Attribute("speedFactor")
    val speedBoostFactor = Attribute("speedBoostFactor")
    val shieldBonus = Attribute("shieldBonus")
    val armorDamageAmount = Attribute("armorDamageAmount")
    val virusStrength = Attribute("virusStrength")
    val virusCoherence = Attribute("virusCoherence")
    val heatDamage = Attribute("heatDamage")
    val maxGroupActive = Attribute("maxGroupActive")
    val maxGroupOnline = Attribute("maxGroupOnline")
    val miningAmount = Attribute("miningAmount")
    val miningCritChance = Attribute("miningCritChance")
    val miningResidueProbability = Attribute("miningResidueProbability")
    val buffDuration = Attribute("buffDuration")
    /**
     * Lookups use the string "drawback", not the property name.
     */
    val rigDrawback = Attribute("drawback")
    val maxVelocity = Attribute("maxVelocity")
    val explosionDelay = Attribute("explosionDelay")
    val aoeCloudSize = Attribute("aoeCloudSize")
    val aoeVelocity = Attribute("aoeVelocity")
    val emDamage = Attribute("emDamage")
    val thermalDamage = Attribute("thermalDamage")
    val kineticDamage = Attribute("kineticDamage")
    val explosiveDamage = Attribute("explosiveDamage")
    /**
     * EveData reads implantSlot and boosterSlot to get the slot number of every implant and
     * booster type.
     */
    val implantSlot = Attribute("implantness")
    val boosterSlot = Attribute("boosterness")
    val hiSlots = Attribute("hiSlots")
    val medSlots = Attribute("medSlots")
    val lowSlots = Attribute("lowSlots")
    val turretHardpoints = Attribute("turretSlotsLeft")
    val launcherHardpoints = Attribute("launcherSlotsLeft")
    val shieldCapacity = Attribute("shieldCapacity")
    val armorHp = Attribute("armorHP")
    /**
     * Structure hit points are stored under "hp", unlike shieldCapacity and armorHP.
     */
    val structureHp = Attribute("hp")

    /**
     * The resonance attribute (1 - resistance) of each damage type, for shield, armor and structure.
     */
    val shieldResonance = DamageType.entries.associateWith { Attribute("shield${it.attributeName}DamageResonance") }
    /**
     * For EM this gives armorEmDamageResonance. associateWith keeps the order of the entries, so
     * each map iterates EM, thermal, kinetic and then explosive.
     */
    val armorResonance = DamageType.entries.associateWith { Attribute("armor${it.attributeName}DamageResonance") }
    /**
     * Structure names start with the lowercased word, for example emDamageResonance or
     * thermalDamageResonance.
     */
    val structureResonance = DamageType.entries.associateWith { Attribute("${it.attributeName.lowercase()}DamageResonance") }
}
