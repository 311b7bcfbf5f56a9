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
 * One line of an item's displayed effects: what [valueOrMissingText] says about the affecting item,
 * described by [description]. A null value leaves the line out.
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

fun valueOr(valueText: String?, missingText: String?): ValueOrMissing? =
    valueText?.let(::Value) ?: missingText?.let(::Missing)

/**
 * The affecting [item] of [fit], with the effects it applies, per affected property.
 */
open class AffectingItemInfo<out T : FitItem>(
    val item: T,
    val fit: Fit,
    val appliedEffects: Map<AttributeProperty<*>, Collection<AppliedEffect>>,
)

/**
 * The item with what it applies to its own fit.
 */
class SelfFitAffectingItemInfo<out T : FitItem>(item: T) : AffectingItemInfo<T>(item, item.fit, item.fit.appliedEffectsBy(item))

/**
 * The item alone, for sources that read only its own attributes; [label] names what it is.
 */
class NoAppliedEffectsSelfFitAffectingItemInfo<out T : FitItem>(val label: String, item: T) :
    AffectingItemInfo<T>(item, item.fit, emptyMap())

enum class ShowEffectCount {
    /**
     * The condensed description is the number of effects when there are several.
     */
    IfMoreThanOne,
}

/**
 * The main source's condensed value (with its description) is the condensed description; it heads
 * the list, the others follow.
 */
fun <I : AffectingItemInfo<*>> I.withMergedMainSource(main: DisplayedEffectSource<I>, vararg others: DisplayedEffectSource<I>) =
    itemEffects(main, null, null, others.toList())

fun <I : AffectingItemInfo<*>> I.withoutMainSource(vararg sources: DisplayedEffectSource<I>) =
    itemEffects(null, null, null, sources.toList())

fun <I : AffectingItemInfo<*>> I.withoutMainSource(absentText: String?, vararg sources: DisplayedEffectSource<I>) =
    itemEffects(null, absentText, null, sources.toList())

fun <I : AffectingItemInfo<*>> I.withoutMainSource(
    absentText: String?,
    showEffectCount: ShowEffectCount,
    vararg sources: DisplayedEffectSource<I>
) = itemEffects(null, absentText, showEffectCount, sources.toList())

/**
 * Lists the sources with a value. When none of them applies an effect (values of the item's own
 * attributes aside), the missing texts are listed too, and [absentText] is the condensed description.
 */
internal fun <I : AffectingItemInfo<*>> I.itemEffects(
    main: DisplayedEffectSource<I>?,
    absentText: String?,
    showEffectCount: ShowEffectCount?,
    others: List<DisplayedEffectSource<I>>
): ItemEffects {
    val results = (listOfNotNull(main) + others).mapNotNull { source ->
        source.valueOrMissingText(fit, this, false)?.let { source to it }
    }
    val values = results.filter { it.second is Value }
    val applied = values.filter { it.first !is ItemAttributeEffectSource }
    fun condensed(source: DisplayedEffectSource<I>) =
        "${source.valueOrMissingText(fit, this, true)?.text} ${source.description}"
    val mainResult = results.firstOrNull { it.first == main }?.second
    val condensedDesc = when {
        main != null -> if (mainResult is Value) condensed(main) else mainResult?.text ?: ""
        applied.isEmpty() -> absentText ?: results.filter { it.second is Missing }.singleOrNull()?.second?.text
            ?: values.joinToString { condensed(it.first) }
        showEffectCount == ShowEffectCount.IfMoreThanOne && applied.size > 1 -> "${applied.size} effects"
        else -> applied.joinToString { condensed(it.first) }
    }
    val shown = if (applied.isEmpty()) results else values
    return ItemEffects(condensedDesc, shown.map { (source, value) -> ValueWithDescription(value.text, source.description) })
}

/**
 * The operation all the effects share; null when they differ (or there are none).
 */
fun Collection<AppliedEffect>.operation(): Operation? = map { it.operation }.distinct().singleOrNull()

/**
 * The combined magnitude of effects of one operation: ADD sums, MULTIPLY multiplies (as the percent
 * change when [multiplyAsPercent]), ADD_PERCENT compounds to a percent. Null when operations differ.
 */
fun Collection<AppliedEffect>.cumulativeMagnitude(multiplyAsPercent: Boolean): Double? = when (operation()) {
    null -> null
    Operation.ADD -> sumOf { it.magnitude }
    Operation.MULTIPLY -> fold(1.0) { acc, e -> acc * e.magnitude }.let { if (multiplyAsPercent) (it - 1) * 100 else it }
    Operation.ADD_PERCENT -> (fold(1.0) { acc, e -> acc * (1 + e.magnitude / 100) } - 1) * 100
}

/**
 * A signed number with at most [decimals] decimals and the unit: "+12.5 s".
 */
internal fun signedText(value: Double, decimals: Int, unit: String = ""): String {
    val text = String.format(Locale.ROOT, "%.${decimals}f", value).let { if ('.' in it) it.trimEnd('0').trimEnd('.') else it }
    return (if (value > 0) "+" else "") + (if (text == "-0") "0" else text) + unit
}

/**
 * The fraction as a signed percentage: 0.32 -> "+32%".
 */
fun Double.fractionText(isCondensed: Boolean): String = signedText(this * 100, if (isCondensed) 1 else 2, "%")

/**
 * Shows what the affecting item applies to the property that [getter] picks among the affected ones
 * (or [absentMessage] when it picks none), as [text] makes of the effects.
 */
internal class AppliedEffectSource(
    description: String,
    private val absentMessage: String?,
    private val getter: (Fit, Collection<AttributeProperty<*>>) -> AttributeProperty<*>?,
    private val text: (Collection<AppliedEffect>, isCondensed: Boolean) -> String?,
) : GenericDisplayedEffectSource(description) {

    override fun valueOrMissingText(
        fit: Fit,
        appliedEffects: Map<AttributeProperty<*>, Collection<AppliedEffect>>,
        isCondensedDesc: Boolean
    ): ValueOrMissing? {
        val property = getter(fit, appliedEffects.keys) ?: return absentMessage?.let(::Missing)
        return valueOr(text(appliedEffects[property].orEmpty(), isCondensedDesc), null)
    }

    companion object {

        /**
         * ADD effects show as their sum, in the property's unit, by [valueToText] (given true for "with
         * sign"); ADD_PERCENT and MULTIPLY effects as the signed percentage they change the property by.
         */
        fun fromOptionalProperty(
            getter: (Fit, Collection<AttributeProperty<*>>) -> AttributeProperty<*>?,
            description: String,
            valueToText: (Double, Boolean) -> String,
            absentMessage: String?
        ) = AppliedEffectSource(description, absentMessage, getter) { effects, isCondensed ->
            val magnitude = effects.cumulativeMagnitude(true)
            if (effects.operation() == Operation.ADD) magnitude?.let { valueToText(it, true) }
            else magnitude?.let { (it / 100).fractionText(isCondensed) }
        }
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

    override fun valueOrMissingText(fit: Fit, affectingItemInfo: AffectingItemInfo<*>, isCondensedDesc: Boolean) =
        affectingItemInfo.item.propertyOrNull(attribute)?.let { Value(valueToText(it.doubleValue, isCondensedDesc)) }
}
