/*
 * Sorts fitted modules into utility categories, each with a display name, an icon and a predicate
 * that tests a module type against EveData. The predicates can overlap: a warp scrambler satisfies
 * both WARP_SCRAMBLER_OR_WDFG and WARP_SCRAMBLER. The two visibility flags decide which of these
 * overlapping entries appears where. The combined entries go only into summaryEntries, and their
 * parts go only into fitEntries. Both lists keep declaration order, so reordering constants
 * changes the order in which categories are listed.
 */
package ixlavik.ui.tournaments

import eve.data.EveData
import eve.data.SensorType
import eve.data.typeid.ecmSensorType
import eve.data.typeid.isArmorCommandBurst
import eve.data.typeid.isShieldCommandBurst
import eve.data.typeid.isSkirmishCommandBurst
import eve.data.typeid.isInformationCommandBurst
import eve.data.typeid.isWarpScrambler
import eve.data.typeid.isWarpDisruptionFieldGenerator
import eve.data.typeid.isWarpDisruptor
import eve.data.typeid.isStasisWebifier
import eve.data.typeid.isStasisGrappler
import eve.data.typeid.isTargetPainter
import eve.data.typeid.isRemoteSensorDampener
import eve.data.typeid.isTrackingDisruptor
import eve.data.typeid.isGuidanceDisruptor
import eve.data.typeid.isEnergyNeutralizer
import eve.data.typeid.isEnergyNosferatu
import eve.data.typeid.isEcm
import eve.data.typeid.isRemoteSensorBooster
import eve.data.typeid.isRemoteTrackingComputer
import eve.data.types.ModuleType
import org.jetbrains.compose.resources.DrawableResource
import ixlavik.sharedapp.generated.resources.Res
import ixlavik.sharedapp.generated.resources.util_armor_command_burst
import ixlavik.sharedapp.generated.resources.util_shield_command_burst
import ixlavik.sharedapp.generated.resources.util_skirmish_command_burst
import ixlavik.sharedapp.generated.resources.util_info_command_burst
import ixlavik.sharedapp.generated.resources.util_warp_scrambler
import ixlavik.sharedapp.generated.resources.util_wdfg
import ixlavik.sharedapp.generated.resources.util_warp_disruptor
import ixlavik.sharedapp.generated.resources.util_stasis_webifier
import ixlavik.sharedapp.generated.resources.util_stasis_grappler
import ixlavik.sharedapp.generated.resources.util_target_painter
import ixlavik.sharedapp.generated.resources.util_remote_sensor_dampener
import ixlavik.sharedapp.generated.resources.util_tracking_disruptor
import ixlavik.sharedapp.generated.resources.util_guidance_disruptor
import ixlavik.sharedapp.generated.resources.util_energy_neutralizer
import ixlavik.sharedapp.generated.resources.util_energy_nosferatu
import ixlavik.sharedapp.generated.resources.util_radar_ecm
import ixlavik.sharedapp.generated.resources.util_magnetometric_ecm
import ixlavik.sharedapp.generated.resources.util_gravimetric_ecm
import ixlavik.sharedapp.generated.resources.util_ladar_ecm
import ixlavik.sharedapp.generated.resources.util_multi_ecm
import ixlavik.sharedapp.generated.resources.util_remote_sensor_booster
import ixlavik.sharedapp.generated.resources.util_remote_tracking_computer

/**
 * Both visibility flags default to true. The matcher is the last parameter and every constant
 * passes it by name, so it comes after any flag a constant overrides.
 */
enum class Utility(
    val displayName: String,
    val icon: DrawableResource,
    val showInCompositionSummary: Boolean = true,
    val showInFit: Boolean = true,
    val matcher: (EveData, ModuleType) -> Boolean,
) {
    ARMOR_COMMAND_BURST("Armor Burst", Res.drawable.util_armor_command_burst, matcher = { d, m -> d.isArmorCommandBurst(m) }),
    SHIELD_COMMAND_BURST("Shield Burst", Res.drawable.util_shield_command_burst, matcher = { d, m -> d.isShieldCommandBurst(m) }),
    SKIRMISH_COMMAND_BURST("Skirmish Burst", Res.drawable.util_skirmish_command_burst, matcher = { d, m -> d.isSkirmishCommandBurst(m) }),
    INFORMATION_COMMAND_BURST("Information Burst", Res.drawable.util_info_command_burst, matcher = { d, m -> d.isInformationCommandBurst(m) }),

    /**
     * Excluded from fit lists and counted only in the composition summary. It matches a module
     * that satisfies either predicate, and it reuses the scrambler icon.
     */
    WARP_SCRAMBLER_OR_WDFG("Scrambler or WDFG", Res.drawable.util_warp_scrambler, showInFit = false, matcher = { d, m -> d.isWarpScrambler(m) || d.isWarpDisruptionFieldGenerator(m) }),
    /**
     * Hidden from the summary, where the combined entry above already covers scramblers, and shown
     * only in fit lists.
     */
    WARP_SCRAMBLER("Warp Scrambler", Res.drawable.util_warp_scrambler, showInCompositionSummary = false, matcher = { d, m -> d.isWarpScrambler(m) }),
    WARP_DISRUPTION_FIELD_GENERATOR("Warp Disruption Field Generator", Res.drawable.util_wdfg, showInCompositionSummary = false, matcher = { d, m -> d.isWarpDisruptionFieldGenerator(m) }),
    WARP_DISRUPTOR("Warp disruptor", Res.drawable.util_warp_disruptor, matcher = { d, m -> d.isWarpDisruptor(m) }),

    /**
     * Follows the same pattern as the scrambler group: the merged entry is summary-only and the
     * two parts below it are fit-only.
     */
    WEBIFIER_OR_GRAPPLER("Web or Grappler", Res.drawable.util_stasis_webifier, showInFit = false, matcher = { d, m -> d.isStasisWebifier(m) || d.isStasisGrappler(m) }),
    STASIS_WEBIFIER("Stasis Webifier", Res.drawable.util_stasis_webifier, showInCompositionSummary = false, matcher = { d, m -> d.isStasisWebifier(m) }),
    STASIS_GRAPPLER("Stasis Grappler", Res.drawable.util_stasis_grappler, showInCompositionSummary = false, matcher = { d, m -> d.isStasisGrappler(m) }),

    TARGET_PAINTER("Target Painter", Res.drawable.util_target_painter, matcher = { d, m -> d.isTargetPainter(m) }),
    REMOTE_SENSOR_DAMPENERS("Remote Sensor Dampener", Res.drawable.util_remote_sensor_dampener, matcher = { d, m -> d.isRemoteSensorDampener(m) }),
    TRACKING_DISRUPTOR("Tracking Disruptor", Res.drawable.util_tracking_disruptor, matcher = { d, m -> d.isTrackingDisruptor(m) }),
    GUIDANCE_DISRUPTOR("Guidance Disruptor", Res.drawable.util_guidance_disruptor, matcher = { d, m -> d.isGuidanceDisruptor(m) }),

    /**
     * Hidden from the summary like its neighbour. No combined entry exists for this pair, so
     * neither neutralizers nor nosferatus appear in summaryEntries at all.
     */
    ENERGY_NEUTRALIZER("Energy Neutralizer", Res.drawable.util_energy_neutralizer, showInCompositionSummary = false, matcher = { d, m -> d.isEnergyNeutralizer(m) }),
    ENERGY_NOSFERATU("Energy Nosferatu", Res.drawable.util_energy_nosferatu, showInCompositionSummary = false, matcher = { d, m -> d.isEnergyNosferatu(m) }),

    /**
     * The display name is built from SensorType.displayName when the enum initialises. For
     * example, RADAR's displayName followed by " ECM".
     */
    ECM_RADAR("${SensorType.RADAR.displayName} ECM", Res.drawable.util_radar_ecm, matcher = { d, m -> d.isEcm(m) && d.ecmSensorType(m) == SensorType.RADAR }),
    ECM_MAGNETOMETRIC("${SensorType.MAGNETOMETRIC.displayName} ECM", Res.drawable.util_magnetometric_ecm, matcher = { d, m -> d.isEcm(m) && d.ecmSensorType(m) == SensorType.MAGNETOMETRIC }),
    ECM_GRAVIMETRIC("${SensorType.GRAVIMETRIC.displayName} ECM", Res.drawable.util_gravimetric_ecm, matcher = { d, m -> d.isEcm(m) && d.ecmSensorType(m) == SensorType.GRAVIMETRIC }),
    ECM_LADAR("${SensorType.LADAR.displayName} ECM", Res.drawable.util_ladar_ecm, matcher = { d, m -> d.isEcm(m) && d.ecmSensorType(m) == SensorType.LADAR }),
    /**
     * Catches ECM modules for which ecmSensorType returns null. An ECM module whose sensor type is
     * null or one of the four types above therefore matches exactly one of these five entries.
     */
    ECM_MULTISPECTRAL("Multispectral ECM", Res.drawable.util_multi_ecm, matcher = { d, m -> d.isEcm(m) && d.ecmSensorType(m) == null }),

    REMOTE_SENSOR_BOOSTER("Remote Sensor Booster", Res.drawable.util_remote_sensor_booster, matcher = { d, m -> d.isRemoteSensorBooster(m) }),
    REMOTE_TRACKING_COMPUTER("Remote Tracking Computer", Res.drawable.util_remote_tracking_computer, matcher = { d, m -> d.isRemoteTrackingComputer(m) });

    /**
     * Both lists are computed once, when the enum class initialises, and are not recomputed
     * afterwards.
     */
    companion object {
        /**
         * Of the 24 constants, six set showInCompositionSummary to false, which leaves 18 entries
         * in this list.
         */
        val summaryEntries = entries.filter { it.showInCompositionSummary }
        /**
         * Only the two combined entries set showInFit to false, so this list has 22 entries.
         */
        val fitEntries = entries.filter { it.showInFit }
    }
}
