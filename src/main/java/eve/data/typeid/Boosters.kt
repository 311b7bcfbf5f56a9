/*
 * Each family test checks only the item type's name, so it gives the same answer for any type
 * whose name fits, whatever its category. Every family is a property holding an EveData-receiver
 * lambda built by one of the two helpers, not a function of its own.
 */
package eve.data.typeid

import eve.data.EveData
import eve.data.EveItemType

/*
 * Booster families, called as `isX(eveData, type)` or `eveData.isX(type)`: the four grades of a combat booster share the
 * "<Family> Booster" suffix, the other families share a name prefix.
 */

private fun combatBooster(family: String): EveData.(EveItemType) -> Boolean = { type -> type.name.endsWith(" $family Booster") }

/**
 * A case-sensitive match on the start of the name.
 */
private fun nameStartsWith(prefix: String): EveData.(EveItemType) -> Boolean = { type -> type.name.startsWith(prefix) }

/**
 * "Standard Blue Pill Booster" matches; the space before the family name stops a longer word that
 * merely ends in it from matching.
 */
val isBluePill = combatBooster("Blue Pill")
val isExile = combatBooster("Exile")
val isMindflood = combatBooster("Mindflood")
val isXInstinct = combatBooster("X-Instinct")
val isDrop = combatBooster("Drop")
val isFrentix = combatBooster("Frentix")
val isSoothSayer = combatBooster("Sooth Sayer")
val isCrash = combatBooster("Crash")
val isAgencyHardshell = nameStartsWith("Agency 'Hardshell'")
val isAgencyOverclocker = nameStartsWith("Agency 'Overclocker'")
val isAgencyPyrolancea = nameStartsWith("Agency 'Pyrolancea'")
/**
 * The two Quafe Zero prefixes differ after "Quafe Zero ", so no name matches both tests.
 */
val isQuafeZeroClassic = nameStartsWith("Quafe Zero Classic")
val isQuafeZeroGreenApple = nameStartsWith("Quafe Zero Green Apple")
val isAntipharmakonToxot = nameStartsWith("Antipharmakon Toxot")
/**
 * The trailing space requires the family name to be a whole word.
 */
val isVeilguard = nameStartsWith("Veilguard ")
val isAIR = nameStartsWith("AIR ")
/**
 * Every Wightstorm sub-family below also matches isWightstorm, because they all share this prefix.
 */
val isWightstorm = nameStartsWith("Wightstorm ")
val isWightstormCetana = nameStartsWith("Wightstorm Cetana ")
val isWightstormManasikara = nameStartsWith("Wightstorm Manasikara ")
val isWightstormNirvana = nameStartsWith("Wightstorm Nirvana ")
val isWightstormRapture = nameStartsWith("Wightstorm Rapture ")
val isWightstormSunyata = nameStartsWith("Wightstorm Sunyata ")
val isWightstormVitarka = nameStartsWith("Wightstorm Vitarka ")
