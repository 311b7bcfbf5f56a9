/*
 * Defines the effect sources used only by boosters: some are built with the common builders, and
 * two read and format the booster's own attributes.
 */
package ixlavik.ui.fiteditor.effects

import eve.data.Attribute

/**
 * The effect sources only boosters use; DURATION and SIDE_EFFECT_CHANCE read the booster's own attributes.
 */
internal object BoosterEffectSources {

    /**
     * Rounds to whole minutes and shows hours only for whole hours: 7,200,000 ms is 120 min and
     * shows as "2 h", while 5,400,000 ms shows as "90 min".
     */
    val DURATION = ItemAttributeEffectSource("duration", Attribute("boosterDuration")) { milliseconds, _ ->
        val minutes = Math.round(milliseconds / 60_000)
        if (minutes >= 60 && minutes % 60 == 0L) "${minutes / 60} h" else "$minutes min"
    }
    val SIDE_EFFECT_CHANCE = ItemAttributeEffectSource("side effect chance", Attribute("boosterEffectChance1")) { value, isCondensed ->
        value.fractionText(isCondensed).removePrefix("+")
    }
    val MISSILE_DAMAGE = CommonEffectSources.chargeDamage("missile damage", "No missile launchers fitted")
    val STABILIZED_CLOAK_DURATION = CommonEffectSources.filteredModuleProperty("stabilized cloak duration", "No cloaking devices fitted", {
        it.propertyOrNull(Attribute("stabilizeCloakDuration"))
    }) { true }
    val MINING_MODULE_DURATION = CommonEffectSources.filteredModuleDuration("mining module duration", null, isMiningModule)
    val MINING_MODULE_CAPACITOR_NEED = CommonEffectSources.filteredCapacitorNeed("mining module capacitor need", null, isMiningModule)
}
