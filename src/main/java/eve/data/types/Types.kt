/*
 * Defines the EveItemType subclasses that EveData builds by group category. Each carries the extra
 * fields its category needs: the slot of a module, the slot number of an implant or booster, or
 * the ship name and kind of a subsystem or tactical mode.
 */
package eve.data.types

import eve.data.EveItemType
import eve.data.TypeInfo

class ShipType(info: TypeInfo) : EveItemType(info)

enum class ModuleSlotType { HIGH, MEDIUM, LOW, RIG }

class ModuleType(info: TypeInfo, val slotType: ModuleSlotType, val chargeGroups: List<String>) : EveItemType(info) {
    /**
     * RIG is the only slot type for which this returns true.
     */
    fun isRig() = slotType == ModuleSlotType.RIG
}

class ChargeType(info: TypeInfo) : EveItemType(info)

class DroneType(info: TypeInfo) : EveItemType(info)

class ImplantType(info: TypeInfo, val slot: Int) : EveItemType(info)

class BoosterType(info: TypeInfo, val slot: Int) : EveItemType(info)

class SubsystemType(info: TypeInfo, val shipName: String, val kind: Kind) : EveItemType(info) {
    enum class Kind { CORE, DEFENSIVE, OFFENSIVE, PROPULSION }
}

class TacticalModeType(info: TypeInfo, val shipName: String, val kind: Kind) : EveItemType(info) {
    enum class Kind { DEFENSE, PROPULSION, SHARPSHOOTER }
}

class EnvironmentType(info: TypeInfo) : EveItemType(info)

class SkillType(info: TypeInfo) : EveItemType(info)
