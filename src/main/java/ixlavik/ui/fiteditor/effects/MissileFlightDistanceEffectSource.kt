/*
 * Computes the net change in missile flight distance from the effects applied to a fitted charge's
 * velocity and flight time. It looks up each property among the affected keys and turns its
 * effects into a multiplier. It then multiplies the two factors and subtracts one to get the
 * change. It gives a "missing" result when neither property is affected, and null when a magnitude
 * can't be combined or the change is zero.
 */
package ixlavik.ui.fiteditor.effects

import eve.data.AttributeModifier
import ixlavik.fitting.AppliedEffect
import ixlavik.fitting.AttributeProperty
import ixlavik.fitting.Fit

class MissileFlightDistanceEffectSource internal constructor() : GenericDisplayedEffectSource("missile flight distance") {

    override fun valueOrMissingText(
        fit: Fit,
        appliedEffects: Map<AttributeProperty<*>, Collection<AppliedEffect>>,
        isCondensedDesc: Boolean
    ): ValueOrMissing? {
        // Returned only when neither missile property appears among the affected keys.
        val missingText = Missing("No missiles fitted")

        val velocityProp = CommonEffectSources.anyAffectedChargeProperty(fit, appliedEffects.keys) { it.missileVelocity }
        val timeProp = CommonEffectSources.anyAffectedChargeProperty(fit, appliedEffects.keys) { it.missileFlightTime }

        // When only one property is found, the other's lookup finds no entry, so its factor stays
        // 1.0.
        if (velocityProp == null && timeProp == null) return missingText

        val velocityEffects = appliedEffects[velocityProp] ?: emptyList()
        // An empty effect list gives the neutral factor 1.0; if the effects have no combined
        // magnitude, the whole method returns null.
        var velocityIncrease = if (velocityEffects.isEmpty()) 1.0 else velocityEffects.cumulativeMagnitude(false) ?:
            return null
        // Percent magnitudes become a factor, so +10 gives 1.1; any other operation's magnitude is
        // used as the factor directly.
        if (velocityEffects.operation() == AttributeModifier.Operation.ADD_PERCENT) {
            velocityIncrease = 1 + (velocityIncrease / 100)
        }

        val timeEffects = appliedEffects[timeProp] ?: emptyList()
        var timeIncrease = if (timeEffects.isEmpty()) 1.0 else timeEffects.cumulativeMagnitude(false) ?:
            return null
        if (timeEffects.operation() == AttributeModifier.Operation.ADD_PERCENT) {
            timeIncrease = 1 + (timeIncrease / 100)
        }

        // Flight distance is velocity times flight time, so the factors multiply
        val increase = velocityIncrease * timeIncrease - 1

        // For example, +10% velocity and +20% time give 1.1 * 1.2 - 1 = 0.32; no net change shows
        // nothing.
        return if (increase == 0.0) {
            null
        } else {
            Value(increase.fractionText(isCondensedDesc))
        }
    }
}
