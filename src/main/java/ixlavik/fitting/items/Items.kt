/*
 * Defines the concrete fit items, each binding FitItem to one kind of EVE type and adding
 * shortcuts to the properties that kind uses. Module and DroneGroup carry snapshot state of their
 * own, and a Module owns its Charge, which Fit reaches through the module when it collects charge
 * targets.
 */
package ixlavik.fitting.items

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import eve.data.types.BoosterType
import eve.data.types.ChargeType
import eve.data.types.DroneType
import eve.data.types.EnvironmentType
import eve.data.types.ImplantType
import eve.data.types.ModuleType
import eve.data.types.ShipType
import eve.data.types.SubsystemType
import eve.data.types.TacticalModeType
import ixlavik.fitting.Fit

class Ship(fit: Fit, override val type: ShipType) : FitItem(fit, type) {
    /**
     * Hit points, CPU and power use property, so a ship type lacking one of them throws when it is
     * read; maxVelocity may be null.
     */
    val shieldHp get() = property(attributes.shieldCapacity)
    val armorHp get() = property(attributes.armorHp)
    val structureHp get() = property(attributes.structureHp)
    val cpuOutput get() = property(attributes.cpuOutput)
    val powerOutput get() = property(attributes.powerOutput)
    val maxVelocity get() = propertyOrNull(attributes.maxVelocity)
}

class Module(fit: Fit, override val type: ModuleType, state: State) : FitItem(fit, type) {

    /**
     * Declaration order matters: online compares states, so ONLINE, ACTIVE and OVERLOADED all
     * count as online.
     */
    enum class State { OFFLINE, ONLINE, ACTIVE, OVERLOADED }

    /**
     * Changing state makes Fit recompute its applied effects, since it picks source modules by
     * online.
     */
    var state by mutableStateOf(state)

    val online: Boolean get() = state >= State.ONLINE

    var charge: Charge? by mutableStateOf(null)
        private set

    fun setCharge(chargeType: ChargeType?) {
        // Each call builds a new Charge, so the previous charge's properties are dropped; null
        // clears the charge.
        charge = chargeType?.let { Charge(fit, it, this) }
    }

    val unchargedArmorHpRepaired get() = propertyOrNull(attributes.armorDamageAmount)
    val shieldBoostAmount get() = propertyOrNull(attributes.shieldBonus)
    val speedBoostFactor get() = propertyOrNull(attributes.speedBoostFactor)
    val virusStrength get() = propertyOrNull(attributes.virusStrength)
    val virusCoherence get() = propertyOrNull(attributes.virusCoherence)
    val heatDamage get() = propertyOrNull(attributes.heatDamage)
    val maxGroupActive get() = propertyOrNull(attributes.maxGroupActive)
    val maxGroupOnline get() = propertyOrNull(attributes.maxGroupOnline)
    val miningCritChance get() = propertyOrNull(attributes.miningCritChance)
    val miningResidueProbability get() = propertyOrNull(attributes.miningResidueProbability)
    val buffDuration get() = propertyOrNull(attributes.buffDuration)
}

/**
 * Holds its module; Fit treats it as a target of CHARGES-domain modifiers but never as a source.
 */
class Charge(fit: Fit, override val type: ChargeType, val module: Module) : FitItem(fit, type) {
    val missileVelocity get() = propertyOrNull(attributes.maxVelocity)
    val missileFlightTime get() = propertyOrNull(attributes.explosionDelay)
    val missileExplosionRadius get() = propertyOrNull(attributes.aoeCloudSize)
    val missileExplosionVelocity get() = propertyOrNull(attributes.aoeVelocity)
}

class DroneGroup(fit: Fit, override val type: DroneType, size: Int) : FitItem(fit, type) {
    /**
     * size is snapshot state; the group has a single set of properties whatever its size.
     */
    var size by mutableStateOf(size)

    val mwdSpeed get() = propertyOrNull(attributes.maxVelocity)
}

class Implant(fit: Fit, override val type: ImplantType) : FitItem(fit, type)

class Booster(fit: Fit, override val type: BoosterType) : FitItem(fit, type)

class Subsystem(fit: Fit, override val type: SubsystemType) : FitItem(fit, type)

class TacticalMode(fit: Fit, override val type: TacticalModeType) : FitItem(fit, type)

class Environment(fit: Fit, override val type: EnvironmentType) : FitItem(fit, type)
