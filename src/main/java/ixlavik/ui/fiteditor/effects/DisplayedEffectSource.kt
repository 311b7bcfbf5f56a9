/*
 * Builds the effect lines shown for an item that affects a fit, plus their one-line condensed
 * description. Each DisplayedEffectSource turns the fit and an AffectingItemInfo into a Value, a
 * Missing text or null. The withMergedMainSource and withoutMainSource entry points all go through
 * itemEffects, which picks the lines to show and the condensed text. AppliedEffectSource folds the
 * applied effects on one property with cumulativeMagnitude, while ItemAttributeEffectSource reads
 * an attribute of the item itself. signedText and fractionText format the numbers for both.
 */
package ixlavik.ui.fiteditor.effects

import eve.data.Attribute
import eve.data.AttributeModifier.Operation
import ixlavik.fitting.AppliedEffect
import ixlavik.fitting.AttributeProperty
import ixlavik.fitting.Fit
import ixlavik.fitting.items.FitItem
import ixlavik.ui.widgets.ValueWithDescription
import java.util.Locale

/**
 * One line of an item's displayed effects; a null value leaves it out.
 */
abstract class DisplayedEffectSource<in T>(val description: String) {

    abstract fun valueOrMissingText(fit: Fit, affectingItemInfo: T, isCondensedDesc: Boolean): ValueOrMissing?
}

/**
 * The value of an effect, or the text saying why there is none (e.g. nothing it affects is fitted).
 */
sealed class ValueOrMissing(val text: String)

class Value(text: String) : ValueOrMissing(text)

class Missing(text: String) : ValueOrMissing(text)

/**
 * The value text wins; the missing text is used only without a value, and with neither the line is
 * dropped.
 */
fun valueOr(valueText: String?, missingText: String?): ValueOrMissing? = valueText?.let(::Value) ?: missingText?.let(::Missing)

/**
 * The affecting [item] of [fit], with the effects it applies, per affected property.
 */
open class AffectingItemInfo<out T : FitItem>(val item: T, val fit: Fit, val appliedEffects: Map<AttributeProperty<*>, Collection<AppliedEffect>>)

class SelfFitAffectingItemInfo<out T : FitItem>(item: T) : AffectingItemInfo<T>(item, item.fit, item.fit.appliedEffectsBy(item))

/**
 * The item alone, for sources that read only its own attributes; [label] names what it is.
 */
class NoAppliedEffectsSelfFitAffectingItemInfo<out T : FitItem>(val label: String, item: T) : AffectingItemInfo<T>(item, item.fit, emptyMap())

enum class ShowEffectCount {
    /**
     * The list form: no missing texts, and several effects condensed to their number.
     */
    IfMoreThanOne,
}

/**
 * The main source heads the list, and its condensed value is the condensed description.
 */
fun <I : AffectingItemInfo<*>> I.withMergedMainSource(main: DisplayedEffectSource<I>, vararg others: DisplayedEffectSource<I>) =
    itemEffects(main, null, null, others)

fun <I : AffectingItemInfo<*>> I.withoutMainSource(vararg sources: DisplayedEffectSource<I>) = itemEffects(null, null, null, sources)

fun <I : AffectingItemInfo<*>> I.withoutMainSource(absentText: String?, vararg sources: DisplayedEffectSource<I>) =
    itemEffects(null, absentText, null, sources)

fun <I : AffectingItemInfo<*>> I.withoutMainSource(absentText: String?, showEffectCount: ShowEffectCount, vararg sources: DisplayedEffectSource<I>) =
    itemEffects(null, absentText, showEffectCount, sources)

/**
 * Lists the sources with a value; when none applies an effect (the item's own attributes aside), the
 * missing texts too, and [absentText] is the condensed description.
 */
private fun <I : AffectingItemInfo<*>> I.itemEffects(
    main: DisplayedEffectSource<I>?,
    absentText: String?,
    showEffectCount: ShowEffectCount?,
    others: Array<out DisplayedEffectSource<I>>
): ItemEffects {
    // Each source is asked once for its full, non-condensed text; with a ShowEffectCount set,
    // Missing results are dropped here, so the list form never shows them.
    val results = (listOfNotNull(main) + others).mapNotNull { source ->
        source.valueOrMissingText(fit, this, false)?.takeIf { showEffectCount == null || it is Value }?.let { source to it }
    }
    val values = results.filter { it.second is Value }
    // Item-attribute lines are values but not applied effects, so they neither count toward "N
    // effects" nor stop missing texts from showing.
    val applied = values.filter { it.first !is ItemAttributeEffectSource }
    // Asks the source again in condensed form: a Value becomes "text description", a Missing only
    // its text, and null an empty string.
    fun condensed(source: DisplayedEffectSource<I>) = source.valueOrMissingText(fit, this, true)
        ?.let { if (it is Value) "${it.text} ${source.description}" else it.text } ?: ""
    // Say there is no main source and two applied values. With ShowEffectCount set this gives "2
    // effects"; without it, the two condensed texts are joined by ", ". With no applied values,
    // absentText is used if set; otherwise the item-attribute values are joined.
    val condensedDesc = when {
        main != null -> condensed(main)
        applied.isEmpty() && absentText != null -> absentText
        showEffectCount != null && applied.size > 1 -> "${applied.size} effects"
        else -> applied.ifEmpty { values }.joinToString { condensed(it.first) }
    }
    // Missing texts are listed only while nothing applies an effect.
    val shown = if (applied.isEmpty()) results else values
    return ItemEffects(condensedDesc, shown.map { (source, value) -> ValueWithDescription(value.text, source.description) })
}

/**
 * Null for an empty collection or for mixed operations, which makes cumulativeMagnitude null too.
 */
fun Collection<AppliedEffect>.operation(): Operation? = map { it.operation }.distinct().singleOrNull()

/**
 * ADD effects summed, MULTIPLY ones multiplied (to a percent when [multiplyAsPercent]), ADD_PERCENT ones compounded.
 */
fun Collection<AppliedEffect>.cumulativeMagnitude(multiplyAsPercent: Boolean): Double? = when (operation()) {
    null -> null
    Operation.ADD -> sumOf { it.magnitude }
    Operation.MULTIPLY -> fold(1.0) { acc, e -> acc * e.magnitude }.let { if (multiplyAsPercent) (it - 1) * 100 else it }
    // Magnitudes 10 and 20 give 1.1 × 1.2 = 1.32, so 32 rather than the summed 30.
    Operation.ADD_PERCENT -> (fold(1.0) { acc, e -> acc * (1 + e.magnitude / 100) } - 1) * 100
}

/**
 * A signed number with at most [decimals] decimals and the unit: "+12.5 s".
 */
internal fun signedText(value: Double, decimals: Int, unit: String = ""): String {
    // Trims trailing zeros only when there is a decimal point, so "30" from "%.0f" keeps its zero
    // while "12.50" becomes "12.5".
    val text = String.format(Locale.ROOT, "%.${decimals}f", value).let { if ('.' in it) it.trimEnd('0').trimEnd('.') else it }
    // Rounding can leave "-0" (-0.004 with 2 decimals gives "-0.00", trimmed to "-0"), which is
    // shown as "0". Only positive values get "+".
    return (if (value > 0) "+" else "") + (if (text == "-0") "0" else text) + unit
}

/**
 * The fraction as a signed percentage: 0.32 -> "+32%".
 */
fun Double.fractionText(isCondensed: Boolean): String = signedText(this * 100, if (isCondensed) 1 else 2, "%")

/**
 * The effects on the property [getter] picks: ADD ones by [addText], others as a percentage; times [sign]
 * (-1 shows a lower resonance as more resistance).
 */
internal class AppliedEffectSource(
    description: String,
    private val absentMessage: String?,
    private val getter: (Fit, Collection<AttributeProperty<*>>) -> AttributeProperty<*>?,
    private val addText: (Double) -> String = { signedText(it, 1) },
    private val sign: Double = 1.0,
) : GenericDisplayedEffectSource(description) {

    override fun valueOrMissingText(fit: Fit, appliedEffects: Map<AttributeProperty<*>, Collection<AppliedEffect>>, isCondensedDesc: Boolean): ValueOrMissing? {
        // A null property means the fit has nothing this source applies to: the absent message is
        // returned as Missing, or the line is dropped without one. A property with no entry gives
        // no effects.
        val effects = appliedEffects[getter(fit, appliedEffects.keys) ?: return absentMessage?.let(::Missing)].orEmpty()
        // Empty or mixed-operation effects give null, so the line is dropped.
        val magnitude = (effects.cumulativeMagnitude(true) ?: return null) * sign
        // Non-ADD magnitudes are percentages here, MULTIPLY ones included, so dividing by 100
        // turns them back into a fraction: 32 -> 0.32 -> "+32%".
        return Value(if (effects.operation() == Operation.ADD) addText(magnitude) else (magnitude / 100).fractionText(isCondensedDesc))
    }

    companion object {

        /**
         * ADD values are always formatted in condensed form, and the sign is 1.
         */
        fun fromOptionalProperty(
            getter: (Fit, Collection<AttributeProperty<*>>) -> AttributeProperty<*>?,
            description: String,
            valueToText: (Double, Boolean) -> String,
            absentMessage: String?
        ) = AppliedEffectSource(description, absentMessage, getter, { valueToText(it, true) })
    }
}

/**
 * Shows the value of an attribute of the affecting item itself (e.g. a booster's duration).
 */
internal class ItemAttributeEffectSource(
    description: String,
    private val attribute: Attribute,
    private val valueToText: (Double, isCondensed: Boolean) -> String,
) : DisplayedEffectSource<AffectingItemInfo<*>>(description) {

    /**
     * Never returns Missing: an item without the attribute gives null, and the line is left out.
     */
    override fun valueOrMissingText(fit: Fit, affectingItemInfo: AffectingItemInfo<*>, isCondensedDesc: Boolean) =
        affectingItemInfo.item.propertyOrNull(attribute)?.let { Value(valueToText(it.doubleValue, isCondensedDesc)) }
}
