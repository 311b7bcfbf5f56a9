/*
 * Lets an effect source work with any kind of affecting item by reading only its applied effects:
 * the override forwards them, keyed by attribute property, to the abstract overload.
 */
package ixlavik.ui.fiteditor.effects

import ixlavik.fitting.AppliedEffect
import ixlavik.fitting.AttributeProperty
import ixlavik.fitting.Fit

abstract class GenericDisplayedEffectSource(
    description: String
) : DisplayedEffectSource<AffectingItemInfo<*>>(description) {

    override fun valueOrMissingText(
        fit: Fit,
        affectingItemInfo: AffectingItemInfo<*>,
        isCondensedDesc: Boolean
    ): ValueOrMissing? {
        return valueOrMissingText(
            fit,
            affectingItemInfo.appliedEffects,
            isCondensedDesc
        )
    }

    /**
     * Subclasses get the fit and the applied effects, but never the item itself.
     */
    abstract fun valueOrMissingText(
        fit: Fit,
        appliedEffects: Map<AttributeProperty<*>, Collection<AppliedEffect>>,
        isCondensedDesc: Boolean
    ): ValueOrMissing?
}
