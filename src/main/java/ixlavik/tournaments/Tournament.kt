/*
 * Reads tournament rules from a bundled JSON resource and prices ships by group name. A Tournament
 * maps a ship's group to its point cost and its logo name to a drawable, and Tournaments picks the
 * active one by the id stored in settings.
 */
package ixlavik.tournaments

import eve.data.types.ShipType
import ixlavik.IxlavikContext
import ixlavik.sharedapp.generated.resources._collectCommonMainDrawable0Resources
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import org.jetbrains.compose.resources.DrawableResource

/**
 * Filled once, on first use of this file's top-level declarations, with drawables keyed by name
 * for the logo lookup.
 */
private val drawables = mutableMapOf<String, DrawableResource>().also { _collectCommonMainDrawable0Resources(it) }

/**
 * A tournament's rules: the point cost of a ship by its group's name; a ship whose group has no cost is illegal.
 */
@Serializable
class Tournament(val id: String, val name: String, val logoName: String, val costByGroup: Map<String, Int>) {

    /**
     * Throws NoSuchElementException when logoName has no drawable.
     */
    val logo: DrawableResource get() = drawables.getValue(logoName)

    /**
     * Null exactly when illegalityReason is not null.
     */
    fun shipCost(shipType: ShipType): Int? = costByGroup[shipType.group.name]

    fun illegalityReason(shipType: ShipType): String? =
        if (shipType.group.name in costByGroup) null else "${shipType.group.name} not allowed"
}

/**
 * The tournaments in `tournaments.json`; the active one is chosen in the settings (the first when none or unknown).
 */
object Tournaments {

    val all: List<Tournament> by lazy {
        // Read on first access; a missing resource makes !! throw NullPointerException and
        // malformed JSON makes decoding throw.
        Json.decodeFromString<List<Tournament>>(Tournaments::class.java.getResource("/tournaments.json")!!.readText())
    }

    val active: Tournament
        get() = all.firstOrNull { it.id == IxlavikContext.settings.activeTournamentId } ?: all.first()
}
