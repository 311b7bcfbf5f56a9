/*
 * Declares one lazily built DrawableResource for each image file in the module's drawable folder,
 * each as an extension property on Res.drawable, plus a function that copies all of them into a
 * caller's map by name. Every property follows one pattern: an id of the form "drawable:<name>", a
 * single ResourceItem with an empty qualifier set whose path is the MD prefix plus
 * "drawable/<name>" and the file's own extension, and an Int hash attached to the delegate.
 * Nothing is built when the file loads; each object is created on its first read, and
 * _collectCommonMainDrawable0Resources reads all 59 of them at once. The MD prefix and the map the
 * caller passes in are the only state the entries share.
 */
package ixlavik.sharedapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem

// Root path of this module's packaged resources
private const val MD: String = "composeResources/ixlavik.sharedapp.generated.resources/"

@delegate:ResourceContentHash(hash = -642588206)
public val Res.drawable.add_to_cargo: DrawableResource by lazy {
      // By default, by lazy runs this block once, on the first read, and returns the same
      // DrawableResource on every later read. The default mode synchronizes that first run, so two
      // threads reading at the same time still get one shared object. The id here includes the
      // "drawable:" prefix, but the key used in the registry function below does not.
      DrawableResource("drawable:add_to_cargo", setOf(
        ResourceItem(setOf(), "${MD}drawable/add_to_cargo.xml", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = 1009675117)
public val Res.drawable.ag7: DrawableResource by lazy {
      // Tracing the path template with MD as declared, "${MD}drawable/ag7.png" becomes
      // "composeResources/ixlavik.sharedapp.generated.resources/drawable/ag7.png". The set holds
      // exactly one item with an empty qualifier set, so this resource has a single variant and
      // nothing is chosen between alternatives.
      DrawableResource("drawable:ag7", setOf(
        ResourceItem(setOf(), "${MD}drawable/ag7.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = 2142724850)
public val Res.drawable.atxxi: DrawableResource by lazy {
      // The names atxxi and atxxii differ by a single letter, yet nothing in this file derives one
      // name from another. Renaming either file means editing its property name, its id string,
      // its path and its registry key separately, or the four will no longer match.
      DrawableResource("drawable:atxxi", setOf(
        ResourceItem(setOf(), "${MD}drawable/atxxi.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = 1769169132)
public val Res.drawable.atxxii: DrawableResource by lazy {
      DrawableResource("drawable:atxxii", setOf(
        ResourceItem(setOf(), "${MD}drawable/atxxii.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = -283281962)
public val Res.drawable.copy_with_options: DrawableResource by lazy {
      // This entry points at an .xml file, while entries such as ag7 point at a .png. Each path
      // spells out the extension in full, so changing a file's format also means editing this
      // string, or the path will name a file that does not exist.
      DrawableResource("drawable:copy_with_options", setOf(
        ResourceItem(setOf(), "${MD}drawable/copy_with_options.xml", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = -356505229)
public val Res.drawable.delete: DrawableResource by lazy {
      DrawableResource("drawable:delete", setOf(
        ResourceItem(setOf(), "${MD}drawable/delete.xml", -1, -1),
      ))
    }

/**
 * Hash literals are signed Ints, and many of them, like this one, are negative. No code in this
 * file compares or checks them.
 */
@delegate:ResourceContentHash(hash = 1308240722)
public val Res.drawable.dmg_em: DrawableResource by lazy {
      DrawableResource("drawable:dmg_em", setOf(
        ResourceItem(setOf(), "${MD}drawable/dmg_em.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = -1635583377)
public val Res.drawable.dmg_explosive: DrawableResource by lazy {
      DrawableResource("drawable:dmg_explosive", setOf(
        ResourceItem(setOf(), "${MD}drawable/dmg_explosive.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = -26640003)
public val Res.drawable.dmg_kinetic: DrawableResource by lazy {
      DrawableResource("drawable:dmg_kinetic", setOf(
        ResourceItem(setOf(), "${MD}drawable/dmg_kinetic.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = 1143637210)
public val Res.drawable.dmg_thermal: DrawableResource by lazy {
      DrawableResource("drawable:dmg_thermal", setOf(
        ResourceItem(setOf(), "${MD}drawable/dmg_thermal.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = -680923662)
public val Res.drawable.doctrine: DrawableResource by lazy {
      DrawableResource("drawable:doctrine", setOf(
        ResourceItem(setOf(), "${MD}drawable/doctrine.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = 2013995936)
public val Res.drawable.duplicate: DrawableResource by lazy {
      DrawableResource("drawable:duplicate", setOf(
        ResourceItem(setOf(), "${MD}drawable/duplicate.xml", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = -1025973157)
public val Res.drawable.item_active: DrawableResource by lazy {
      // The four item_ entries (active, offline, online, overloaded) are separate resources with
      // their own ids and files. None of them is a qualifier variant of another, so a caller picks
      // one by name rather than by configuration.
      DrawableResource("drawable:item_active", setOf(
        ResourceItem(setOf(), "${MD}drawable/item_active.xml", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = -186675811)
public val Res.drawable.item_offline: DrawableResource by lazy {
      DrawableResource("drawable:item_offline", setOf(
        ResourceItem(setOf(), "${MD}drawable/item_offline.xml", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = 2066243919)
public val Res.drawable.item_online: DrawableResource by lazy {
      DrawableResource("drawable:item_online", setOf(
        ResourceItem(setOf(), "${MD}drawable/item_online.xml", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = -1072681181)
public val Res.drawable.item_overloaded: DrawableResource by lazy {
      DrawableResource("drawable:item_overloaded", setOf(
        ResourceItem(setOf(), "${MD}drawable/item_overloaded.xml", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = -351270400)
public val Res.drawable.minus_one: DrawableResource by lazy {
      DrawableResource("drawable:minus_one", setOf(
        ResourceItem(setOf(), "${MD}drawable/minus_one.xml", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = -2024150115)
public val Res.drawable.optimize: DrawableResource by lazy {
      DrawableResource("drawable:optimize", setOf(
        ResourceItem(setOf(), "${MD}drawable/optimize.xml", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = 127684332)
public val Res.drawable.pack_for_battle: DrawableResource by lazy {
      DrawableResource("drawable:pack_for_battle", setOf(
        ResourceItem(setOf(), "${MD}drawable/pack_for_battle.xml", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = -394250958)
public val Res.drawable.plus_one: DrawableResource by lazy {
      DrawableResource("drawable:plus_one", setOf(
        ResourceItem(setOf(), "${MD}drawable/plus_one.xml", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = 1881559909)
public val Res.drawable.slot_default_empty: DrawableResource by lazy {
      // Like every other entry, slot_default_empty names one concrete file. Nothing here
      // substitutes it when another slot image is missing, so any fallback to it has to happen in
      // the calling code.
      DrawableResource("drawable:slot_default_empty", setOf(
        ResourceItem(setOf(), "${MD}drawable/slot_default_empty.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = 2087209464)
public val Res.drawable.slot_drone: DrawableResource by lazy {
      DrawableResource("drawable:slot_drone", setOf(
        ResourceItem(setOf(), "${MD}drawable/slot_drone.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = -1210296687)
public val Res.drawable.slot_high: DrawableResource by lazy {
      DrawableResource("drawable:slot_high", setOf(
        ResourceItem(setOf(), "${MD}drawable/slot_high.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = -864523308)
public val Res.drawable.slot_high_thin: DrawableResource by lazy {
      // The _thin entries are distinct files with their own ids, not qualified variants of the
      // matching base slot image. Both forms go into the registry map under different keys, so
      // looking up "slot_high" returns only the non-thin resource.
      DrawableResource("drawable:slot_high_thin", setOf(
        ResourceItem(setOf(), "${MD}drawable/slot_high_thin.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = 284773187)
public val Res.drawable.slot_low: DrawableResource by lazy {
      DrawableResource("drawable:slot_low", setOf(
        ResourceItem(setOf(), "${MD}drawable/slot_low.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = -1100389065)
public val Res.drawable.slot_low_thin: DrawableResource by lazy {
      DrawableResource("drawable:slot_low_thin", setOf(
        ResourceItem(setOf(), "${MD}drawable/slot_low_thin.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = 1478666045)
public val Res.drawable.slot_medium: DrawableResource by lazy {
      DrawableResource("drawable:slot_medium", setOf(
        ResourceItem(setOf(), "${MD}drawable/slot_medium.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = 577560740)
public val Res.drawable.slot_medium_thin: DrawableResource by lazy {
      DrawableResource("drawable:slot_medium_thin", setOf(
        ResourceItem(setOf(), "${MD}drawable/slot_medium_thin.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = 1694199924)
public val Res.drawable.slot_rig: DrawableResource by lazy {
      DrawableResource("drawable:slot_rig", setOf(
        ResourceItem(setOf(), "${MD}drawable/slot_rig.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = -1624262334)
public val Res.drawable.slot_rig_thin: DrawableResource by lazy {
      DrawableResource("drawable:slot_rig_thin", setOf(
        ResourceItem(setOf(), "${MD}drawable/slot_rig_thin.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = 1902645329)
public val Res.drawable.spoolup_cycles: DrawableResource by lazy {
      // The tactical_mode_ group mixes formats. The primary, secondary and tertiary modes use .xml
      // paths, while defense, propulsion and sharpshooter use .png paths, so code that treats the
      // group as one format cannot assume a single extension.
      DrawableResource("drawable:spoolup_cycles", setOf(
        ResourceItem(setOf(), "${MD}drawable/spoolup_cycles.xml", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = -729021066)
public val Res.drawable.tactical_mode_defense: DrawableResource by lazy {
      DrawableResource("drawable:tactical_mode_defense", setOf(
        ResourceItem(setOf(), "${MD}drawable/tactical_mode_defense.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = -445764756)
public val Res.drawable.tactical_mode_primary: DrawableResource by lazy {
      DrawableResource("drawable:tactical_mode_primary", setOf(
        ResourceItem(setOf(), "${MD}drawable/tactical_mode_primary.xml", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = -2038356045)
public val Res.drawable.tactical_mode_propulsion: DrawableResource by lazy {
      DrawableResource("drawable:tactical_mode_propulsion", setOf(
        ResourceItem(setOf(), "${MD}drawable/tactical_mode_propulsion.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = 632060067)
public val Res.drawable.tactical_mode_secondary: DrawableResource by lazy {
      DrawableResource("drawable:tactical_mode_secondary", setOf(
        ResourceItem(setOf(), "${MD}drawable/tactical_mode_secondary.xml", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = 233248736)
public val Res.drawable.tactical_mode_sharpshooter: DrawableResource by lazy {
      DrawableResource("drawable:tactical_mode_sharpshooter", setOf(
        ResourceItem(setOf(), "${MD}drawable/tactical_mode_sharpshooter.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = -1698951496)
public val Res.drawable.tactical_mode_tertiary: DrawableResource by lazy {
      DrawableResource("drawable:tactical_mode_tertiary", setOf(
        ResourceItem(setOf(), "${MD}drawable/tactical_mode_tertiary.xml", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = -1183541371)
public val Res.drawable.util_armor_command_burst: DrawableResource by lazy {
      // Every ResourceItem in this file passes -1 for its last two arguments, its offset and size.
      // No entry gives a byte offset or length within its file.
      DrawableResource("drawable:util_armor_command_burst", setOf(
        ResourceItem(setOf(), "${MD}drawable/util_armor_command_burst.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = 828008609)
public val Res.drawable.util_energy_neutralizer: DrawableResource by lazy {
      DrawableResource("drawable:util_energy_neutralizer", setOf(
        ResourceItem(setOf(), "${MD}drawable/util_energy_neutralizer.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = 2136793772)
public val Res.drawable.util_energy_nosferatu: DrawableResource by lazy {
      DrawableResource("drawable:util_energy_nosferatu", setOf(
        ResourceItem(setOf(), "${MD}drawable/util_energy_nosferatu.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = -2066839971)
public val Res.drawable.util_gravimetric_ecm: DrawableResource by lazy {
      DrawableResource("drawable:util_gravimetric_ecm", setOf(
        ResourceItem(setOf(), "${MD}drawable/util_gravimetric_ecm.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = -1499008869)
public val Res.drawable.util_guidance_disruptor: DrawableResource by lazy {
      DrawableResource("drawable:util_guidance_disruptor", setOf(
        ResourceItem(setOf(), "${MD}drawable/util_guidance_disruptor.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = -1151850523)
public val Res.drawable.util_info_command_burst: DrawableResource by lazy {
      DrawableResource("drawable:util_info_command_burst", setOf(
        ResourceItem(setOf(), "${MD}drawable/util_info_command_burst.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = 167254955)
public val Res.drawable.util_ladar_ecm: DrawableResource by lazy {
      DrawableResource("drawable:util_ladar_ecm", setOf(
        ResourceItem(setOf(), "${MD}drawable/util_ladar_ecm.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = -999281048)
public val Res.drawable.util_magnetometric_ecm: DrawableResource by lazy {
      DrawableResource("drawable:util_magnetometric_ecm", setOf(
        ResourceItem(setOf(), "${MD}drawable/util_magnetometric_ecm.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = -1641956020)
public val Res.drawable.util_multi_ecm: DrawableResource by lazy {
      DrawableResource("drawable:util_multi_ecm", setOf(
        ResourceItem(setOf(), "${MD}drawable/util_multi_ecm.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = 644584943)
public val Res.drawable.util_radar_ecm: DrawableResource by lazy {
      DrawableResource("drawable:util_radar_ecm", setOf(
        ResourceItem(setOf(), "${MD}drawable/util_radar_ecm.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = -168661214)
public val Res.drawable.util_remote_sensor_booster: DrawableResource by lazy {
      // The util_ names follow the same rule as every other entry: the text after "drawable:" in
      // the id equals the file's base name in the path and the registry key. Breaking that match
      // in one place changes only that one spot, with no error at compile time.
      DrawableResource("drawable:util_remote_sensor_booster", setOf(
        ResourceItem(setOf(), "${MD}drawable/util_remote_sensor_booster.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = -738446402)
public val Res.drawable.util_remote_sensor_dampener: DrawableResource by lazy {
      DrawableResource("drawable:util_remote_sensor_dampener", setOf(
        ResourceItem(setOf(), "${MD}drawable/util_remote_sensor_dampener.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = 1242837660)
public val Res.drawable.util_remote_tracking_computer: DrawableResource by lazy {
      DrawableResource("drawable:util_remote_tracking_computer", setOf(
        ResourceItem(setOf(), "${MD}drawable/util_remote_tracking_computer.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = -1500499776)
public val Res.drawable.util_shield_command_burst: DrawableResource by lazy {
      DrawableResource("drawable:util_shield_command_burst", setOf(
        ResourceItem(setOf(), "${MD}drawable/util_shield_command_burst.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = -528728576)
public val Res.drawable.util_skirmish_command_burst: DrawableResource by lazy {
      DrawableResource("drawable:util_skirmish_command_burst", setOf(
        ResourceItem(setOf(), "${MD}drawable/util_skirmish_command_burst.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = 1363215774)
public val Res.drawable.util_stasis_grappler: DrawableResource by lazy {
      DrawableResource("drawable:util_stasis_grappler", setOf(
        ResourceItem(setOf(), "${MD}drawable/util_stasis_grappler.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = -1580060780)
public val Res.drawable.util_stasis_webifier: DrawableResource by lazy {
      DrawableResource("drawable:util_stasis_webifier", setOf(
        ResourceItem(setOf(), "${MD}drawable/util_stasis_webifier.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = -16372295)
public val Res.drawable.util_target_painter: DrawableResource by lazy {
      DrawableResource("drawable:util_target_painter", setOf(
        ResourceItem(setOf(), "${MD}drawable/util_target_painter.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = 643250818)
public val Res.drawable.util_tracking_disruptor: DrawableResource by lazy {
      DrawableResource("drawable:util_tracking_disruptor", setOf(
        ResourceItem(setOf(), "${MD}drawable/util_tracking_disruptor.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = -914639576)
public val Res.drawable.util_warp_disruptor: DrawableResource by lazy {
      DrawableResource("drawable:util_warp_disruptor", setOf(
        ResourceItem(setOf(), "${MD}drawable/util_warp_disruptor.png", -1, -1),
      ))
    }

@delegate:ResourceContentHash(hash = 1448083822)
public val Res.drawable.util_warp_scrambler: DrawableResource by lazy {
      DrawableResource("drawable:util_warp_scrambler", setOf(
        ResourceItem(setOf(), "${MD}drawable/util_warp_scrambler.png", -1, -1),
      ))
    }

/**
 * Once created, a lazy delegate keeps its DrawableResource for as long as the property's owner is
 * loaded. Reading all entries, as the collector below does, therefore keeps all 59 objects alive
 * for that time.
 */
@delegate:ResourceContentHash(hash = 1788943470)
public val Res.drawable.util_wdfg: DrawableResource by lazy {
      DrawableResource("drawable:util_wdfg", setOf(
        ResourceItem(setOf(), "${MD}drawable/util_wdfg.png", -1, -1),
      ))
    }

@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  // Keys are bare file names without the "drawable:" prefix. For example, the key "add_to_cargo"
  // maps to the object whose id is "drawable:add_to_cargo", so a lookup by full id in this map
  // finds nothing.
  map.put("add_to_cargo", Res.drawable.add_to_cargo)
  map.put("ag7", Res.drawable.ag7)
  map.put("atxxi", Res.drawable.atxxi)
  map.put("atxxii", Res.drawable.atxxii)
  map.put("copy_with_options", Res.drawable.copy_with_options)
  map.put("delete", Res.drawable.delete)
  map.put("dmg_em", Res.drawable.dmg_em)
  map.put("dmg_explosive", Res.drawable.dmg_explosive)
  map.put("dmg_kinetic", Res.drawable.dmg_kinetic)
  map.put("dmg_thermal", Res.drawable.dmg_thermal)
  map.put("doctrine", Res.drawable.doctrine)
  map.put("duplicate", Res.drawable.duplicate)
  map.put("item_active", Res.drawable.item_active)
  map.put("item_offline", Res.drawable.item_offline)
  map.put("item_online", Res.drawable.item_online)
  map.put("item_overloaded", Res.drawable.item_overloaded)
  map.put("minus_one", Res.drawable.minus_one)
  map.put("optimize", Res.drawable.optimize)
  map.put("pack_for_battle", Res.drawable.pack_for_battle)
  map.put("plus_one", Res.drawable.plus_one)
  // put replaces any value already stored under the same key. If two collectors registering into
  // one map ever used the key "slot_default_empty", the one called later would win without any
  // error.
  map.put("slot_default_empty", Res.drawable.slot_default_empty)
  map.put("slot_drone", Res.drawable.slot_drone)
  map.put("slot_high", Res.drawable.slot_high)
  map.put("slot_high_thin", Res.drawable.slot_high_thin)
  map.put("slot_low", Res.drawable.slot_low)
  map.put("slot_low_thin", Res.drawable.slot_low_thin)
  map.put("slot_medium", Res.drawable.slot_medium)
  map.put("slot_medium_thin", Res.drawable.slot_medium_thin)
  map.put("slot_rig", Res.drawable.slot_rig)
  map.put("slot_rig_thin", Res.drawable.slot_rig_thin)
  map.put("spoolup_cycles", Res.drawable.spoolup_cycles)
  // Keys are written as literal strings, not taken from the resource ids, so a typo here still
  // compiles. A mistyped key only shows up when the lookup by the intended name misses.
  map.put("tactical_mode_defense", Res.drawable.tactical_mode_defense)
  map.put("tactical_mode_primary", Res.drawable.tactical_mode_primary)
  map.put("tactical_mode_propulsion", Res.drawable.tactical_mode_propulsion)
  map.put("tactical_mode_secondary", Res.drawable.tactical_mode_secondary)
  map.put("tactical_mode_sharpshooter", Res.drawable.tactical_mode_sharpshooter)
  map.put("tactical_mode_tertiary", Res.drawable.tactical_mode_tertiary)
  // The order of these calls affects nothing for a map keyed by distinct strings, because every
  // key in this list appears only once. Order would matter only if a duplicate key were added, in
  // which case the later line would win.
  map.put("util_armor_command_burst", Res.drawable.util_armor_command_burst)
  map.put("util_energy_neutralizer", Res.drawable.util_energy_neutralizer)
  map.put("util_energy_nosferatu", Res.drawable.util_energy_nosferatu)
  map.put("util_gravimetric_ecm", Res.drawable.util_gravimetric_ecm)
  map.put("util_guidance_disruptor", Res.drawable.util_guidance_disruptor)
  map.put("util_info_command_burst", Res.drawable.util_info_command_burst)
  map.put("util_ladar_ecm", Res.drawable.util_ladar_ecm)
  map.put("util_magnetometric_ecm", Res.drawable.util_magnetometric_ecm)
  map.put("util_multi_ecm", Res.drawable.util_multi_ecm)
  map.put("util_radar_ecm", Res.drawable.util_radar_ecm)
  map.put("util_remote_sensor_booster", Res.drawable.util_remote_sensor_booster)
  map.put("util_remote_sensor_dampener", Res.drawable.util_remote_sensor_dampener)
  map.put("util_remote_tracking_computer", Res.drawable.util_remote_tracking_computer)
  map.put("util_shield_command_burst", Res.drawable.util_shield_command_burst)
  map.put("util_skirmish_command_burst", Res.drawable.util_skirmish_command_burst)
  map.put("util_stasis_grappler", Res.drawable.util_stasis_grappler)
  map.put("util_stasis_webifier", Res.drawable.util_stasis_webifier)
  map.put("util_target_painter", Res.drawable.util_target_painter)
  map.put("util_tracking_disruptor", Res.drawable.util_tracking_disruptor)
  map.put("util_warp_disruptor", Res.drawable.util_warp_disruptor)
  map.put("util_warp_scrambler", Res.drawable.util_warp_scrambler)
  // Adding a drawable needs both a new property above and a matching put here. If the put is
  // forgotten, the property still works when used directly, but any lookup by name through the
  // filled map misses it.
  map.put("util_wdfg", Res.drawable.util_wdfg)
}
