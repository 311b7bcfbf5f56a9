/*
 * Holds a ship's fitted items as snapshot state and works out which attribute modifiers of those
 * items land on which properties. Items come in through Modules.add and the set and add methods
 * and go out through remove, each built with this Fit so its properties can reach the effects.
 * appliedEffectsState, a derivedStateOf, walks every affecting item's modifiers, finds their
 * targets with targetsOf and groups the resulting AppliedEffect objects by property, recomputing
 * whenever a list, module state, charge or tactical mode it read changes.
 */
package ixlavik.fitting

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import eve.data.AttributeModifier
import eve.data.EveData
import eve.data.types.BoosterType
import eve.data.types.DroneType
import eve.data.types.EnvironmentType
import eve.data.types.ImplantType
import eve.data.types.ModuleSlotType
import eve.data.types.ModuleType
import eve.data.types.ShipType
import eve.data.types.SubsystemType
import eve.data.types.TacticalModeType
import ixlavik.fitting.items.Booster
import ixlavik.fitting.items.DroneGroup
import ixlavik.fitting.items.Environment
import ixlavik.fitting.items.FitItem
import ixlavik.fitting.items.Implant
import ixlavik.fitting.items.Module
import ixlavik.fitting.items.Ship
import ixlavik.fitting.items.Subsystem
import ixlavik.fitting.items.TacticalMode

/**
 * A ship and what is fitted to it. The contents are snapshot state, and so are the values of the
 * items' properties, which are computed from the contents.
 */
class Fit(val eveData: EveData, shipType: ShipType) {

    val ship = Ship(this, shipType)

    val modules = Modules()

    private val droneGroupList = mutableStateListOf<DroneGroup>()
    val drones: List<DroneGroup> get() = droneGroupList

    private val implantList = mutableStateListOf<Implant>()
    /**
     * A sorted copy is made on every read; fitting order stays in implantList, which is the list
     * the effect computation walks.
     */
    val implants: List<Implant> get() = implantList.sortedBy { it.type.slot }

    private val boosterList = mutableStateListOf<Booster>()
    val boosters: List<Booster> get() = boosterList.sortedBy { it.type.slot }

    private val subsystemList = mutableStateListOf<Subsystem>()
    val subsystems: List<Subsystem> get() = subsystemList.sortedBy { it.type.kind }

    var tacticalMode: TacticalMode? by mutableStateOf(null)
        private set

    private val environmentList = mutableStateListOf<Environment>()
    val environments: List<Environment> get() = environmentList

    inner class Modules {
        private val list = mutableStateListOf<Module>()

        val all: List<Module> get() = list

        /**
         * Filters in fitting order and returns a new list on each call.
         */
        fun inSlot(slotType: ModuleSlotType) = list.filter { it.type.slotType == slotType }

        /**
         * Modules are only appended, so position in all is the fitting order.
         */
        fun add(type: ModuleType, state: Module.State = Module.State.ACTIVE): Module =
            Module(this@Fit, type, state).also { list += it }

        fun remove(module: Module) {
            list.remove(module)
        }
    }

    fun addDroneGroup(type: DroneType, size: Int): DroneGroup =
        DroneGroup(this, type, size).also { droneGroupList += it }

    /**
     * Fits the implant, replacing the one in the same slot.
     */
    fun setImplant(type: ImplantType): Implant {
        // Example: fitting a slot 2 implant while another sits in slot 2 removes the old Implant
        // object, and its effects drop out of appliedEffects.
        implantList.removeAll { it.type.slot == type.slot }
        return Implant(this, type).also { implantList += it }
    }

    /**
     * Fits the booster, replacing the one in the same slot.
     */
    fun setBooster(type: BoosterType): Booster {
        boosterList.removeAll { it.type.slot == type.slot }
        return Booster(this, type).also { boosterList += it }
    }

    /**
     * Fits the subsystem, replacing the one of the same kind.
     */
    fun setSubsystem(type: SubsystemType): Subsystem {
        subsystemList.removeAll { it.type.kind == type.kind }
        return Subsystem(this, type).also { subsystemList += it }
    }

    /**
     * null clears the mode; each call builds a new TacticalMode object, even for the same type.
     */
    fun setTacticalMode(type: TacticalModeType?) {
        tacticalMode = type?.let { TacticalMode(this, it) }
    }

    fun addEnvironment(type: EnvironmentType): Environment =
        Environment(this, type).also { environmentList += it }

    /**
     * Removes any item that the fit holds directly (the ship and a charge excepted).
     */
    fun remove(item: FitItem) {
        // Ship and Charge fall to the else branch and throw; a charge is cleared through its
        // module's setCharge(null) instead.
        when (item) {
            is Module -> modules.remove(item)
            is DroneGroup -> droneGroupList.remove(item)
            is Implant -> implantList.remove(item)
            is Booster -> boosterList.remove(item)
            is Subsystem -> subsystemList.remove(item)
            is TacticalMode -> if (tacticalMode == item) tacticalMode = null
            is Environment -> environmentList.remove(item)
            else -> throw IllegalArgumentException("$item can't be removed")
        }
    }

    /**
     * The items whose modifiers apply to the fit: a module's only while it is online.
     */
    private val affectingItems: List<FitItem>
        get() = listOf(ship) + subsystemList + modules.all.filter { it.online } + implantList + boosterList +
            listOfNotNull(tacticalMode) + environmentList

    /**
     * Effects on each property are listed in source order: ship, subsystems, online modules,
     * implants, boosters, tactical mode, environments, taken from the unsorted lists. Drones and
     * charges are never sources, only targets.
     */
    private val appliedEffectsState = derivedStateOf {
        val result = LinkedHashMap<AttributeProperty<*>, MutableList<AppliedEffect>>()
        for (source in affectingItems) {
            for (modifier in source.type.modifiers) {
                // The magnitude is the source type's base attribute value, not its modified
                // property, so effects never feed into other effects; a modifier whose source type
                // lacks the attribute is skipped.
                val magnitude = source.type.attributeValueOrNull(modifier.modifyingAttribute) ?: continue
                for (target in targetsOf(modifier)) {
                    // Targets without the modified attribute are skipped, since they have no
                    // property to receive it.
                    val property = target.propertyOrNull(modifier.modifiedAttribute) ?: continue
                    result.getOrPut(property) { mutableListOf() } +=
                        AppliedEffect(source, property, modifier.operation, magnitude)
                }
            }
        }
        result
    }

    /**
     * The effects applied to each property of the fit.
     */
    val appliedEffects: Map<AttributeProperty<*>, List<AppliedEffect>> get() = appliedEffectsState.value

    /**
     * What the given item applies to the properties of the fit.
     */
    fun appliedEffectsBy(item: FitItem): Map<AttributeProperty<*>, List<AppliedEffect>> =
        appliedEffects.mapValues { (_, effects) -> effects.filter { it.source == item } }.filterValues { it.isNotEmpty() }

    private fun targetsOf(modifier: AttributeModifier): List<FitItem> {
        val candidates = when (modifier.domain) {
            AttributeModifier.Domain.SHIP -> listOf(ship)
            AttributeModifier.Domain.MODULES -> modules.all
            AttributeModifier.Domain.CHARGES -> modules.all.mapNotNull { it.charge }
            AttributeModifier.Domain.DRONES -> drones
        }
        // When the modifier names a skill that eveData can't resolve, the return inside let leaves
        // targetsOf with no targets at all.
        val skillId = modifier.skill?.let { eveData.typeOrNull(it)?.itemId ?: return emptyList() }
        // The group is matched by name and the skill by required skill id; a null group or skill
        // doesn't narrow the candidates.
        return candidates.filter { target ->
            (modifier.group == null || target.type.group.name == modifier.group) &&
                (skillId == null || target.type.isSkillRequired(skillId))
        }
    }
}
