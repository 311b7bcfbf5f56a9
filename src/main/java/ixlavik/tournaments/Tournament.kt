package ixlavik.tournaments

import eve.data.types.ShipType
import ixlavik.IxlavikContext
import ixlavik.sharedapp.generated.resources._collectCommonMainDrawable0Resources
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import org.jetbrains.compose.resources.DrawableResource

/**
 * A tournament's rules: the point cost of a ship, by the name of its group. A ship whose group has
 * no cost may not be used.
 */
class Tournament(val id: String, val name: String, val logo: DrawableResource, val costByGroup: Map<String, Int>) {

    fun shipCost(shipType: ShipType): Int? = costByGroup[shipType.group.name]

    /**
     * Why the ship may not be used in the tournament; null when it may.
     */
    fun illegalityReason(shipType: ShipType): String? =
        if (shipType.group.name in costByGroup) null else "${shipType.group.name} not allowed"
}

/**
 * The tournaments shipped with the program (`tournaments.json`), and the active one.
 */
object Tournaments {

    @Serializable
    private class StoredTournament(val id: String, val name: String, val logo: String, val shipCosts: Map<String, Int>)

    /**
     * In the order of the file; the logo is named by its drawable.
     */
    val all: List<Tournament> by lazy {
        val drawables = mutableMapOf<String, DrawableResource>()
        _collectCommonMainDrawable0Resources(drawables)
        val text = Tournaments::class.java.getResource("/tournaments.json")!!.readText()
        Json.decodeFromString<List<StoredTournament>>(text).map {
            Tournament(it.id, it.name, drawables.getValue(it.logo), it.shipCosts)
        }
    }

    /**
     * The tournament chosen in the settings; the first one when none (or an unknown one) is chosen.
     */
    val active: Tournament
        get() = IxlavikContext.settings.activeTournamentId.let { id -> all.firstOrNull { it.id == id } } ?: all.first()
}
