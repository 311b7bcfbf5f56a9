/*
 * Declares the serializable shapes that stored settings are built from: empty placeholder classes,
 * export option holders, price display flags and a serializer that writes a File as its path
 * string. Classes marked @Serializable get generated kotlinx serializers, and FileAsPathSerializer
 * can be named wherever a File field is stored.
 */
package ixlavik

import ixlavik.formats.EftExportOptions
import java.io.File
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

// Settings of windows and features this program does not have: kept empty.

@Serializable
class StoredFitWindowSettings

@Serializable
class StoredWindowSettingsWithOpenState

@Serializable
class StoredTournamentWindowSettings

@Serializable
class StoredPackForBattleDialogSettings

@Serializable
class StoredGraphSettings

@Serializable
class StoredFitOptimizerSettings

@Serializable
class StoredIxlavikReleasesSettings

@Serializable
class StoredAnalyticsSettings

class BuiltInSkillSet(val skillSetId: Int)

object BuiltInSkillSets {
    val default = BuiltInSkillSet(1)
}

@Serializable
enum class ColorThemeStyle { System, Light, Dark }

const val defaultApplicationUiScale = 1.0

@Serializable
class FitExportOptionSettings(val eftExportOptions: EftExportOptions)

@Serializable
class CompositionExportOptionSettings(
    val includePoints: Boolean,
    val includeFitNames: Boolean,
    val includeUtilities: Boolean,
    val includeNotes: Boolean,
    val includeInactiveShips: Boolean,
)

@Serializable
class CompositionExportTemplatesSettings(
    val titleTemplate: String,
    val shipTemplate: String,
    val utilitiesTemplate: String,
    val notesTemplate: String,
)

/**
 * Both flags default to true, so stored settings that lack either key decode with that flag on.
 */
@Serializable
class StoredEveItemPricesSettings(
    var showInFitEditor: Boolean = true,
    var showInFitEditorSuggestedItems: Boolean = true,
)

/**
 * Stores a [File] as its path.
 */
object FileAsPathSerializer : KSerializer<File> {
    /**
     * A primitive STRING descriptor makes a File appear in the output as a bare string rather than
     * as an object.
     */
    override val descriptor = PrimitiveSerialDescriptor("ixlavik.FileAsPath", PrimitiveKind.STRING)

    /**
     * Writes the path as given, so a relative File stays relative and nothing is resolved against
     * the working directory.
     */
    override fun serialize(encoder: Encoder, value: File) = encoder.encodeString(value.path)

    /**
     * Rebuilds the File from the string alone; the path is not checked for existence.
     */
    override fun deserialize(decoder: Decoder) = File(decoder.decodeString())
}
