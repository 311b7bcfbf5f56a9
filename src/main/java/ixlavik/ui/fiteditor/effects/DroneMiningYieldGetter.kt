/*
 * Function object that reads a drone group's mining amount attribute property, which may be null.
 */
package ixlavik.ui.fiteditor.effects

import ixlavik.fitting.AttributeProperty
import ixlavik.fitting.items.DroneGroup

internal object DroneMiningYieldGetter : (DroneGroup) -> AttributeProperty<*>? {
    override fun invoke(target: DroneGroup): AttributeProperty<*>? = target.miningAmount
}
