/*
 * Function object that reads a module's maxGroupOnline attribute property, which may be null.
 */
package ixlavik.ui.fiteditor.effects

import ixlavik.fitting.AttributeProperty
import ixlavik.fitting.items.Module

internal object MaxCommandBurstsOnlineGetter : (Module) -> AttributeProperty<*>? {
    override fun invoke(target: Module): AttributeProperty<*>? = target.maxGroupOnline
}
