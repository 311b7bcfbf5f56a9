package ixlavik

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.io.File
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.serialization.json.Json

/**
 * The live settings: Compose state read from [StoredSettings]; each change is written back into it and
 * saved to [file] at once.
 */
class IxlavikSettings private constructor(private val file: File, private val stored: StoredSettings) {

    /**
     * Whether prices are shown.
     */
    inner class Prices {
        var showInFitEditor by setting(stored.prices.showInFitEditor) { stored.prices.showInFitEditor = it }
        var showInFitEditorSuggestedItems by setting(stored.prices.showInFitEditorSuggestedItems) {
            stored.prices.showInFitEditorSuggestedItems = it
        }
    }

    val prices = Prices()

    var compositionMinUtilityIconGroup by setting(stored.compositionMinUtilityIconGroup) {
        stored.compositionMinUtilityIconGroup = it
    }

    var colorThemeStyle by setting(stored.colorThemeStyle) { stored.colorThemeStyle = it }

    var activeTournamentId by setting(stored.activeTournamentId) { stored.activeTournamentId = it }

    /**
     * Writes the settings to the file.
     */
    fun save() {
        file.absoluteFile.parentFile?.mkdirs()
        file.writeText(json.encodeToString(StoredSettings.serializer(), stored))
    }

    /**
     * A setting held as Compose state; setting it also calls [write] and saves.
     */
    private fun <T> setting(initial: T, write: (T) -> Unit) = object : ReadWriteProperty<Any?, T> {
        var state by mutableStateOf(initial)

        override fun getValue(thisRef: Any?, property: KProperty<*>): T = state

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            state = value
            write(value)
            save()
        }
    }

    companion object {
        private val json = Json {
            ignoreUnknownKeys = true
            encodeDefaults = true
            prettyPrint = true
        }

        /**
         * Reads the settings from [file], or the defaults when there is no such file.
         */
        fun load(file: File): IxlavikSettings {
            val stored = if (file.exists()) {
                json.decodeFromString(StoredSettings.serializer(), file.readText())
            } else {
                StoredSettings()
            }
            return IxlavikSettings(file, stored)
        }
    }
}
