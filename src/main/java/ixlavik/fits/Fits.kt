/*
 * Keeps the user's fits and tournament compositions in memory and converts them to and from a JSON
 * file in which every item is named by its EVE type name. Fits.load decodes the file into
 * StoredFits, and the constructor turns each StoredFit into a live Fit and each StoredComposition
 * into a Composition; toStored and toJson go the other way for save. A FitHandle stands for a fit
 * in the observable handle list, while the Fit itself lives only in the private handle-to-fit map,
 * so every lookup goes through a handle.
 */
package ixlavik.fits

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import eve.data.EveData
import eve.data.types.BoosterType
import eve.data.types.ChargeType
import eve.data.types.DroneType
import eve.data.types.EnvironmentType
import eve.data.types.ImplantType
import eve.data.types.ModuleType
import eve.data.types.ShipType
import eve.data.types.SubsystemType
import eve.data.types.TacticalModeType
import ixlavik.fitting.Fit
import ixlavik.fitting.items.Module
import ixlavik.tournaments.Composition
import java.io.File
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * A fit of the user's, known by its id.
 */
class FitHandle(val fitId: Int, name: String) {
    /**
     * The name is snapshot state, so a rename made here reaches toStored and anything else that
     * reads it; the id never changes.
     */
    var name by mutableStateOf(name)
}

/**
 * The user's fits and compositions, read from and written to the fits file. Items are stored by
 * their EVE names.
 */
class Fits(private val eveData: EveData, storedFits: List<StoredFit>, storedCompositions: List<StoredComposition>) {

    /**
     * Keyed by the handle object itself, because FitHandle keeps the default identity equals, and
     * kept in insertion order; handleList holds the same handles in the same order.
     */
    private val fitsByHandle = LinkedHashMap<FitHandle, Fit>()

    private val handleList = mutableStateListOf<FitHandle>()
    val handles: List<FitHandle> get() = handleList

    private val compositionList = mutableStateListOf<Composition>()
    val compositions: List<Composition> get() = compositionList

    /**
     * Stored ids are used as they are, so if two fits share an id, handleById finds only the first
     * of them.
     */
    init {
        for (stored in storedFits) {
            val handle = FitHandle(stored.id, stored.name)
            fitsByHandle[handle] = stored.toFit(eveData)
            handleList += handle
        }
        compositionList += storedCompositions.map { it.toComposition(eveData) }
    }

    /**
     * Linear search in handle order; returns null when no fit has the id.
     */
    fun handleById(fitId: Int): FitHandle? = handleList.firstOrNull { it.fitId == fitId }

    @Suppress("RedundantSuspendModifier")
    suspend fun engineFitOf(handle: FitHandle): Fit = fitOf(handle)

    /**
     * Throws NoSuchElementException for a handle not created by this Fits, even one with an equal
     * id and name, because keys compare by identity.
     */
    fun fitOf(handle: FitHandle): Fit = fitsByHandle.getValue(handle)

    /**
     * Reverse lookup by object identity over every entry; a Fit not held here makes first throw
     * NoSuchElementException.
     */
    fun handleOf(fit: Fit): FitHandle = fitsByHandle.entries.first { it.value === fit }.key

    /**
     * Keeps handle order and reads each fit's ship, so a caller in a snapshot observer sees
     * changes.
     */
    fun handlesOf(shipType: ShipType): List<FitHandle> = handleList.filter { fitOf(it).ship.type == shipType }

    fun newFit(name: String, shipType: ShipType): FitHandle {
        // The new id is one past the largest in use: with fits 3 and 7 it is 8, and with no fits
        // it is 1.
        val handle = FitHandle((handleList.maxOfOrNull { it.fitId } ?: 0) + 1, name)
        fitsByHandle[handle] = Fit(eveData, shipType).also {
            // A new fit starts in the ship's first tactical mode, or in none when the ship type
            // has no modes.
            it.setTacticalMode(eveData.tacticalModesOf(shipType).firstOrNull())
        }
        handleList += handle
        return handle
    }

    /**
     * Takes one more than the largest composition id, starting at 1, and begins with a single
     * empty slot and empty notes.
     */
    fun newComposition(name: String): Composition =
        Composition((compositionList.maxOfOrNull { it.id } ?: 0) + 1, name, listOf(null), "").also { compositionList += it }

    /**
     * The stored form of the fits and compositions; reading it reads their snapshot state.
     */
    fun toStored() = StoredFits(
        fits = handleList.map { StoredFit.of(it, fitOf(it)) },
        compositions = compositionList.map { StoredComposition.of(it) },
    )

    /**
     * Pretty-printed JSON of toStored, in the same form load reads back.
     */
    fun toJson(): String = json.encodeToString(StoredFits.serializer(), toStored())

    /**
     * The default text is built when save is called, from the state at that moment; missing parent
     * directories are created first, then the file is overwritten.
     */
    fun save(file: File, text: String = toJson()) {
        file.absoluteFile.parentFile?.mkdirs()
        file.writeText(text)
    }

    companion object {
        /**
         * ignoreUnknownKeys lets load read files holding keys these classes don't declare, and
         * fields missing from the file take their declared defaults.
         */
        private val json = Json { prettyPrint = true; ignoreUnknownKeys = true }

        /**
         * Reads the fits file; no file means no fits.
         */
        fun load(file: File, eveData: EveData): Fits {
            // A file that exists but isn't valid JSON for StoredFits makes decodeFromString throw.
            val stored = if (file.exists()) json.decodeFromString(StoredFits.serializer(), file.readText()) else StoredFits()
            return Fits(eveData, stored.fits, stored.compositions)
        }
    }
}

@Serializable
class StoredFits(
    val fits: List<StoredFit> = emptyList(),
    val compositions: List<StoredComposition> = emptyList(),
)

/**
 * state and charge have defaults, so a module stored with only its type loads active and without a
 * charge.
 */
@Serializable
class StoredModule(val type: String, val state: Module.State = Module.State.ACTIVE, val charge: String? = null)

@Serializable
class StoredDroneGroup(val type: String, val size: Int)

@Serializable
class StoredFit(
    val id: Int,
    val name: String,
    val ship: String,
    val tacticalMode: String? = null,
    val subsystems: List<String> = emptyList(),
    val modules: List<StoredModule> = emptyList(),
    val drones: List<StoredDroneGroup> = emptyList(),
    val implants: List<String> = emptyList(),
    val boosters: List<String> = emptyList(),
    val environments: List<String> = emptyList(),
) {
    /**
     * Rebuilds in a fixed order: tactical mode, subsystems, modules each with its charge, drone
     * groups, implants, boosters, environments. Implants and boosters replace ones in the same
     * slot, and subsystems ones of the same kind, so the later of two duplicates wins.
     */
    fun toFit(eveData: EveData) = Fit(eveData, eveData.type<ShipType>(ship)).also { fit ->
        tacticalMode?.let { fit.setTacticalMode(eveData.type<TacticalModeType>(it)) }
        subsystems.forEach { fit.setSubsystem(eveData.type<SubsystemType>(it)) }
        for (module in modules) {
            // add returns the new Module, whose charge is then set, or left empty when none is
            // stored.
            fit.modules.add(eveData.type<ModuleType>(module.type), module.state)
                .setCharge(module.charge?.let { eveData.type<ChargeType>(it) })
        }
        drones.forEach { fit.addDroneGroup(eveData.type<DroneType>(it.type), it.size) }
        implants.forEach { fit.setImplant(eveData.type<ImplantType>(it)) }
        boosters.forEach { fit.setBooster(eveData.type<BoosterType>(it)) }
        environments.forEach { fit.addEnvironment(eveData.type<EnvironmentType>(it)) }
    }

    companion object {
        /**
         * Writes the handle's id and name with the fit's contents; implants, boosters and
         * subsystems come out in the sorted order of Fit's getters, not in the order they were
         * added.
         */
        fun of(handle: FitHandle, fit: Fit) = StoredFit(
            id = handle.fitId,
            name = handle.name,
            ship = fit.ship.type.name,
            tacticalMode = fit.tacticalMode?.type?.name,
            subsystems = fit.subsystems.map { it.type.name },
            modules = fit.modules.all.map { StoredModule(it.type.name, it.state, it.charge?.type?.name) },
            drones = fit.drones.map { StoredDroneGroup(it.type.name, it.size) },
            implants = fit.implants.map { it.type.name },
            boosters = fit.boosters.map { it.type.name },
            environments = fit.environments.map { it.type.name },
        )
    }
}

/**
 * amount and fitId stay null when absent, and active defaults to true.
 */
@Serializable
class StoredCompositionShip(val shipType: String, val amount: Int? = null, val fitId: Int? = null, val active: Boolean = true)

@Serializable
class StoredComposition(
    val id: Int,
    val name: String,
    val ships: List<StoredCompositionShip?> = emptyList(),
    val notes: String = "",
) {
    /**
     * A null entry in ships is an empty slot and stays null in both directions, so slot positions
     * survive a save and load.
     */
    fun toComposition(eveData: EveData) = Composition(
        id,
        name,
        ships.map { ship ->
            ship?.let { Composition.Ship(eveData.type(it.shipType), it.amount, it.fitId, it.active) }
        },
        notes
    )

    companion object {
        fun of(composition: Composition) = StoredComposition(
            id = composition.id,
            name = composition.name,
            ships = composition.ships.map { ship ->
                ship?.let { StoredCompositionShip(it.shipType.name, it.amount, it.fitId, it.active) }
            },
            notes = composition.notes,
        )
    }
}
