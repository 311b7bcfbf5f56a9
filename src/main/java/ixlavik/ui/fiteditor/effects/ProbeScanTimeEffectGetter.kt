/*
 * Function object that reads a charge's missile flight time property, which may be null.
 */
package ixlavik.ui.fiteditor.effects

import ixlavik.fitting.AttributeProperty
import ixlavik.fitting.items.Charge

internal object ProbeScanTimeEffectGetter: (Charge) -> AttributeProperty<*>? {
    override fun invoke(target: Charge): AttributeProperty<*>? = target.missileFlightTime
}
