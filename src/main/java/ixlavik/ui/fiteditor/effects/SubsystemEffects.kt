/*
 * Describes what a subsystem type changes, using only its modifiers and attribute values. The fit
 * resources it adds to the ship become effect lines, grouped by kind. Its other modifiers become
 * one comma-separated text. A modifier counts as adding a resource only when it adds to that
 * attribute on the ship, and such modifiers are left out of the other text so nothing is described
 * twice.
 */
package ixlavik.ui.fiteditor.effects

import eve.data.Attribute
import eve.data.AttributeModifier
import eve.data.AttributeModifier.Domain
import eve.data.AttributeModifier.Operation
import eve.data.Attributes
import eve.data.EveData
import eve.data.types.SubsystemType
import ixlavik.ui.widgets.ValueWithDescription

/**
 * No decimals, with a sign: 2.0 -> "+2H", 120.0 with " CPU" -> "+120 CPU".
 */
private fun signed(unit: String) = { amount: Double -> signedText(amount, 0, unit) }

private fun count(unit: String) = { amount: Double -> "${amount.toInt()} $unit" }

/**
 * The fit resources a subsystem can add, in groups: the attribute, the text of an amount and the description.
 */
private val fitResourceGroups = Attributes.run {
    listOf(
        listOf(Triple(hiSlots, signed("H"), "high slots"), Triple(medSlots, signed("M"), "medium slots"), Triple(lowSlots, signed("L"), "low slots")),
        listOf(Triple(turretHardpoints, count("turrets"), "turret hardpoints"), Triple(launcherHardpoints, count("launchers"), "launcher hardpoints")),
        listOf(Triple(cpuOutput, signed(" CPU"), "CPU output"), Triple(powerOutput, signed(" PG"), "powergrid output")),
    )
}

private fun AttributeModifier.adds(attribute: Attribute) = domain == Domain.SHIP && operation == Operation.ADD && modifiedAttribute == attribute

/**
 * What the subsystem adds to the ship, e.g. "+2H +1M · 3 launchers · +120 CPU"; null when nothing.
 */
fun displayedSubsystemFitResources(subsystemType: SubsystemType): ItemEffects? {
    // Each resource is the sum of the values of all modifiers adding to it, and a modifying
    // attribute the type lacks counts as 0. A zero total leaves the resource out, and a group with
    // nothing left is dropped.
    val groups = fitResourceGroups.map { group ->
        group.mapNotNull { (attribute, text, description) ->
            subsystemType.modifiers.filter { it.adds(attribute) }.sumOf { subsystemType.attributeValueOrNull(it.modifyingAttribute) ?: 0.0 }
                .takeIf { it != 0.0 }?.let { ValueWithDescription(text(it), description) }
        }
    }.filter { it.isNotEmpty() }
    return if (groups.isEmpty()) null else ItemEffects(groups.joinToString(" · ") { group -> group.joinToString(" ") { it.value } }, groups.flatten())
}

/**
 * The subsystem's other modifiers, each as its change and what it changes (on the ship or on the kind
 * of item it applies to), e.g. "+10% charge max velocity"; null when it has none.
 */
@Suppress("UnusedReceiverParameter")
fun EveData.shortEffectDescription(subsystemType: SubsystemType): String? = subsystemType.modifiers
    .filterNot { modifier -> fitResourceGroups.flatten().any { modifier.adds(it.first) } }
    .mapNotNull { modifier ->
        val magnitude = subsystemType.attributeValueOrNull(modifier.modifyingAttribute) ?: return@mapNotNull null
        // MULTIPLY 1.1 and ADD_PERCENT 10 both read "+10%", and ADD 5 reads "+5".
        val change = when (modifier.operation) {
            Operation.ADD -> signedText(magnitude, 1)
            Operation.MULTIPLY -> (magnitude - 1).fractionText(true)
            Operation.ADD_PERCENT -> (magnitude / 100).fractionText(true)
        }
        // No target is named for the ship; otherwise the target is the lowercased domain name
        // without a trailing "s".
        val target = modifier.domain.takeIf { it != Domain.SHIP }?.name?.lowercase()?.removeSuffix("s")
        listOfNotNull(change, target, attributeWords(modifier.modifiedAttributeName)).joinToString(" ")
    }
    .distinct()
    .joinToString(", ")
    .ifEmpty { null }
