/*
 * Shows one Environment attribute property as an effect's text: the selector picks the property
 * from the affecting environment, and the formatter renders its value in condensed or full form.
 */
package ixlavik.ui.fiteditor.effects

import ixlavik.fitting.AttributeProperty
import ixlavik.fitting.Fit
import ixlavik.fitting.items.Environment

internal class EnvironmentPropertyEffectSource<T>(
    val property: (Environment) -> AttributeProperty<T>,
    description: String,
    private val formatValue: (T, isCondensed: Boolean) -> String
) : DisplayedEffectSource<AffectingItemInfo<Environment>>(description) {

    override fun valueOrMissingText(
        fit: Fit,
        affectingItemInfo: AffectingItemInfo<Environment>,
        isCondensedDesc: Boolean
    ): ValueOrMissing? {
        val environment = affectingItemInfo.item
        // The selector runs on every call, so each environment supplies its own property.
        val attributeProperty = property(environment)
        val value = attributeProperty.value

        val valueText = formatValue(value, isCondensedDesc)
        return valueOr(valueText, null)
    }

}
