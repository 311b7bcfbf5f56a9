/*
 * Function object that reads a charge's missile velocity attribute property, which may be null.
 */
package ixlavik.ui.fiteditor.effects

import ixlavik.fitting.AttributeProperty
import ixlavik.fitting.items.Charge

internal object MissileVelocityGetter : (Charge) -> AttributeProperty<*>? {
    override fun invoke(target: Charge): AttributeProperty<*>? = target.missileVelocity
}
