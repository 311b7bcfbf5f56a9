/*
 * Identifies six ships by an exact, case-sensitive comparison of the type's name.
 */
package eve.data.typeid

import eve.data.EveData
import eve.data.types.ShipType

/**
 * The tactical destroyers, known by their names.
 */
fun EveData.isJackdaw(type: ShipType) = type.name == "Jackdaw"
fun EveData.isSvipul(type: ShipType) = type.name == "Svipul"
fun EveData.isConfessor(type: ShipType) = type.name == "Confessor"
fun EveData.isHecate(type: ShipType) = type.name == "Hecate"
fun EveData.isSkua(type: ShipType) = type.name == "Skua"
fun EveData.isAnhinga(type: ShipType) = type.name == "Anhinga"
