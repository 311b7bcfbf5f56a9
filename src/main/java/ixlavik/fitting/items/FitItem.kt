/*
 * Gives every fitted item one lazily built AttributeProperty per attribute of its type, lookups
 * for them, and nullable shortcuts for common attributes. Fit uses propertyOrNull to find modifier
 * targets, and the property objects must stay the same across reads because appliedEffects is
 * keyed by them.
 */
package ixlavik.fitting.items

import eve.data.Attribute
import eve.data.Attributes
import eve.data.EveItemType
import ixlavik.fitting.AttributeProperty
import ixlavik.fitting.Fit

internal val attributes = Attributes

/**
 * An item of a fit, with one property per attribute of its type.
 */
abstract class FitItem(val fit: Fit, open val type: EveItemType) {

    /**
     * lazy builds the map once, so each attribute keeps a single property object for the item's
     * lifetime.
     */
    private val properties: Map<Attribute, AttributeProperty<Double>> by lazy {
        type.attributeValues.mapValues { (attribute, value) -> AttributeProperty(this, attribute, value) }
    }

    /**
     * Null when the type has no value for the attribute.
     */
    fun propertyOrNull(attribute: Attribute): AttributeProperty<Double>? = properties[attribute]

    fun property(attribute: Attribute): AttributeProperty<Double> =
        propertyOrNull(attribute) ?: throw IllegalArgumentException("${type.name} has no ${attribute.name}")

    val allProperties: Collection<AttributeProperty<Double>> get() = properties.values

    /**
     * These shortcuts return null for types without the attribute rather than throwing.
     */
    val cpuNeed get() = propertyOrNull(attributes.cpu)
    val powerNeed get() = propertyOrNull(attributes.power)
    val optimalRange get() = propertyOrNull(attributes.maxRange)
    val falloffRange get() = propertyOrNull(attributes.falloff)
    val activationDuration get() = propertyOrNull(attributes.duration)
    val capacitorNeed get() = propertyOrNull(attributes.capacitorNeed)
    val damageMultiplier get() = propertyOrNull(attributes.damageMultiplier)
    val trackingSpeed get() = propertyOrNull(attributes.trackingSpeed)
    val miningAmount get() = propertyOrNull(attributes.miningAmount)
    val speedFactorBonus get() = propertyOrNull(attributes.speedFactor)

    override fun toString() = type.name
}
