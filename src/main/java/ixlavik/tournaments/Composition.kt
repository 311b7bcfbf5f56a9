/*
 * Holds a tournament composition as snapshot state: a name, notes and an ordered list of slots,
 * each holding a Ship or null. Slots change by index through setShip, addSlot and removeSlot, and
 * each Ship's fields are state too, so edits to either are seen by anything reading them.
 */
package ixlavik.tournaments

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import eve.data.types.ShipType

/**
 * A tournament team composition: slots that hold a ship or are empty, and notes.
 */
class Composition(val id: Int, name: String, ships: List<Ship?>, notes: String) {
    var name by mutableStateOf(name)
    var notes by mutableStateOf(notes)

    /**
     * Copies the given list, so later changes to the caller's list don't reach the composition.
     */
    private val shipList = mutableStateListOf<Ship?>().also { it.addAll(ships) }
    val ships: List<Ship?> get() = shipList

    fun setShip(index: Int, ship: Ship?) {
        shipList[index] = ship
    }

    /**
     * Inserts an empty slot and shifts later slots up by one; an index outside 0..size throws
     * IndexOutOfBoundsException.
     */
    fun addSlot(index: Int) {
        shipList.add(index, null)
    }

    fun removeSlot(index: Int) {
        shipList.removeAt(index)
    }

    /**
     * A ship of the composition; compared by identity, so two slots with the same contents stay two
     * ships.
     */
    class Ship(shipType: ShipType, amount: Int?, fitId: Int?, active: Boolean) {
        var shipType by mutableStateOf(shipType)
        var amount by mutableStateOf(amount)
        var fitId by mutableStateOf(fitId)
        var active by mutableStateOf(active)

        /**
         * A null amount counts as one ship.
         */
        val amountOrOne: Int get() = amount ?: 1
    }
}
