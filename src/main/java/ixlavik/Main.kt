/*
 * Starts the program. main loads the settings, the shipped EVE data, the fits and the prices into
 * IxlavikContext, and only then opens the window. The window saves on close and also autosaves the
 * fits whenever their JSON form changes. SettingsMenuBar writes settings through their delegates,
 * which store, save and trigger recomposition. MainContent reads the fits lists and a remembered
 * selection to decide which editor fills the rest of the row.
 */
package ixlavik

import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.FrameWindowScope
import androidx.compose.ui.window.MenuBar
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import androidx.compose.ui.window.rememberWindowState
import compose.widgets.DefaultTextItemContent
import compose.widgets.ItemSelector
import eve.data.EveData
import ixlavik.fits.FitHandle
import ixlavik.fits.Fits
import ixlavik.prices.EveItemPrices
import ixlavik.tournaments.Composition
import ixlavik.tournaments.Tournaments
import ixlavik.ui.IxlavikTheme
import ixlavik.ui.Content
import ixlavik.ui.edgeMargins
import ixlavik.ui.fiteditor.FitEditor
import ixlavik.ui.shortName
import ixlavik.ui.tournaments.CompositionEditor
import ixlavik.ui.tournaments.ComposableSingletonsCompositionEditor
import java.io.File
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The program: the user data folder is the first argument (default: .ixlavik in the home folder).
 */
fun main(args: Array<String>) {
    // The argument is used as a path as given, so a relative path resolves against the working
    // directory.
    val dataDir = File(args.firstOrNull() ?: File(System.getProperty("user.home"), ".ixlavik").path)
    val fitsFile = File(dataDir, "fits.json")
    IxlavikContext.settings = IxlavikSettings.load(File(dataDir, "settings.json"))
    IxlavikContext.eveData = EveData.loadShipped()
    // Fits.load takes the EVE data, so it must run after loadShipped.
    IxlavikContext.fits = Fits.load(fitsFile, IxlavikContext.eveData)
    IxlavikContext.eveItemPrices = EveItemPrices.load(File(dataDir, "prices.json"))

    // Closing the window saves the settings and fits explicitly before exiting, which also covers
    // a change the autosave below has not yet written.
    application {
        Window(
            onCloseRequest = {
                IxlavikContext.settings.save()
                IxlavikContext.fits.save(fitsFile)
                exitApplication()
            },
            title = "Ixlavik",
            state = rememberWindowState(size = DpSize(1280.dp, 860.dp)),
        ) {
            // Saves the fits and compositions whenever their stored form changes.
            LaunchedEffect(Unit) {
                // Keyed on Unit, the effect starts once per window. Reading the fits inside
                // snapshotFlow makes the flow emit whenever state read by toJson changes.
                // distinctUntilChanged skips identical JSON, and drop(1) skips the first value,
                // which is the form just loaded.
                snapshotFlow { IxlavikContext.fits.toJson() }
                    .distinctUntilChanged()
                    .drop(1)
                    .collect { IxlavikContext.fits.save(fitsFile, it) }
            }
            SettingsMenuBar()
            // Read during composition, so changing the theme setting recomposes the window with
            // the new colours; System follows the operating system's dark mode.
            val isDark = when (IxlavikContext.settings.colorThemeStyle) {
                ColorThemeStyle.System -> isSystemInDarkTheme()
                ColorThemeStyle.Light -> false
                ColorThemeStyle.Dark -> true
            }
            IxlavikTheme.Content(isDark) {
                MainContent()
            }
        }
    }
}

/**
 * The Settings menu: changes the settings that the views read.
 */
@Composable
private fun FrameWindowScope.SettingsMenuBar() {
    val settings = IxlavikContext.settings
    MenuBar {
        Menu("Settings") {
            // The checked state is read from the setting itself, so the menu reflects the current
            // value.
            CheckboxItem("Show prices in fit editor", settings.prices.showInFitEditor) {
                settings.prices.showInFitEditor = it
            }
            CheckboxItem("Show prices in suggested items", settings.prices.showInFitEditorSuggestedItems) {
                settings.prices.showInFitEditorSuggestedItems = it
            }
            Menu("Utility icon group size") {
                // Sizes 2 to 6 inclusive are the only choices offered.
                for (size in 2..6) {
                    RadioButtonItem("$size", settings.compositionMinUtilityIconGroup == size) {
                        settings.compositionMinUtilityIconGroup = size
                    }
                }
            }
            Menu("Tournament") {
                for (tournament in Tournaments.all) {
                    // The check compares against Tournaments.active, while a click stores only the
                    // tournament's id in the settings.
                    RadioButtonItem(tournament.name, Tournaments.active == tournament) {
                        settings.activeTournamentId = tournament.id
                    }
                }
            }
            Menu("Colour theme") {
                // One radio item per theme style, labelled with the constant's name.
                for (style in ColorThemeStyle.entries) {
                    RadioButtonItem(style.name, settings.colorThemeStyle == style) {
                        settings.colorThemeStyle = style
                    }
                }
            }
        }
    }
}

/**
 * The fits and compositions lists, and the editor of the chosen one.
 */
@Composable
private fun MainContent() {
    val fits = IxlavikContext.fits
    // Holds a FitHandle or a Composition. It starts at the first fit, or at null when there are
    // none, in which case no editor is shown.
    var selected: Any? by remember { mutableStateOf(fits.handles.firstOrNull()) }
    Row(Modifier.padding(IxlavikTheme.spacing.edgeMargins)) {
        Column(Modifier.width(240.dp).fillMaxHeight().verticalScroll(rememberScrollState())) {
            Text("Fits", style = IxlavikTheme.textStyles.mediumHeading)
            for (handle in fits.handles) {
                ListEntry(handle.name, handle == selected) { selected = handle }
            }
            // Picking a ship creates a fit named "New " plus the ship's short name and selects it
            // at once.
            ItemSelector(
                label = "New fit…",
                items = IxlavikContext.eveData.shipTypes,
                itemText = { it.name },
                itemContent = ComposableSingletonsCompositionEditor.shipTypeSlotLambda,
                onItemSelected = { selected = fits.newFit("New ${it.shortName()}", it) },
            )
            Text("Compositions", style = IxlavikTheme.textStyles.mediumHeading)
            for (composition in fits.compositions) {
                ListEntry(composition.name, composition == selected) { selected = composition }
            }
            // Creates and selects the new composition in one step.
            TextButton(onClick = { selected = fits.newComposition("New composition") }) {
                DefaultTextItemContent("New composition")
            }
        }
        // The editor's weight of 1f gives it all the width left after the 240.dp list column; a
        // null selection matches neither branch and shows nothing.
        when (val item = selected) {
            is FitHandle -> FitEditor(item, Modifier.weight(1f))
            is Composition -> CompositionEditor(item, Modifier.weight(1f))
        }
    }
}

@Composable
private fun ListEntry(name: String, isSelected: Boolean, onClick: () -> Unit) {
    // Bold marks the selected entry. The whole row width is clickable, and the vertical padding
    // lies inside the click area.
    Text(
        text = name,
        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = IxlavikTheme.spacing.xxsmall),
    )
}
