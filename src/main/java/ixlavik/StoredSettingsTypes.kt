package ixlavik

import ixlavik.formats.EftExportOptions
import java.io.File
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * The stored settings of a fit window.
 */
@Serializable
class StoredFitWindowSettings

/**
 * The stored settings of a window that may be open or closed.
 */
@Serializable
class StoredWindowSettingsWithOpenState

/**
 * The stored settings of the tournament window.
 */
@Serializable
class StoredTournamentWindowSettings

/**
 * The stored settings of the pack-for-battle dialog.
 */
@Serializable
class StoredPackForBattleDialogSettings

/**
 * The stored settings of the graphs.
 */
@Serializable
class StoredGraphSettings

/**
 * The stored settings of the fit optimizer.
 */
@Serializable
class StoredFitOptimizerSettings

/**
 * The stored settings of release checks.
 */
@Serializable
class StoredIxlavikReleasesSettings

/**
 * The stored settings of analytics.
 */
@Serializable
class StoredAnalyticsSettings

/**
 * A skill set that comes with the program.
 */
class BuiltInSkillSet(val skillSetId: Int)

/**
 * The skill sets that come with the program.
 */
object BuiltInSkillSets {
    val default = BuiltInSkillSet(skillSetId = 1)
}

/**
 * Whether the colors follow the system's scheme, or are always light or dark.
 */
@Serializable
enum class ColorThemeStyle {
    System,
    Light,
    Dark,
}

/**
 * The UI scale used when the user has not chosen one.
 */
const val defaultApplicationUiScale = 1.0

/**
 * The stored options of exporting a fit.
 */
@Serializable
data class FitExportOptionSettings(val eftExportOptions: EftExportOptions)

/**
 * What the text of an exported composition includes.
 */
@Serializable
data class CompositionExportOptionSettings(
    val includePoints: Boolean,
    val includeFitNames: Boolean,
    val includeUtilities: Boolean,
    val includeNotes: Boolean,
    val includeInactiveShips: Boolean,
)

/**
 * The user's templates of the text of an exported composition; an empty one means the default.
 */
@Serializable
data class CompositionExportTemplatesSettings(
    val titleTemplate: String,
    val shipTemplate: String,
    val utilitiesTemplate: String,
    val notesTemplate: String,
)

/**
 * The stored settings of item prices.
 */
@Serializable
data class StoredEveItemPricesSettings(
    var showInFitEditor: Boolean = true,
    var showInFitEditorSuggestedItems: Boolean = true,
)

/**
 * Stores a [File] as its path.
 */
object FileAsPathSerializer : KSerializer<File> {
    override val descriptor = PrimitiveSerialDescriptor("ixlavik.FileAsPath", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: File) = encoder.encodeString(value.path)

    override fun deserialize(decoder: Decoder): File = File(decoder.decodeString())
}
