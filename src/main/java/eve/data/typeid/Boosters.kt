@file:Suppress("UNUSED_PARAMETER")

package eve.data.typeid

import eve.data.EveData
import eve.data.EveItemType

/*
 * Booster families, known by the names the data gives their members: the four grades of a combat
 * booster ("Synth", "Standard", "Improved", "Strong") share the "<Family> Booster" suffix, the others
 * share a prefix.
 */

private fun EveItemType.isCombatBooster(family: String) = name.endsWith(" $family Booster")

/**
 * Called as `isX(eveData, type)`: true when the type belongs to the family X.
 */
fun isBluePill(eveData: EveData, type: EveItemType) = type.isCombatBooster("Blue Pill")

fun isExile(eveData: EveData, type: EveItemType) = type.isCombatBooster("Exile")

fun isMindflood(eveData: EveData, type: EveItemType) = type.isCombatBooster("Mindflood")

fun isXInstinct(eveData: EveData, type: EveItemType) = type.isCombatBooster("X-Instinct")

fun isDrop(eveData: EveData, type: EveItemType) = type.isCombatBooster("Drop")

fun isFrentix(eveData: EveData, type: EveItemType) = type.isCombatBooster("Frentix")

fun isSoothSayer(eveData: EveData, type: EveItemType) = type.isCombatBooster("Sooth Sayer")

fun isCrash(eveData: EveData, type: EveItemType) = type.isCombatBooster("Crash")

fun isAgencyHardshell(eveData: EveData, type: EveItemType) = type.name.startsWith("Agency 'Hardshell'")

fun isAgencyOverclocker(eveData: EveData, type: EveItemType) = type.name.startsWith("Agency 'Overclocker'")

fun isAgencyPyrolancea(eveData: EveData, type: EveItemType) = type.name.startsWith("Agency 'Pyrolancea'")

fun isQuafeZeroClassic(eveData: EveData, type: EveItemType) = type.name.startsWith("Quafe Zero Classic")

fun isQuafeZeroGreenApple(eveData: EveData, type: EveItemType) = type.name.startsWith("Quafe Zero Green Apple")

fun isAntipharmakonToxot(eveData: EveData, type: EveItemType) = type.name.startsWith("Antipharmakon Toxot")

fun isVeilguard(eveData: EveData, type: EveItemType) = type.name.startsWith("Veilguard ")

fun isAIR(eveData: EveData, type: EveItemType) = type.name.startsWith("AIR ")

fun isWightstorm(eveData: EveData, type: EveItemType) = type.name.startsWith("Wightstorm ")

private fun isWightstorm(eveData: EveData, type: EveItemType, variant: String) =
    isWightstorm(eveData, type) && type.name.startsWith("Wightstorm $variant ")

fun isWightstormCetana(eveData: EveData, type: EveItemType) = isWightstorm(eveData, type, "Cetana")

fun isWightstormManasikara(eveData: EveData, type: EveItemType) = isWightstorm(eveData, type, "Manasikara")

fun isWightstormNirvana(eveData: EveData, type: EveItemType) = isWightstorm(eveData, type, "Nirvana")

fun isWightstormRapture(eveData: EveData, type: EveItemType) = isWightstorm(eveData, type, "Rapture")

fun isWightstormSunyata(eveData: EveData, type: EveItemType) = isWightstorm(eveData, type, "Sunyata")

fun isWightstormVitarka(eveData: EveData, type: EveItemType) = isWightstorm(eveData, type, "Vitarka")
