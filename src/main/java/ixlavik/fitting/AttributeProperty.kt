/*
 * Computes the current value of one attribute of one fit item from its base value and the effects
 * the fit applies to it. AttributeProperty looks its effects up in the owning fit's appliedEffects
 * map, which is keyed by the property object itself, and applyEffects folds them onto the base
 * value.
 */
package ixlavik.fitting

import eve.data.Attribute
import eve.data.AttributeModifier.Operation
import ixlavik.fitting.items.FitItem

/**
 * One attribute of one item of a fit: its base value, with the modifiers of the fit's items
 * applied. Reading [value] reads the fit's snapshot state, so derived state recomputes when the fit
 * changes. Compared by identity: each item has one property per attribute.
 */
class AttributeProperty<T> internal constructor(
    val item: FitItem,
    val attribute: Attribute,
    val baseValue: Double,
) {
    /**
     * The effects applied to this property, in the order of the fit's items.
     */
    val appliedEffects: List<AppliedEffect>
        get() = item.fit.appliedEffects[this].orEmpty()

    /**
     * Recomputed on every read; with no applied effects it equals baseValue.
     */
    val doubleValue: Double
        get() = applyEffects(baseValue, appliedEffects)

    /**
     * The cast isn't checked at runtime because T is erased; FitItem creates every property with T
     * as Double.
     */
    @Suppress("UNCHECKED_CAST")
    val value: T
        get() = doubleValue as T

    override fun toString() = "${item.type.name}.${attribute.name}"
}

/**
 * One modifier's effect on one property: the source item, the operation and the magnitude.
 */
class AppliedEffect(
    val source: FitItem,
    val target: AttributeProperty<*>,
    val operation: Operation,
    val magnitude: Double,
)

/**
 * Additions first, then multipliers, then percentages.
 */
internal fun applyEffects(baseValue: Double, effects: Collection<AppliedEffect>): Double {
    /**
     * Example: base 100 with ADD 10, MULTIPLY 2 and ADD_PERCENT 50 gives (100 + 10) × 2 × 1.5 =
     * 330; reordering effects of the same operation leaves the result unchanged apart from
     * rounding.
     */
    var value = baseValue
    for (effect in effects) if (effect.operation == Operation.ADD) value += effect.magnitude
    for (effect in effects) if (effect.operation == Operation.MULTIPLY) value *= effect.magnitude
    for (effect in effects) if (effect.operation == Operation.ADD_PERCENT) value *= 1 + effect.magnitude / 100
    return value
}
