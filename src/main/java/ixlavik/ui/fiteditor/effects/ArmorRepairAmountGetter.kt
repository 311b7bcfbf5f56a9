/*
 * Function object that reads a module's uncharged armor HP repaired property, which may be null.
 */
package ixlavik.ui.fiteditor.effects

import ixlavik.fitting.AttributeProperty
import ixlavik.fitting.items.Module

internal object ArmorRepairAmountGetter : (Module) -> AttributeProperty<*>? {
    override fun invoke(target: Module): AttributeProperty<*>? = target.unchargedArmorHpRepaired
}
