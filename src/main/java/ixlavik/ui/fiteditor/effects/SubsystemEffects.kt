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
 * The fit resources a subsystem adds to the ship, in groups: slots, hardpoints, CPU and powergrid.
 * Each entry: the attribute, its short text and its description.
 */
private val fitResourceGroups = Attributes().let { a ->
    listOf(
        listOf(Triple(a.hiSlots, { n: Double -> signedText(n, 0, "H") }, "high slots"),
            Triple(a.medSlots, { n: Double -> signedText(n, 0, "M") }, "medium slots"),
            Triple(a.lowSlots, { n: Double -> signedText(n, 0, "L") }, "low slots")),
        listOf(Triple(a.turretHardpoints, { n: Double -> "${n.toInt()} turrets" }, "turret hardpoints"),
            Triple(a.launcherHardpoints, { n: Double -> "${n.toInt()} launchers" }, "launcher hardpoints")),
        listOf(Triple(a.cpuOutput, { n: Double -> signedText(n, 0, " CPU") }, "CPU output"),
            Triple(a.powerOutput, { n: Double -> signedText(n, 0, " PG") }, "powergrid output")),
    )
}

private fun AttributeModifier.addsFitResource() =
    domain == Domain.SHIP && operation == Operation.ADD && fitResourceGroups.any { group -> group.any { it.first == modifiedAttribute } }

/**
 * What the subsystem's ADD modifiers on the ship add, e.g. "+2H +1M · 3 launchers · +120 CPU"; null
 * when it adds nothing.
 */
fun displayedSubsystemFitResources(subsystemType: SubsystemType): ItemEffects? {
    fun added(attribute: Attribute) = subsystemType.modifiers
        .filter { it.addsFitResource() && it.modifiedAttribute == attribute }
        .sumOf { subsystemType.attributeValueOrNull(it.modifyingAttribute) ?: 0.0 }
    val groups = fitResourceGroups.map { group ->
        group.mapNotNull { (attribute, text, description) ->
            added(attribute).takeIf { it != 0.0 }?.let { ValueWithDescription(text(it), description) }
        }
    }.filter { it.isNotEmpty() }
    if (groups.isEmpty()) return null
    return ItemEffects(
        condensedDesc = groups.joinToString(" · ") { group -> group.joinToString(" ") { it.value } },
        effects = groups.flatten()
    )
}

/**
 * The subsystem's other modifiers, each as its change and what it changes, on the ship or on the
 * kind of item it applies to, e.g. "+10% charge max velocity"; null when it has none.
 */
@Suppress("UnusedReceiverParameter")
fun EveData.shortEffectDescription(subsystemType: SubsystemType): String? = subsystemType.modifiers
    .filterNot { it.addsFitResource() }
    .mapNotNull { modifier ->
        val magnitude = subsystemType.attributeValueOrNull(modifier.modifyingAttribute) ?: return@mapNotNull null
        val change = when (modifier.operation) {
            Operation.ADD -> signedText(magnitude, 1)
            Operation.MULTIPLY -> (magnitude - 1).fractionText(true)
            Operation.ADD_PERCENT -> (magnitude / 100).fractionText(true)
        }
        val target = if (modifier.domain == Domain.SHIP) null else modifier.domain.name.lowercase().removeSuffix("s")
        listOfNotNull(change, target, attributeWords(modifier.modifiedAttributeName)).joinToString(" ")
    }
    .distinct()
    .joinToString(", ")
    .ifEmpty { null }
