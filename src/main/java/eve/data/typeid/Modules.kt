/*
 * Classifies module types by group name, by which attributes they carry, or by the charge groups
 * they load. Some tests are ModuleType extension functions with EveData wrappers, and others are
 * EveData-receiver lambdas built by inGroup. All of them compare exact, case-sensitive strings
 * against the loaded data.
 */
package eve.data.typeid

import eve.data.Attribute
import eve.data.EveData
import eve.data.SensorType
import eve.data.types.ModuleType

/**
 * The modules of the group of that name, called as `eveData.isX(type)`.
 */
private fun inGroup(name: String): EveData.(ModuleType) -> Boolean = { it.group.name == name }

/**
 * True when the module or its group stores the attribute, whatever the value, including 0.
 */
private fun ModuleType.has(attributeName: String) = attributeValueOrNull(Attribute(attributeName)) != null

/**
 * A command burst loading the charges of that kind ("Shield", "Armor", ...).
 */
private fun ModuleType.isCommandBurst(kind: String) = group.name == "Command Burst" && "$kind Command Burst Charges" in chargeGroups

/**
 * A command burst needs both the group and a charge group named after its kind, for example "Armor
 * Command Burst Charges".
 */
fun ModuleType.isArmorCommandBurst() = isCommandBurst("Armor")
fun ModuleType.isShieldCommandBurst() = isCommandBurst("Shield")
fun ModuleType.isSkirmishCommandBurst() = isCommandBurst("Skirmish")
fun ModuleType.isInformationCommandBurst() = isCommandBurst("Information")
/**
 * The EveData forms delegate to the ModuleType forms, so both call styles give the same answer.
 */
fun EveData.isArmorCommandBurst(type: ModuleType) = type.isArmorCommandBurst()
fun EveData.isShieldCommandBurst(type: ModuleType) = type.isShieldCommandBurst()
fun EveData.isSkirmishCommandBurst(type: ModuleType) = type.isSkirmishCommandBurst()
fun EveData.isInformationCommandBurst(type: ModuleType) = type.isInformationCommandBurst()

/**
 * Scramblers and disruptors share their group; only a scrambler blocks microwarpdrives (the
 * attribute is misspelled as in the game data).
 */
fun EveData.isWarpScrambler(type: ModuleType) = type.group.name == "Warp Scrambler" && type.has("activationBlockedStrenght")
/**
 * Both tests split the group on the same attribute, so every module in the group is exactly one of
 * the two.
 */
fun EveData.isWarpDisruptor(type: ModuleType) = type.group.name == "Warp Scrambler" && !type.has("activationBlockedStrenght")

/**
 * Tracking and guidance disruptors share their group; each has the bonus of what it disrupts.
 */
fun EveData.isTrackingDisruptor(type: ModuleType) = type.group.name == "Weapon Disruptor" && type.has("trackingSpeedBonus")
/**
 * A module of this group that has both bonus attributes matches both tests, and one with neither
 * matches neither.
 */
fun EveData.isGuidanceDisruptor(type: ModuleType) = type.group.name == "Weapon Disruptor" && type.has("missileVelocityBonus")

val isWarpDisruptionFieldGenerator = inGroup("Warp Disrupt Field Generator")
val isStasisWebifier = inGroup("Stasis Web")
val isStasisGrappler = inGroup("Stasis Grappler")
val isTargetPainter = inGroup("Target Painter")
val isRemoteSensorDampener = inGroup("Sensor Dampener")
val isEnergyNeutralizer = inGroup("Energy Neutralizer")
val isEnergyNosferatu = inGroup("Energy Nosferatu")
val isEcm = inGroup("ECM")
val isRemoteSensorBooster = inGroup("Remote Sensor Booster")
val isRemoteTrackingComputer = inGroup("Remote Tracking Computer")

/**
 * The one sensor type the ECM jams; null when it jams several (a multispectral ECM).
 */
fun EveData.ecmSensorType(type: ModuleType) =
    SensorType.entries.filter { type.has("scan${it.displayName}StrengthBonus") }.singleOrNull()

/**
 * Plain group-name checks that take no EveData receiver.
 */
fun ModuleType.isSmartbomb() = group.name == "Smart Bomb"
fun ModuleType.isSalvager() = group.name == "Salvager"

/**
 * Data and relic analyzers.
 */
fun ModuleType.isDataMiner() = group.name == "Data Miners"
