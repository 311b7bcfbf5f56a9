/*
 * Function object that reads a module's mining crit chance attribute property, which may be null.
 */
package ixlavik.ui.fiteditor.effects

import ixlavik.fitting.AttributeProperty
import ixlavik.fitting.items.Module

internal object MiningCritChanceGetter : (Module) -> AttributeProperty<*>? {
    override fun invoke(target: Module): AttributeProperty<*>? = target.miningCritChance
}
