package eve.data.types

import eve.data.Attribute
import eve.data.AttributeModifier
import eve.data.EveItemType
import eve.data.ItemGroup

/**
 * The constructor arguments every item type shares.
 */
class TypeInfo(
    val itemId: Int,
    val name: String,
    val group: ItemGroup,
    val attributeValues: Map<Attribute, Double>,
    val requiredSkillIds: Set<Int>,
    val modifiers: List<AttributeModifier>,
)

abstract class TypeBase(info: TypeInfo) : EveItemType(
    info.itemId, info.name, info.group, info.attributeValues, info.requiredSkillIds, info.modifiers
)

class ShipType(info: TypeInfo) : TypeBase(info)

enum class ModuleSlotType { HIGH, MEDIUM, LOW, RIG }

class ModuleType(info: TypeInfo, val slotType: ModuleSlotType, val chargeGroups: List<String>) : TypeBase(info) {
    fun isRig() = slotType == ModuleSlotType.RIG
}

class ChargeType(info: TypeInfo) : TypeBase(info)

class DroneType(info: TypeInfo) : TypeBase(info)

class ImplantType(info: TypeInfo, val slot: Int) : TypeBase(info)

class BoosterType(info: TypeInfo, val slot: Int) : TypeBase(info)

class SubsystemType(info: TypeInfo, val shipName: String, val kind: Kind) : TypeBase(info) {
    enum class Kind { CORE, DEFENSIVE, OFFENSIVE, PROPULSION }
}

class TacticalModeType(info: TypeInfo, val shipName: String, val kind: Kind) : TypeBase(info) {
    enum class Kind { DEFENSE, PROPULSION, SHARPSHOOTER }
}

class EnvironmentType(info: TypeInfo) : TypeBase(info)

class SkillType(info: TypeInfo) : TypeBase(info)
