/*
 * Shows and edits one fit: a title that can be renamed, bars for CPU, power and resistances,
 * selectors that add or change items, and a grid with one row per fitted item. All screen state
 * lives in a FitEditorState remembered per fit handle. Clicking a row stores it as the selection
 * and moves focus to the grid, so the grid's key handler, the selectors and the Item Actions menu
 * all act on that item. Edits go straight to the Fit object. A single setting shows or hides
 * prices in the header and the rows together.
 */
@file:OptIn(ExperimentalFoundationApi::class, ExperimentalLayoutApi::class)

package ixlavik.ui.fiteditor

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.*
import androidx.compose.foundation.layout.*
import androidx.compose.material.*
import androidx.compose.runtime.*
import androidx.compose.ui.*
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.*
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.*
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.*
import androidx.compose.ui.unit.*
import androidx.compose.ui.window.Dialog

import compose.widgets.*
import compose.widgets.GridScope

import eve.data.*
import eve.data.types.*

import ixlavik.IxlavikContext
import ixlavik.fits.FitHandle
import ixlavik.fitting.*
import ixlavik.fitting.items.*
import ixlavik.prices.PriceInfo
import ixlavik.sharedapp.generated.resources.*
import ixlavik.ui.*
import ixlavik.ui.fiteditor.effects.*
import ixlavik.ui.widgets.*

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/**
 * A short alias for the shared lambdas, so passing them keeps the same instance across
 * recompositions.
 */
private val singletons = ComposableSingletons_FitEditor_desktop

/** The table's selection and what the editor does to the selected item. */
private class FitEditorState(val fit: Fit) {
    /**
     * Held in observable state, so changing the selection recomposes the row highlight and the
     * selectors that depend on it.
     */
    var selected: FitItem? by mutableStateOf(null)
    /**
     * Non-null while the info dialog is open; FitEditor sets it back to null when the dialog is
     * dismissed.
     */
    var infoItem: FitItem? by mutableStateOf(null)
    /**
     * Attached to the grid so that a row click can move key focus there; without that focus,
     * Delete and +/- never reach onKey.
     */
    val tableFocus = FocusRequester()

    fun remove(item: FitItem) {
        fit.remove(item)
        // Clearing the selection stops the menu and the key handler from acting on an item that is
        // no longer in the fit.
        if (selected == item) selected = null
    }

    fun changeSize(group: DroneGroup, delta: Int) {
        // A group never drops below one drone: at size 1 with delta -1, maxOf(1, 0) gives 1, so
        // the minus key cannot empty a group.
        group.size = maxOf(1, group.size + delta)
    }

    fun onKey(event: KeyEvent): Boolean {
        val item = selected
        // Only key-down events act, so one press counts once; with nothing selected, every key is
        // passed on.
        if (item == null || event.type != KeyEventType.KeyDown) return false
        when {
            event.key == Key.Delete -> remove(item)
            // Both Plus and Equals grow the group, so the = key works without Shift.
            item is DroneGroup && (event.key == Key.Plus || event.key == Key.Equals) -> changeSize(item, 1)
            item is DroneGroup && event.key == Key.Minus -> changeSize(item, -1)
            else -> return false
        }
        // Returning true marks the event as consumed, so it stops propagating.
        return true
    }
}

/** The editor of one fit: title, resource bars, selectors, and the scrolling table of its items. */
@Composable
fun FitEditor(fitHandle: FitHandle, modifier: Modifier = Modifier) {
    // Keyed on the handle, so switching to another fit creates a fresh state and drops the old
    // selection and any open dialog.
    val state = remember(fitHandle) { FitEditorState(IxlavikContext.fits.fitOf(fitHandle)) }
    // Each icon column is an icon plus the small spacing: with the current theme, 20 dp + 6 dp =
    // 26 dp.
    val iconWidth = IxlavikTheme.sizes.eveTypeIconSmall + IxlavikTheme.spacing.small
    Column(modifier, verticalArrangement = Arrangement.spacedBy(IxlavikTheme.spacing.small)) {
        FitTitle(fitHandle)
        ResourceBars(state.fit)
        Selectors(state)
        // Eight widths, one for each cell index 0 to 7 used by the header and the item rows; the
        // Effect column is the only one with no fixed width.
        Grid(
            columnWidths = listOf(iconWidth, iconWidth, 260.dp, 64.dp, 64.dp, 96.dp, Dp.Unspecified, 110.dp),
            modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())
                .onKeyEvent(state::onKey).focusRequester(state.tableFocus).focusable()
        ) {
            HeaderRow(content = singletons.headerRow)
            ItemRows(state)
        }
    }
    // The dialog is shown only while Show Info has set infoItem; dismissing it sets infoItem back
    // to null.
    state.infoItem?.let { ItemInfoDialog(it) { state.infoItem = null } }
}

/** The fit's name (or, until Enter, the field renaming it), the shortcuts label and the Fit Actions button. */
@Composable
private fun FitTitle(fitHandle: FitHandle) {
    // Keyed on the handle, so switching fits leaves rename mode.
    var renaming by remember(fitHandle) { mutableStateOf(false) }
    Row(verticalAlignment = Alignment.CenterVertically) {
        if (renaming) {
            // Remembered only inside the renaming branch, so each new rename gets a new requester.
            val focus = remember { FocusRequester() }
            OutlinedTextField(
                fitHandle.name,
                { fitHandle.name = it },
                Modifier.focusRequester(focus).onPreviewKeyEvent {
                    // Enter ends rename mode and is consumed, so the single-line field never
                    // receives it; other keys return false and reach the field.
                    if (it.key == Key.Enter) renaming = false
                    it.key == Key.Enter
                },
                singleLine = true
            )
            // Runs once, when the field first enters composition, so the cursor lands in the field
            // without a click.
            LaunchedEffect(Unit) { focus.requestFocus() }
        } else Text(fitHandle.name, style = IxlavikTheme.textStyles.mediumHeading)
        Spacer(Modifier.weight(1f))
        TooltipArea(tooltip = singletons.keyShortcutsTooltip) {
            Text("Shortcuts", style = IxlavikTheme.textStyles.caption)
        }
        Spacer(Modifier.width(IxlavikTheme.spacing.medium))
        // Rename only flips the flag, and the text field appears on the next recomposition.
        singletons.fitActionsButton {
            Action("Rename", singletons.editIcon) { renaming = true }
            val prices = IxlavikContext.settings.prices
            // The setting is read on every recomposition, so the label always names the opposite
            // of the current state.
            Action(if (prices.showInFitEditor) "Hide Prices" else "Show Prices", singletons.pricesIcon) {
                prices.showInFitEditor = !prices.showInFitEditor
            }
        }
    }
}

/** Icons in the order of their enum's entries. */
private val slotIcons = with(Res.drawable) { listOf(slot_high, slot_medium, slot_low, slot_rig) }
/**
 * Looked up by module.state.ordinal in each module row.
 */
private val stateIcons = with(Res.drawable) { listOf(item_offline, item_online, item_active, item_overloaded) }
/**
 * Looked up by the ordinal of the tactical mode type's kind.
 */
private val tacticalModeIcons = with(Res.drawable) {
    listOf(tactical_mode_defense, tactical_mode_propulsion, tactical_mode_sharpshooter)
}
/**
 * Looked up by DamageType ordinal in the resistance rows.
 */
private val damageTypeIcons = with(Res.drawable) { listOf(dmg_em, dmg_thermal, dmg_kinetic, dmg_explosive) }

/** The CPU and power used by the online modules, and the ship's resistances. */
@Composable
private fun ResourceBars(fit: Fit) {
    val ship = fit.ship
    // Only online modules count toward the used totals.
    val online = fit.modules.all.filter { it.online }
    val spacing = Arrangement.spacedBy(IxlavikTheme.spacing.small)
    val colors = IxlavikTheme.colors
    // A module with no CPU or power need adds 0.
    val cpu = online.sumOf { it.cpuNeed?.doubleValue ?: 0.0 }
    val power = online.sumOf { it.powerNeed?.doubleValue ?: 0.0 }
    Row(horizontalArrangement = spacing) {
        UsageBar("CPU", cpu, ship.cpuOutput, colors.cpuIndicatorColors())
        UsageBar("Power", power, ship.powerOutput, colors.powerIndicatorColors())
    }
    val attributes = fit.eveData.attributes
    // Each layer's map takes a damage type to its resonance attribute; the resistance shown is 1
    // minus the resonance.
    for ((layer, resonances) in listOf(
        "Shield" to attributes.shieldResonance,
        "Armor" to attributes.armorResonance,
        "Structure" to attributes.structureResonance
    )) {
        Row(horizontalArrangement = spacing, verticalAlignment = Alignment.CenterVertically) {
            Text(layer, Modifier.width(84.dp))
            for (damageType in DamageType.entries) {
                // A missing resonance counts as 1, meaning no resistance; a resonance of 0.6 gives
                // 1 - 0.6 = 0.4, which is passed to asPercentage as 40.
                val resistance = 1 - (ship.propertyOrNull(resonances.getValue(damageType))?.doubleValue ?: 1.0)
                val text = asPercentage(resistance * 100, 0, false)
                Bar(resistance, text, colors.resistanceIndicatorColors(damageType), damageTypeIcons[damageType.ordinal])
            }
        }
    }
}

@Composable
private fun RowScope.UsageBar(name: String, used: Double, output: AttributeProperty<*>, colors: PercentageViewColors) {
    // The fill is used over output: 150 used of 200 fills the bar to 0.75. Use above the output is
    // clamped to a full bar by Bar, while the text still shows the true numbers.
    val total = output.doubleValue
    Bar(used / total, "$name ${asNumber(used)} / ${asNumber(total)}", colors)
}

/** A bar filled to [fraction] (kept within 0..1), sharing the row's width with its neighbours. */
@Composable
private fun RowScope.Bar(fraction: Double, text: String, colors: PercentageViewColors, icon: DrawableResource? = null) {
    // The value is converted to Float before clamping, because PercentageView takes a Float.
    PercentageView(fraction.toFloat().coerceIn(0f, 1f), text, colors, Modifier.weight(1f), icon)
}

/** The selectors that add items, the selected module's charge and state selectors, and the selected item's menu. */
@Composable
private fun Selectors(state: FitEditorState) {
    val fit = state.fit
    val data = IxlavikContext.eveData
    FlowRow(horizontalArrangement = Arrangement.spacedBy(IxlavikTheme.spacing.small)) {
        // Each TypeSelector callback receives the chosen type and edits the fit directly.
        TypeSelector("Add Module", data.moduleTypes) { fit.modules.add(it) }
        val selected = state.selected
        // The smart cast to Module holds because selected is a local copy of the state value.
        if (selected is Module) {
            // The charges offered depend on the selected module's type; when there are none,
            // TypeSelector draws nothing.
            TypeSelector("Load Charge", data.chargesFor(selected.type)) {
                selected.setCharge(it)
            }
            // The label shows the current state, and choosing an entry sets it on the module.
            ItemSelector(
                "State: ${selected.state.name.lowercase()}",
                Module.State.entries,
                { it.name.lowercase() },
                singletons.textItemContent,
                { selected.state = it }
            )
        }
        // A new drone group starts with one drone; its size changes later through the +/- keys or
        // the Item Actions menu.
        TypeSelector("Add Drone", data.droneTypes) { fit.addDroneGroup(it, 1) }
        // Sets and single implants share one list, and both lambdas rely on it holding only these:
        // anything that is not a set is cast to EveItemType or ImplantType. Picking a set fits
        // each of its implants in turn.
        ItemSelector(
            "Add Implant",
            data.implantSets + data.implantTypes,
            { if (it is ImplantSet) it.name else (it as EveItemType).name },
            ComposableSingletons_Implants_desktop.implantSelectorRow,
            { if (it is ImplantSet) it.implantTypes.forEach(fit::setImplant) else fit.setImplant(it as ImplantType) }
        )
        TypeSelector("Add Booster", data.boosterTypes) { fit.setBooster(it) }
        // Only the modes of the current ship type are listed, so for a ship without tactical modes
        // the selector is absent.
        TypeSelector("Tactical Mode", data.tacticalModesOf(fit.ship.type)) { fit.setTacticalMode(it) }
        val subsystemRow = ComposableSingletons_Subsystems_desktop.subsystemSelectorRow
        TypeSelector("Subsystem", data.subsystemsOf(fit.ship.type), subsystemRow) { fit.setSubsystem(it) }
        TypeSelector("Add Environment", data.environmentTypes) { fit.addEnvironment(it) }
        // The Item Actions menu appears only while something is selected, and its actions capture
        // that selection.
        if (selected != null) {
            ActionsMenuButton("Item Actions") {
                // Goes through state.remove, so the selection is cleared along with the item.
                Action("Remove", singletons.deleteIcon) { state.remove(selected) }
                if (selected is DroneGroup) {
                    Action("Add One Drone", singletons.plusOneIcon) { state.changeSize(selected, 1) }
                    Action("Remove One Drone", singletons.minusOneIcon) { state.changeSize(selected, -1) }
                }
                Action("Show Info", singletons.eveItemInfoIcon) { state.infoItem = selected }
            }
        }
    }
}

/** A selector of item types by name; absent when there are none. */
@Composable
private fun <T : EveItemType> TypeSelector(
    label: String,
    types: List<T>,
    itemContent: @Composable RowScope.(T, String) -> Unit = singletons.suggestedEveItemTypeContent,
    onSelected: (T) -> Unit
) {
    if (types.isNotEmpty()) ItemSelector(label, types, { it.name }, itemContent, onSelected)
}

/** A row per item of the fit, and the empty implant slots. */
@Composable
private fun GridScope.ItemRows(state: FitEditorState) {
    val fit = state.fit
    // Rows always come in this order: tactical mode, subsystems, modules by slot type, drones, the
    // ten implant slots, boosters, then environments.
    fit.tacticalMode?.let {
        ItemRow(state, it, rememberDisplayedTacticalModeEffects(it), tacticalModeIcons[it.type.kind.ordinal])
    }
    for (subsystem in fit.subsystems) ItemRow(state, subsystem, displayedSubsystemFitResources(subsystem.type))
    // Slot types follow enum order, which is also the order of slotIcons.
    for (slotType in ModuleSlotType.entries) {
        for (module in fit.modules.inSlot(slotType)) {
            val icon = slotIcons[slotType.ordinal]
            // A module row shows its slot icon, its state icon and the loaded charge's name as a
            // second line, and it passes no effects.
            ItemRow(state, module, null, icon, stateIcons[module.state.ordinal], module.charge?.type?.name)
        }
    }
    for (group in fit.drones) ItemRow(state, group, null, Res.drawable.slot_drone)
    // Slots 1 to 10 always get a row, filled or empty; if two implants share a slot, only the
    // first one is shown.
    for (slot in 1..10) {
        val implant = fit.implants.firstOrNull { it.type.slot == slot }
        if (implant == null) GridRow(content = ComposableSingletons_Implants_desktop.emptyImplantSlotRow)
        else ItemRow(state, implant, rememberDisplayedImplantEffects(implant), subName = slotName(implant.type))
    }
    for (booster in fit.boosters) ItemRow(state, booster, rememberDisplayedBoosterEffects(booster))
    for (environment in fit.environments) ItemRow(state, environment, rememberDisplayedEnvironmentEffects(environment))
}

/** One item's row; a drone group's name shows its size, and its price is that of all its drones. */
@Composable
private fun GridScope.ItemRow(
    state: FitEditorState,
    item: FitItem,
    effects: ItemEffects?,
    icon: DrawableResource? = null,
    stateIcon: DrawableResource? = null,
    subName: String? = null,
) {
    // Null unless the item is a drone group; it drives both the " x3" name suffix and the number
    // of drones priced.
    val droneCount = (item as? DroneGroup)?.size
    // Compared with ==, so the row is highlighted while its item equals the stored selection.
    val background = if (item == state.selected) IxlavikTheme.colors.base().selection else Color.Transparent
    // Requesting focus after selecting sends later key presses to the grid's onKey for this item.
    GridRow(Modifier.background(background).clickable { state.selected = item; state.tableFocus.requestFocus() }) {
        Cell(0) { if (icon == null) DefaultSuggestedEveItemTypeIcon(item.type) else DrawableIcon(icon) }
        Cell(1) { stateIcon?.let { DrawableIcon(it) } }
        Cell(2) {
            Column {
                val name = if (droneCount == null) item.type.name else "${item.type.name} x$droneCount"
                Text(name, maxLines = 1, overflow = TextOverflow.Ellipsis)
                if (subName != null) Text(subName, maxLines = 1, style = IxlavikTheme.textStyles.caption)
            }
        }
        // An item with no power, CPU or range value shows an empty cell.
        TextCell(3, item.powerNeed?.let { asNumber(it.doubleValue) } ?: "")
        TextCell(4, item.cpuNeed?.let { asNumber(it.doubleValue) } ?: "")
        TextCell(5, item.optimalRange?.let { asDistance(it.doubleValue) } ?: "")
        Cell(6) { if (effects != null) EffectText(effects) }
        AnimatedVisibility(IxlavikContext.settings.prices.showInFitEditor) {
            Cell(7) {
                // A group of 3 drones asks for the price of a list holding its type three times,
                // and any other item asks for one. When eveItemPrices is null, the cell stays
                // empty.
                val price = IxlavikContext.eveItemPrices?.priceInfoOf(items = List(droneCount ?: 1) { item.type })
                Price(price, TextAlign.End, Modifier.fillMaxWidth())
            }
        }
    }
}

/**
 * Draws at the small type-icon size, which is larger than the 16 dp action icons in Icons.
 */
@Composable
private fun DrawableIcon(resource: DrawableResource) {
    Image(painterResource(resource), null, Modifier.size(IxlavikTheme.sizes.eveTypeIconSmall))
}

/** The condensed description; the full list of effects on hover. */
@Composable
private fun EffectText(effects: ItemEffects) {
    TooltipArea(
        tooltip = {
            PopupSurface {
                // Each line shows the effect's value in bold, followed by its description.
                for (effect in effects.effects) BoldLabelledLine(effect.value, effect.description)
            }
        }
    ) {
        Text(effects.condensedDesc, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

/** The tooltip naming the table's keyboard shortcuts, those that [FitEditorState.onKey] handles. */
@Composable
fun FitEditorKeyShortcutsTooltip() {
    PopupSurface {
        BoldLabelledLine("Delete", "Remove the selected item")
        BoldLabelledLine("+ / -", "Add / remove a drone of the selected drone group")
    }
}

/** The item's properties: attribute name, base value and value in the fit. */
@Composable
private fun ItemInfoDialog(item: FitItem, onDismiss: () -> Unit) {
    Dialog(onDismissRequest = onDismiss) {
        PopupSurface(Modifier.verticalScroll(rememberScrollState())) {
            Text(item.type.name, style = IxlavikTheme.textStyles.mediumHeading)
            // Sorted by attribute name so the order is stable; each line reads base value → value
            // in the fit.
            for (property in item.allProperties.sortedBy { it.attribute.name }) {
                val values = "${asNumber(property.baseValue)} → ${asNumber(property.doubleValue)}"
                BoldLabelledLine(property.attribute.name, values)
            }
        }
    }
}

/**
 * The caller's modifier goes on the inner padded column, so the dialog's vertical scroll applies
 * to that column.
 */
@Composable
private fun PopupSurface(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    Surface(elevation = 4.dp) {
        Column(modifier.padding(IxlavikTheme.spacing.small), content = content)
    }
}

@Composable
private fun BoldLabelledLine(label: String, text: String) {
    Row {
        Text(label, Modifier.padding(end = IxlavikTheme.spacing.small), fontWeight = FontWeight.Bold)
        Text(text)
    }
}

@Composable
fun DefaultSuggestedEveItemTypeContent(rowScope: RowScope, itemType: EveItemType, text: String) = with(rowScope) {
    DefaultSuggestedEveItemTypeIcon(itemType)
    Text(text, Modifier.weight(1f), maxLines = 1)
}

/** The icon of an item type: its first letter on a box in its category's colour. */
@Composable
fun DefaultSuggestedEveItemTypeIcon(eveItemType: EveItemType) {
    DefaultSuggestedIconContainer {
        // Only the first character of the name is shown, so an empty name gives an empty box.
        LetterBox(eveItemType.name.take(1), eveItemType.group.category, Modifier.fillMaxSize())
    }
}

/** Gives an icon of a suggested item its size and spacing. */
@Composable
fun DefaultSuggestedIconContainer(icon: @Composable () -> Unit) {
    Box(Modifier.padding(end = IxlavikTheme.spacing.small).size(IxlavikTheme.sizes.eveTypeIconSmall)) {
        icon()
    }
}

@Composable
fun ImplantSetIcon(modifier: Modifier) {
    // An implant set is shown with the letter S in the implant category's colour.
    LetterBox("S", Category.IMPLANT, modifier)
}

@Composable
private fun LetterBox(letter: String, category: Category, modifier: Modifier) {
    // Hues are spread evenly by category ordinal: with 8 categories, ordinal 2 gets 2 * 360 / 8 =
    // 90 degrees.
    val color = Color.hsv(category.ordinal * 360f / Category.entries.size, 0.55f, 0.7f)
    Box(modifier.background(color), contentAlignment = Alignment.Center) {
        Text(letter, color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Bold)
    }
}

/** An empty slot's row: its icon and its dimmed description. */
@Composable
fun GridScope.GridRowScope.EmptyRowContent(iconDescription: String) {
    // The description serves both as the image's content description and as the dimmed caption in
    // the name column.
    Cell(0) { Image(painterResource(Res.drawable.slot_default_empty), iconDescription) }
    EmptyCell(1)
    Cell(2) { Text(iconDescription, Modifier.alpha(ContentAlpha.disabled), style = IxlavikTheme.textStyles.caption) }
}

@Composable
fun SuggestedImplantText(implantType: ImplantType, modifier: Modifier) {
    Text(implantType.name, modifier, maxLines = 1)
}

@Composable
fun SuggestedImplantSetText(implantSet: ImplantSet, modifier: Modifier) {
    Text("${implantSet.name} (set of ${implantSet.implantTypes.size})", modifier, maxLines = 1)
}

/**
 * Gives the second line of an implant row: slot 3 gives "Slot 3".
 */
fun slotName(implantType: ImplantType) = "Slot ${implantType.slot}"

/** The price in ISK; empty when unknown. */
@Composable
fun Price(price: PriceInfo?, align: TextAlign, modifier: Modifier) {
    // The text is empty when the caller passes null for the price.
    Text(price?.let { asIsk(it.price) } ?: "", modifier, textAlign = align, maxLines = 1)
}

@Composable
fun ItemPrice(eveItemType: EveItemType, align: TextAlign, modifier: Modifier) {
    // When eveItemPrices is null, the price passed is null and the text stays empty.
    Price(IxlavikContext.eveItemPrices?.priceInfoOf(eveItemType = eveItemType), align, modifier)
}
