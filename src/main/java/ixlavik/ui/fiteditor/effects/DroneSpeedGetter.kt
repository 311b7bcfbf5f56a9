/*
 * Function object that reads a drone group's mwdSpeed attribute property, which may be null.
 */
package ixlavik.ui.fiteditor.effects

import ixlavik.fitting.AttributeProperty
import ixlavik.fitting.items.DroneGroup

internal object DroneSpeedGetter : (DroneGroup) -> AttributeProperty<*>? {
    override fun invoke(target: DroneGroup): AttributeProperty<*>? = target.mwdSpeed
}
