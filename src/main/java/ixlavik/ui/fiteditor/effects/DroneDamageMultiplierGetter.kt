/*
 * Function object that reads a drone group's damage multiplier attribute property, which may be
 * null.
 */
package ixlavik.ui.fiteditor.effects

import ixlavik.fitting.AttributeProperty
import ixlavik.fitting.items.DroneGroup

internal object DroneDamageMultiplierGetter : (DroneGroup) -> AttributeProperty<*>? {
    override fun invoke(target: DroneGroup): AttributeProperty<*>? = target.damageMultiplier
}
