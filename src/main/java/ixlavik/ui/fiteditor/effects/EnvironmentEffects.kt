/*
 * Turns each environment attribute whose name ends in "Multiplier" into one effect line, named
 * after the rest of the attribute name. It shows these lines in the list form of itemEffects.
 */
package ixlavik.ui.fiteditor.effects

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import ixlavik.fitting.items.Environment

/**
 * The environment's "<what>Multiplier" attributes as changes of "<what>" (1.3 -> "+30%"), in the list
 * form, recomputed when the fit changes; null when it has none.
 */
@Composable
fun rememberDisplayedEnvironmentEffects(environment: Environment): ItemEffects? = remember(environment) {
    derivedStateOf {
        val sources = environment.allProperties.filter { it.attribute.name.endsWith("Multiplier") }.map { property ->
            EnvironmentPropertyEffectSource({ property }, attributeWords(property.attribute.name.removeSuffix("Multiplier"))) { value, isCondensed ->
                (value - 1).fractionText(isCondensed)
            }
        }
        // Returns null rather than an empty result when there are no such attributes. Otherwise,
        // with no absent text passed, several lines condense to "N effects" and a single line to
        // its own condensed text.
        if (sources.isEmpty()) null
        else SelfFitAffectingItemInfo(environment).withoutMainSource(null, ShowEffectCount.IfMoreThanOne, *sources.toTypedArray())
    }
}.value

/**
 * The words of a camel-case attribute name: "armorHP" -> "armor HP".
 */
internal fun attributeWords(name: String) = name.split(Regex("(?<=[a-z])(?=[A-Z])"))
    .joinToString(" ") { if (it.all(Char::isUpperCase)) it else it.lowercase() }
