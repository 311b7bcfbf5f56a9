package eve.data.typeid

import eve.data.Attribute
import eve.data.EveData
import eve.data.SensorType
import eve.data.types.ModuleType

/*
 * Module kinds, known by their group in the data and, within a group shared by several kinds, by
 * what the module loads or by the attributes only that kind has.
 */

private fun ModuleType.isInGroup(name: String) = group.name == name

private fun ModuleType.has(attributeName: String) = attributeValueOrNull(Attribute(attributeName)) != null

/**
 * A command burst that loads the charges of the given kind ("Shield", "Armor", ...).
 */
private fun ModuleType.isCommandBurst(kind: String) =
    isInGroup("Command Burst") && "$kind Command Burst Charges" in chargeGroups

fun ModuleType.isArmorCommandBurst() = isCommandBurst("Armor")

fun ModuleType.isShieldCommandBurst() = isCommandBurst("Shield")

fun ModuleType.isSkirmishCommandBurst() = isCommandBurst("Skirmish")

fun ModuleType.isInformationCommandBurst() = isCommandBurst("Information")

fun EveData.isArmorCommandBurst(type: ModuleType) = type.isArmorCommandBurst()

fun EveData.isShieldCommandBurst(type: ModuleType) = type.isShieldCommandBurst()

fun EveData.isSkirmishCommandBurst(type: ModuleType) = type.isSkirmishCommandBurst()

fun EveData.isInformationCommandBurst(type: ModuleType) = type.isInformationCommandBurst()

/**
 * Scramblers and disruptors share their group; only a scrambler blocks microwarpdrives (the
 * attribute is spelled as in the game data).
 */
fun EveData.isWarpScrambler(type: ModuleType) = type.isInGroup("Warp Scrambler") && type.has("activationBlockedStrenght")

fun EveData.isWarpDisruptor(type: ModuleType) = type.isInGroup("Warp Scrambler") && !type.has("activationBlockedStrenght")

fun EveData.isWarpDisruptionFieldGenerator(type: ModuleType) = type.isInGroup("Warp Disrupt Field Generator")

fun EveData.isStasisWebifier(type: ModuleType) = type.isInGroup("Stasis Web")

fun EveData.isStasisGrappler(type: ModuleType) = type.isInGroup("Stasis Grappler")

fun EveData.isTargetPainter(type: ModuleType) = type.isInGroup("Target Painter")

fun EveData.isRemoteSensorDampener(type: ModuleType) = type.isInGroup("Sensor Dampener")

/**
 * Tracking and guidance disruptors share their group; each has the bonus attributes of what it
 * disrupts.
 */
fun EveData.isTrackingDisruptor(type: ModuleType) = type.isInGroup("Weapon Disruptor") && type.has("trackingSpeedBonus")

fun EveData.isGuidanceDisruptor(type: ModuleType) = type.isInGroup("Weapon Disruptor") && type.has("missileVelocityBonus")

fun EveData.isEnergyNeutralizer(type: ModuleType) = type.isInGroup("Energy Neutralizer")

fun EveData.isEnergyNosferatu(type: ModuleType) = type.isInGroup("Energy Nosferatu")

fun EveData.isEcm(type: ModuleType) = type.isInGroup("ECM")

/**
 * The one sensor type the ECM jams; null when it jams several (a multispectral ECM).
 */
fun EveData.ecmSensorType(type: ModuleType): SensorType? =
    SensorType.entries.filter { (type.attributeValueOrNull(Attribute("scan${it.displayName}StrengthBonus")) ?: 0.0) > 0 }
        .singleOrNull()

fun EveData.isRemoteSensorBooster(type: ModuleType) = type.isInGroup("Remote Sensor Booster")

fun EveData.isRemoteTrackingComputer(type: ModuleType) = type.isInGroup("Remote Tracking Computer")

fun ModuleType.isSmartbomb() = isInGroup("Smart Bomb")

fun ModuleType.isSalvager() = isInGroup("Salvager")

/**
 * Data and relic analyzers.
 */
fun ModuleType.isDataMiner() = isInGroup("Data Miners")

fun EveData.isSmartbomb(type: ModuleType) = type.isSmartbomb()

fun EveData.isSalvager(type: ModuleType) = type.isSalvager()

fun EveData.isDataMiner(type: ModuleType) = type.isDataMiner()
