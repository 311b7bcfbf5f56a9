package ixlavik.ui.fiteditor.effects

import eve.data.Attribute
import eve.data.Attributes
import eve.data.EveData
import eve.data.types.ModuleType

/**
 * The effect sources only boosters use. DURATION and SIDE_EFFECT_CHANCE read the booster's own
 * "boosterDuration" (milliseconds) and "boosterEffectChance1" (a fraction).
 */
internal object BoosterEffectSources {

    private val isMiningModule: EveData.(ModuleType) -> Boolean = { it.attributeValueOrNull(Attributes().miningAmount) != null }

    val DURATION = ItemAttributeEffectSource("duration", Attribute("boosterDuration")) { value, _ ->
        val minutes = Math.round(value / 60_000)
        if (minutes >= 60 && minutes % 60 == 0L) "${minutes / 60} h" else "$minutes min"
    }

    val SIDE_EFFECT_CHANCE = ItemAttributeEffectSource("side effect chance", Attribute("boosterEffectChance1")) { value, isCondensed ->
        value.fractionText(isCondensed).removePrefix("+")
    }

    val MISSILE_DAMAGE = CommonEffectSources.chargeDamage("missile damage", "No missile launchers fitted")

    val STABILIZED_CLOAK_DURATION = AppliedEffectSource.fromOptionalProperty({ fit, affectedProperties ->
        CommonEffectSources.anyAffectedModuleProperty(fit, affectedProperties) { it.propertyOrNull(Attribute("stabilizeCloakDuration")) }
    }, description = "stabilized cloak duration", valueToText = { value, _ -> signedText(value / 1000, 1, " s") }, absentMessage = "No cloaking devices fitted")

    val MINING_MODULE_DURATION = CommonEffectSources.filteredModuleDuration("mining module duration", "No mining modules fitted", isMiningModule)

    val MINING_MODULE_CAPACITOR_NEED = CommonEffectSources.filteredCapacitorNeed("mining module capacitor need", "No mining modules fitted", isMiningModule)
}
