/*
 * Loads the game's item data from JSON into typed objects and answers lookups by name, by
 * subclass, and by relation to a ship or module. fromJson decodes StoredData and turns each stored
 * group into an ItemGroup. It gives each type an id equal to its position plus one, lays the
 * type's own attribute values over its group's defaults, and picks the EveItemType subclass from
 * the group's category. The constructor then indexes the types by name and splits them once into
 * one list per subclass, so later lookups are map reads or list filters.
 */
package eve.data

import eve.data.types.BoosterType
import eve.data.types.ChargeType
import eve.data.types.DroneType
import eve.data.types.EnvironmentType
import eve.data.types.ImplantType
import eve.data.types.ModuleSlotType
import eve.data.types.ModuleType
import eve.data.types.ShipType
import eve.data.types.SkillType
import eve.data.types.SubsystemType
import eve.data.types.TacticalModeType
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * The item types and attributes of the game, as shipped with the program.
 */
class EveData private constructor(
    val groups: Map<String, ItemGroup>,
    val types: List<EveItemType>,
    val implantSets: List<ImplantSet>,
) {
    val attributes = Attributes

    /**
     * associateBy keeps the last type when two share a name, so a duplicate name hides the earlier
     * type from lookups.
     */
    private val typesByName = types.associateBy { it.name }

    val shipTypes = types.filterIsInstance<ShipType>()
    val moduleTypes = types.filterIsInstance<ModuleType>()
    val chargeTypes = types.filterIsInstance<ChargeType>()
    val droneTypes = types.filterIsInstance<DroneType>()
    val implantTypes = types.filterIsInstance<ImplantType>()
    val boosterTypes = types.filterIsInstance<BoosterType>()
    val subsystemTypes = types.filterIsInstance<SubsystemType>()
    val tacticalModeTypes = types.filterIsInstance<TacticalModeType>()
    val environmentTypes = types.filterIsInstance<EnvironmentType>()

    /**
     * Must stay below typesByName: property initialisers run in order, and ItemTypeIds reads
     * typesByName as soon as it is built.
     */
    val itemTypeIds = ItemTypeIds()

    fun typeOrNull(name: String): EveItemType? = typesByName[name]

    /**
     * Throws both for an unknown name and for a name that belongs to another subclass, for example
     * asking for a ShipType by a module's name.
     */
    inline fun <reified T : EveItemType> type(name: String): T =
        typeOrNull(name) as? T ?: throw IllegalArgumentException("No ${T::class.simpleName} named '$name'")

    /**
     * Subsystem and tactical mode types name their ship in shipName, which must equal the ship
     * type's name exactly.
     */
    fun tacticalModesOf(shipType: ShipType) = tacticalModeTypes.filter { it.shipName == shipType.name }

    fun subsystemsOf(shipType: ShipType) = subsystemTypes.filter { it.shipName == shipType.name }

    /**
     * A charge fits a module when the name of the charge's group is listed in the module's
     * chargeGroups.
     */
    fun chargesFor(moduleType: ModuleType) = chargeTypes.filter { it.group.name in moduleType.chargeGroups }

    /**
     * The ids of the item types that the program refers to by their identity.
     */
    inner class ItemTypeIds {
        /**
         * -1 stands for a name not found in the data; no type ever has that id, because ids start
         * at 1.
         */
        private fun idOf(name: String) = typesByName[name]?.itemId ?: -1

        val propulsionJammingSkill = idOf("Propulsion Jamming")
        val sensorLinkingSkill = idOf("Sensor Linking")
        val targetPaintingSkill = idOf("Target Painting")
        val weaponDisruptionSkill = idOf("Weapon Disruption")
        val afterburnerSkill = idOf("Afterburner")
        val shieldEmissionSystemsSkill = idOf("Shield Emission Systems")
        val capitalShieldEmissionSystemsSkill = idOf("Capital Shield Emission Systems")
    }

    /**
     * slot is read only for module groups, and attrs become defaults for every type in the group.
     */
    @Serializable
    private class StoredGroup(
        val category: Category,
        val slot: ModuleSlotType? = null,
        val attrs: Map<String, Double> = emptyMap(),
    )

    /**
     * ship and kind are read only for subsystems and tactical modes, and charges only for modules.
     */
    @Serializable
    private class StoredType(
        val name: String,
        val group: String,
        val attrs: Map<String, Double> = emptyMap(),
        val skills: List<String> = emptyList(),
        val mods: List<AttributeModifier> = emptyList(),
        val ship: String? = null,
        val kind: String? = null,
        val charges: List<String> = emptyList(),
    )

    @Serializable
    private class StoredData(
        val groups: Map<String, StoredGroup>,
        val types: List<StoredType>,
        val implantSets: Map<String, List<String>> = emptyMap(),
    )

    companion object {

        /**
         * Reads the data file shipped in the program's resources.
         */
        fun loadShipped(): EveData {
            // The !! turns a missing resource into a NullPointerException at startup.
            val text = EveData::class.java.getResource("/eve-data.json")!!.readText()
            return fromJson(text)
        }

        fun fromJson(text: String): EveData {
            val stored = Json.decodeFromString<StoredData>(text)
            val groups = stored.groups.mapValues { (name, group) -> ItemGroup(name, group.category) }
            // Ids follow the order of types in the file: the first type gets 1 and the third gets
            // 3. A duplicate name keeps the later index.
            val idsByName = stored.types.withIndex().associate { (index, type) -> type.name to index + 1 }
            // Each required skill must name a type in the file, otherwise loading fails. Group
            // attrs {cpu=10, power=5} with type attrs {cpu=12} give the type cpu=12 and power=5.
            val types = stored.types.map { type ->
                val group = groups[type.group] ?: error("Unknown group '${type.group}' of '${type.name}'")
                // A group's attribute values are the defaults of its types.
                val info = TypeInfo(
                    itemId = idsByName.getValue(type.name),
                    name = type.name,
                    group = group,
                    attributeValues = (stored.groups.getValue(type.group).attrs + type.attrs).mapKeys { Attribute(it.key) },
                    requiredSkillIds = type.skills.map { idsByName[it] ?: error("Unknown skill '$it'") }.toSet(),
                    modifiers = type.mods,
                )
                // The !! reads fail with a NullPointerException when a module group has no slot,
                // an implant or booster has no slot attribute, or a subsystem or tactical mode has
                // no ship or kind.
                when (group.category) {
                    Category.SHIP -> ShipType(info)
                    Category.MODULE -> ModuleType(info, stored.groups.getValue(type.group).slot!!, type.charges)
                    Category.CHARGE -> ChargeType(info)
                    Category.DRONE -> DroneType(info)
                    Category.IMPLANT -> ImplantType(info, info.attributeValues[Attributes.implantSlot]!!.toInt())
                    Category.BOOSTER -> BoosterType(info, info.attributeValues[Attributes.boosterSlot]!!.toInt())
                    Category.SUBSYSTEM -> SubsystemType(info, type.ship!!, SubsystemType.Kind.valueOf(type.kind!!))
                    Category.TACTICAL_MODE -> TacticalModeType(info, type.ship!!, TacticalModeType.Kind.valueOf(type.kind!!))
                    Category.ENVIRONMENT -> EnvironmentType(info)
                    Category.SKILL -> SkillType(info)
                }
            }
            // A separate name index over the built types is needed here, because the instance's
            // own index exists only after construction.
            val typesByName = types.associateBy { it.name }
            // The cast throws when a set lists a name that is missing or that is not an implant.
            val implantSets = stored.implantSets.map { (name, implantNames) ->
                ImplantSet(name, implantNames.map { typesByName[it] as ImplantType })
            }
            return EveData(groups, types, implantSets)
        }
    }
}
