package ixlavik.ui.fiteditor.effects

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import ixlavik.fitting.items.Environment

/**
 * The environment's effect attributes with their values, recomputed when the fit changes; null when
 * it has none.
 */
@Composable
fun rememberDisplayedEnvironmentEffects(environment: Environment): ItemEffects? {
    return remember(environment) {
        derivedStateOf { displayedEnvironmentEffects(environment) }
    }.value
}

/**
 * An attribute named "<what>Multiplier" is a factor (1.5 -> "+50%"), one named "<what>Bonus" a
 * percent (-25 -> "-25%"); each shows as a change of "<what>".
 */
private fun displayedEnvironmentEffects(environment: Environment): ItemEffects? {
    val sources = environment.allProperties.mapNotNull { property ->
        val name = property.attribute.name
        val formatValue: (Double, Boolean) -> String = when {
            name.endsWith("Multiplier") -> { value, isCondensed -> (value - 1).fractionText(isCondensed) }
            name.endsWith("Bonus") -> { value, isCondensed -> (value / 100).fractionText(isCondensed) }
            else -> return@mapNotNull null
        }
        val description = attributeWords(name.removeSuffix("Multiplier").removeSuffix("Bonus"))
        EnvironmentPropertyEffectSource({ it.property(property.attribute) }, description, formatValue)
    }
    if (sources.isEmpty()) return null
    return SelfFitAffectingItemInfo(environment).withoutMainSource(null, ShowEffectCount.IfMoreThanOne, *sources.toTypedArray())
}

/**
 * The words of a camel-case attribute name: "armorHP" -> "armor HP".
 */
internal fun attributeWords(name: String) = name.split(Regex("(?<=[a-z])(?=[A-Z])"))
    .joinToString(" ") { if (it.all(Char::isUpperCase)) it else it.lowercase() }
