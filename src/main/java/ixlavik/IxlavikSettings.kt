/*
 * Wraps the serialisable StoredSettings so that views read each setting from Compose state and
 * recompose when it changes. Every assignment also writes the stored object and saves the whole
 * file. setting builds one delegate per property around a reference to the stored property, and
 * Prices groups the nested price settings the same way. load reads the JSON, ignoring unknown
 * keys, or starts from the StoredSettings defaults.
 */
package ixlavik

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.io.File
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KProperty
import kotlinx.serialization.json.Json

/**
 * The live settings: Compose state over [StoredSettings]; each change is stored and saved to [file].
 */
class IxlavikSettings private constructor(private val file: File, private val stored: StoredSettings) {

    inner class Prices {
        var showInFitEditor by setting(stored.prices::showInFitEditor)
        var showInFitEditorSuggestedItems by setting(stored.prices::showInFitEditorSuggestedItems)
    }

    val prices = Prices()
    var compositionMinUtilityIconGroup by setting(stored::compositionMinUtilityIconGroup)
    var colorThemeStyle by setting(stored::colorThemeStyle)
    var activeTournamentId by setting(stored::activeTournamentId)

    fun save() {
        // Creates the folder on the first save; absoluteFile gives a parent folder even for a bare
        // relative file name.
        file.absoluteFile.parentFile?.mkdirs()
        file.writeText(json.encodeToString(StoredSettings.serializer(), stored))
    }

    /**
     * A setting held as Compose state; a change also goes to [storedProperty] and is saved.
     */
    private fun <T> setting(storedProperty: KMutableProperty0<T>) = object : ReadWriteProperty<Any?, T> {
        // The state starts from the stored value at construction; later changes made directly to
        // stored are not seen here.
        var state by mutableStateOf(storedProperty.get())

        override fun getValue(thisRef: Any?, property: KProperty<*>) = state

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            state = value
            storedProperty.set(value)
            // Every assignment rewrites the file, even when the value did not change.
            save()
        }
    }

    companion object {
        /**
         * encodeDefaults writes every field, so the saved file always lists all settings.
         */
        private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true; prettyPrint = true }

        /**
         * Reads the settings from [file], or the defaults when there is no such file.
         */
        fun load(file: File) = IxlavikSettings(
            file,
            if (file.exists()) json.decodeFromString(StoredSettings.serializer(), file.readText()) else StoredSettings()
        )
    }
}
