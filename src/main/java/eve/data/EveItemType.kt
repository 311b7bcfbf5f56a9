/*
 * Defines the item categories and the shared TypeInfo record that EveData fills for every type.
 * EveItemType copies those fields, keeps the required skills private behind isSkillRequired, and
 * each subclass adds only what its category needs.
 */
package eve.data

/**
 * What kind of item a group holds.
 */
enum class Category {
    SHIP, MODULE, CHARGE, DRONE, IMPLANT, BOOSTER, SUBSYSTEM, TACTICAL_MODE, ENVIRONMENT, SKILL
}

class ItemGroup(val name: String, val category: Category)

/**
 * What every item type has: its id, name and group, its base attribute values, the skills it
 * requires and what it does to the other items of a fit.
 */
class TypeInfo(
    val itemId: Int,
    val name: String,
    val group: ItemGroup,
    val attributeValues: Map<Attribute, Double>,
    val requiredSkillIds: Set<Int>,
    val modifiers: List<AttributeModifier>,
)

/**
 * An item type of the EVE data.
 */
abstract class EveItemType(info: TypeInfo) {
    val itemId = info.itemId
    val name = info.name
    val group = info.group
    val attributeValues = info.attributeValues
    val modifiers = info.modifiers
    private val requiredSkillIds = info.requiredSkillIds

    /**
     * Compares against ids assigned by EveData, which are each type's position in the file plus
     * one.
     */
    fun isSkillRequired(skillId: Int) = skillId in requiredSkillIds

    /**
     * Null means neither the type nor its group stored a value for this attribute.
     */
    fun attributeValueOrNull(attribute: Attribute): Double? = attributeValues[attribute]

    /**
     * Lets a type print as its name, for example in string templates.
     */
    override fun toString() = name
}

/**
 * A set of implants whose names share a prefix.
 */
class ImplantSet(val name: String, val implantTypes: List<eve.data.types.ImplantType>)
