/*
 * Function object that reads a drone group's speed factor bonus property, which may be null.
 */
package ixlavik.ui.fiteditor.effects

import ixlavik.fitting.AttributeProperty
import ixlavik.fitting.items.DroneGroup

internal object DroneWebFactorGetter : (DroneGroup) -> AttributeProperty<*>? {
    override fun invoke(target: DroneGroup): AttributeProperty<*>? = target.speedFactorBonus
}
