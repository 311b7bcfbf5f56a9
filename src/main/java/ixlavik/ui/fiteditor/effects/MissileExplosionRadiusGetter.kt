/*
 * Function object that reads a charge's missile explosion radius attribute property, which may be
 * null.
 */
package ixlavik.ui.fiteditor.effects

import ixlavik.fitting.AttributeProperty
import ixlavik.fitting.items.Charge

internal object MissileExplosionRadiusGetter : (Charge) -> AttributeProperty<*>? {
    override fun invoke(target: Charge): AttributeProperty<*>? = target.missileExplosionRadius
}
