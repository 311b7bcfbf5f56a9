@file:OptIn(ExperimentalFoundationApi::class, ExperimentalLayoutApi::class)

package ixlavik.ui.fiteditor

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.TooltipArea
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import compose.widgets.Cell
import compose.widgets.Grid
import compose.widgets.GridRow
import compose.widgets.GridScope
import compose.widgets.HeaderRow
import compose.widgets.ItemSelector

import eve.data.DamageType
import eve.data.EveItemType
import eve.data.ImplantSet
import eve.data.asDistance
import eve.data.asNumber
import eve.data.types.ImplantType
import eve.data.types.ModuleSlotType
import eve.data.types.TacticalModeType

import ixlavik.IxlavikContext
import ixlavik.fits.FitHandle
import ixlavik.fitting.Fit
import ixlavik.fitting.items.DroneGroup
import ixlavik.fitting.items.FitItem
import ixlavik.fitting.items.Module
import ixlavik.prices.PriceInfo
import ixlavik.sharedapp.generated.resources.*
import ixlavik.ui.ActionsMenuButton
import ixlavik.ui.IxlavikTheme
import ixlavik.ui.base
import ixlavik.ui.cpuIndicatorColors
import ixlavik.ui.fiteditor.effects.ItemEffects
import ixlavik.ui.fiteditor.effects.displayedSubsystemFitResources
import ixlavik.ui.fiteditor.effects.rememberDisplayedBoosterEffects
import ixlavik.ui.fiteditor.effects.rememberDisplayedEnvironmentEffects
import ixlavik.ui.fiteditor.effects.rememberDisplayedImplantEffects
import ixlavik.ui.fiteditor.effects.rememberDisplayedTacticalModeEffects
import ixlavik.ui.powerIndicatorColors
import ixlavik.ui.resistanceIndicatorColors
import ixlavik.ui.widgets.PercentageView
import ixlavik.ui.widgets.PercentageViewColors
import ixlavik.ui.widgets.TextCell

import kotlin.math.roundToInt

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

private val singletons = `ComposableSingletons$FitEditor_desktopKt`

/**
 * The selection of the editor's table and what the editor does to the selected item.
 */
private class FitEditorState(val fit: Fit) {
    var selected: FitItem? by mutableStateOf(null)
    var infoItem: FitItem? by mutableStateOf(null)

    fun remove(item: FitItem) {
        fit.remove(item)
        if (selected == item) selected = null
    }

    fun changeSize(group: DroneGroup, delta: Int) {
        group.size = maxOf(1, group.size + delta)
    }

    /**
     * The shortcuts that [fitEditorKeyShortcuts] names.
     */
    fun onKey(event: KeyEvent): Boolean {
        val item = selected ?: return false
        if (event.type != KeyEventType.KeyDown) return false
        when {
            event.key == Key.Delete || event.key == Key.Backspace -> remove(item)
            item is DroneGroup && event.key in listOf(Key.Plus, Key.Equals, Key.NumPadAdd) -> changeSize(item, 1)
            item is DroneGroup && event.key in listOf(Key.Minus, Key.NumPadSubtract) -> changeSize(item, -1)
            else -> return false
        }
        return true
    }
}

/**
 * The editor of one fit: its name and actions, its resources and resistances, selectors that add
 * items, and the table of its items.
 */
@Composable
fun FitEditor(fitHandle: FitHandle, modifier: Modifier = Modifier) {
    val state = remember(fitHandle) { FitEditorState(IxlavikContext.fits.fitOf(fitHandle)) }
    val tableFocus = remember { FocusRequester() }
    val spacing = IxlavikTheme.spacing
    Column(modifier, verticalArrangement = Arrangement.spacedBy(spacing.small)) {
        FitTitle(fitHandle)
        ResourceBars(state.fit)
        Selectors(state)
        val iconWidth = IxlavikTheme.sizes.eveTypeIconSmall + spacing.small
        Grid(
            columnWidths = listOf(iconWidth, iconWidth, 260.dp, 64.dp, 64.dp, 96.dp, Dp.Unspecified, 110.dp),
            modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())
                .onKeyEvent(state::onKey).focusRequester(tableFocus).focusable()
        ) {
            HeaderRow(content = singletons.`lambda$-715149623`)
            ItemRows(state) {
                state.selected = it
                tableFocus.requestFocus()
            }
        }
    }
    state.infoItem?.let { ItemInfoDialog(it) { state.infoItem = null } }
}

/**
 * The fit's name (or the field renaming it), the shortcuts label and the "Fit Actions" button.
 */
@Composable
private fun FitTitle(fitHandle: FitHandle) {
    var renaming by remember(fitHandle) { mutableStateOf(false) }
    Row(verticalAlignment = Alignment.CenterVertically) {
        if (renaming) RenameField(fitHandle) { renaming = false }
        else Text(fitHandle.name, style = IxlavikTheme.textStyles.mediumHeading)
        Spacer(Modifier.weight(1f))
        TooltipArea(tooltip = singletons.`lambda$-1809155470`) {
            Text("Shortcuts", style = IxlavikTheme.textStyles.caption)
        }
        Spacer(Modifier.width(IxlavikTheme.spacing.medium))
        singletons.`lambda$-1865206493` {
            Action("Rename", singletons.`lambda$1909310281`) { renaming = true }
            val prices = IxlavikContext.settings.prices
            Action(if (prices.showInFitEditor) "Hide Prices" else "Show Prices", singletons.`lambda$595480395`) {
                prices.showInFitEditor = !prices.showInFitEditor
            }
        }
    }
}

/**
 * Enter renames the fit, Escape cancels.
 */
@Composable
private fun RenameField(fitHandle: FitHandle, onDone: () -> Unit) {
    var text by remember { mutableStateOf(fitHandle.name) }
    val focus = remember { FocusRequester() }
    OutlinedTextField(
        value = text,
        onValueChange = { text = it },
        singleLine = true,
        label = { Text("Fit name (Enter saves, Escape cancels)") },
        modifier = Modifier.focusRequester(focus).onPreviewKeyEvent {
            when {
                it.type != KeyEventType.KeyDown -> false
                it.key == Key.Enter -> {
                    if (text.isNotBlank()) fitHandle.name = text.trim()
                    onDone()
                    true
                }
                it.key == Key.Escape -> true.also { onDone() }
                else -> false
            }
        }
    )
    LaunchedEffect(Unit) { focus.requestFocus() }
}

private val damageTypeIcons = mapOf(
    DamageType.EM to Res.drawable.dmg_em,
    DamageType.THERMAL to Res.drawable.dmg_thermal,
    DamageType.KINETIC to Res.drawable.dmg_kinetic,
    DamageType.EXPLOSIVE to Res.drawable.dmg_explosive,
)

/**
 * The CPU and power used by the online modules, and the ship's resistances.
 */
@Composable
private fun ResourceBars(fit: Fit) {
    val online = fit.modules.all.filter { it.online }
    val spacing = Arrangement.spacedBy(IxlavikTheme.spacing.small)
    Row(horizontalArrangement = spacing) {
        val colors = IxlavikTheme.colors
        UsageBar("CPU", online.sumOf { it.cpuNeed?.doubleValue ?: 0.0 }, fit.ship.cpuOutput.doubleValue, colors.cpuIndicatorColors())
        UsageBar("Power", online.sumOf { it.powerNeed?.doubleValue ?: 0.0 }, fit.ship.powerOutput.doubleValue, colors.powerIndicatorColors())
    }
    val attributes = fit.eveData.attributes
    for ((layer, resonances) in listOf(
        "Shield" to attributes.shieldResonance,
        "Armor" to attributes.armorResonance,
        "Structure" to attributes.structureResonance
    )) {
        Row(horizontalArrangement = spacing, verticalAlignment = Alignment.CenterVertically) {
            Text(layer, Modifier.width(84.dp))
            for (damageType in DamageType.entries) {
                val resistance = 1 - (fit.ship.propertyOrNull(resonances.getValue(damageType))?.doubleValue ?: 1.0)
                PercentageView(
                    value = resistance.toFloat().coerceIn(0f, 1f),
                    text = "${(resistance * 100).roundToInt()}%",
                    colors = IxlavikTheme.colors.resistanceIndicatorColors(damageType),
                    modifier = Modifier.weight(1f),
                    icon = damageTypeIcons.getValue(damageType)
                )
            }
        }
    }
}

@Composable
private fun RowScope.UsageBar(
    name: String,
    used: Double,
    output: Double,
    colors: PercentageViewColors
) {
    PercentageView(
        value = if (output > 0) (used / output).toFloat().coerceIn(0f, 1f) else 1f,
        text = "$name ${asNumber(used)} / ${asNumber(output)}",
        colors = colors,
        modifier = Modifier.weight(1f)
    )
}

private fun Module.State.displayName() = name.lowercase().replaceFirstChar { it.uppercase() }

/**
 * The selectors that add items to the fit, the selected module's charge and state selectors, and
 * the selected item's menu.
 */
@Composable
private fun Selectors(state: FitEditorState) {
    val fit = state.fit
    val data = IxlavikContext.eveData
    val itemContent = singletons.`lambda$1334342860`
    FlowRow(horizontalArrangement = Arrangement.spacedBy(IxlavikTheme.spacing.small)) {
        ItemSelector("Add Module", data.moduleTypes, { it.name }, itemContent, { fit.modules.add(it) })
        val selected = state.selected
        if (selected is Module) {
            val charges = data.chargesFor(selected.type)
            if (charges.isNotEmpty()) {
                ItemSelector("Load Charge", charges, { it.name }, singletons.`lambda$1363330928`, { selected.setCharge(it) })
            }
            ItemSelector(
                "State: ${selected.state.displayName()}",
                Module.State.entries,
                { it.displayName() },
                singletons.`lambda$-1869972288`,
                { selected.state = it }
            )
        }
        ItemSelector("Add Drone", data.droneTypes, { it.name }, itemContent, { type ->
            fit.drones.firstOrNull { it.type == type }?.let { state.changeSize(it, 1) } ?: fit.addDroneGroup(type, 1)
        })
        val implantItems: List<Any> = data.implantSets + data.implantTypes
        ItemSelector(
            "Add Implant",
            implantItems,
            { if (it is ImplantSet) it.name else (it as EveItemType).name },
            ComposableSingletons_Implants_desktop.implantSelectorRow,
            {
                when (it) {
                    is ImplantSet -> it.implantTypes.forEach(fit::setImplant)
                    is ImplantType -> fit.setImplant(it)
                }
            }
        )
        ItemSelector("Add Booster", data.boosterTypes, { it.name }, itemContent, { fit.setBooster(it) })
        val modes = data.tacticalModesOf(fit.ship.type)
        if (modes.isNotEmpty()) {
            ItemSelector("Tactical Mode", modes, { it.name }, itemContent, { fit.setTacticalMode(it) })
        }
        val subsystems = data.subsystemsOf(fit.ship.type)
        if (subsystems.isNotEmpty()) {
            ItemSelector(
                "Subsystem", subsystems, { it.name }, ComposableSingletons_Subsystems_desktop.subsystemSelectorRow,
                { fit.setSubsystem(it) }
            )
        }
        ItemSelector("Add Environment", data.environmentTypes, { it.name }, itemContent, { fit.addEnvironment(it) })
        if (selected != null) ItemActions(state, selected)
    }
}

@Composable
private fun ItemActions(state: FitEditorState, item: FitItem) {
    ActionsMenuButton("Item Actions") {
        Action("Remove", singletons.`lambda$-1727800848`) { state.remove(item) }
        if (item is DroneGroup) {
            Action("Add One Drone", singletons.`lambda$-779979557`) { state.changeSize(item, 1) }
            Action("Remove One Drone", singletons.`lambda$72207269`) { state.changeSize(item, -1) }
        }
        Action("Show Info", singletons.`lambda$1298311696`) { state.infoItem = item }
    }
}

private val slotIcons = mapOf(
    ModuleSlotType.HIGH to Res.drawable.slot_high,
    ModuleSlotType.MEDIUM to Res.drawable.slot_medium,
    ModuleSlotType.LOW to Res.drawable.slot_low,
    ModuleSlotType.RIG to Res.drawable.slot_rig,
)

private val stateIcons = mapOf(
    Module.State.OFFLINE to Res.drawable.item_offline,
    Module.State.ONLINE to Res.drawable.item_online,
    Module.State.ACTIVE to Res.drawable.item_active,
    Module.State.OVERLOADED to Res.drawable.item_overloaded,
)

private val tacticalModeIcons = mapOf(
    TacticalModeType.Kind.DEFENSE to Res.drawable.tactical_mode_defense,
    TacticalModeType.Kind.PROPULSION to Res.drawable.tactical_mode_propulsion,
    TacticalModeType.Kind.SHARPSHOOTER to Res.drawable.tactical_mode_sharpshooter,
)

/**
 * A row per item of the fit, and the empty implant slots up to one past the highest fitted one.
 */
@Composable
private fun GridScope.ItemRows(state: FitEditorState, onSelect: (FitItem) -> Unit) {
    val fit = state.fit
    val prices = IxlavikContext.eveItemPrices
    val row = RowSelection(state.selected, onSelect)
    fit.tacticalMode?.let { mode ->
        key(mode) { ItemRow(mode, row, tacticalModeIcons[mode.type.kind], rememberDisplayedTacticalModeEffects(mode)) }
    }
    for (subsystem in fit.subsystems) {
        key(subsystem) { ItemRow(subsystem, row, null, displayedSubsystemFitResources(subsystem.type)) }
    }
    for (slotType in ModuleSlotType.entries) {
        for (module in fit.modules.inSlot(slotType)) key(module) {
            ItemRow(module, row, slotIcons[slotType], null, subName = module.charge?.type?.name) {
                Image(
                    painterResource(stateIcons.getValue(module.state)),
                    module.state.displayName(),
                    Modifier.size(IxlavikTheme.sizes.eveTypeIconSmall).clickable {
                        module.state = Module.State.entries[(module.state.ordinal + 1) % Module.State.entries.size]
                    }
                )
            }
        }
    }
    for (group in fit.drones) key(group) {
        val price = prices?.priceInfoOf(items = List(group.size) { group.type })
        ItemRow(group, row, Res.drawable.slot_drone, null, name = "${group.type.name} x${group.size}", price = price)
    }
    val implants = fit.implants
    for (slot in 1..minOf(10, (implants.maxOfOrNull { it.type.slot } ?: 0) + 1)) {
        val implant = implants.firstOrNull { it.type.slot == slot }
        if (implant == null) GridRow(content = ComposableSingletons_Implants_desktop.emptyImplantSlotRow)
        else key(implant) {
            ItemRow(implant, row, null, rememberDisplayedImplantEffects(implant), subName = slotName(implant.type))
        }
    }
    for (booster in fit.boosters) key(booster) { ItemRow(booster, row, null, rememberDisplayedBoosterEffects(booster)) }
    for (environment in fit.environments) key(environment) {
        ItemRow(environment, row, null, rememberDisplayedEnvironmentEffects(environment))
    }
}

private class RowSelection(val selected: FitItem?, val onSelect: (FitItem) -> Unit)

/**
 * One item's row: icon, state icon, name (and a second line), power, CPU, range, effect and price.
 */
@Composable
private fun GridScope.ItemRow(
    item: FitItem,
    selection: RowSelection,
    icon: DrawableResource?,
    effects: ItemEffects?,
    name: String = item.type.name,
    subName: String? = null,
    price: PriceInfo? = IxlavikContext.eveItemPrices?.priceInfoOf(eveItemType = item.type),
    stateIcon: @Composable () -> Unit = {},
) {
    val background = if (item == selection.selected) IxlavikTheme.colors.base().selection else Color.Transparent
    GridRow(Modifier.background(background).clickable { selection.onSelect(item) }) {
        Cell(0) {
            if (icon == null) DefaultSuggestedEveItemTypeIcon(item.type)
            else Image(painterResource(icon), null, Modifier.size(IxlavikTheme.sizes.eveTypeIconSmall))
        }
        Cell(1) { stateIcon() }
        Cell(2) {
            Column {
                Text(name, maxLines = 1, overflow = TextOverflow.Ellipsis)
                if (subName != null) Text(subName, maxLines = 1, style = IxlavikTheme.textStyles.caption)
            }
        }
        TextCell(3, item.powerNeed?.let { asNumber(it.doubleValue) } ?: "")
        TextCell(4, item.cpuNeed?.let { asNumber(it.doubleValue) } ?: "")
        TextCell(5, item.optimalRange?.let { asDistance(it.doubleValue) } ?: "")
        Cell(6) { if (effects != null) EffectText(effects) }
        AnimatedVisibility(IxlavikContext.settings.prices.showInFitEditor && IxlavikContext.eveItemPrices != null) {
            Cell(7) { Price(price, TextAlign.End, Modifier.fillMaxWidth()) }
        }
    }
}

/**
 * The condensed description; the full list of effects on hover.
 */
@Composable
private fun EffectText(effects: ItemEffects) {
    TooltipArea(
        tooltip = {
            TooltipSurface {
                for (effect in effects.effects) {
                    Row {
                        Text(effect.value, fontWeight = FontWeight.Bold, modifier = Modifier.padding(end = IxlavikTheme.spacing.small))
                        Text(effect.description)
                    }
                }
                effects.effectsFootnote?.let { Text(it, style = IxlavikTheme.textStyles.caption) }
                effects.warningText?.let { Text(it, color = IxlavikTheme.colors.base().errorContent) }
            }
        }
    ) {
        Text(effects.condensedDesc, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

/**
 * The item's properties: attribute, base value and value in the fit.
 */
@Composable
private fun ItemInfoDialog(item: FitItem, onDismiss: () -> Unit) {
    Dialog(onDismissRequest = onDismiss) {
        Surface(elevation = 8.dp) {
            Column(Modifier.padding(IxlavikTheme.spacing.medium).heightIn(max = 520.dp).verticalScroll(rememberScrollState())) {
                Text(item.type.name, style = IxlavikTheme.textStyles.mediumHeading)
                InfoLine("Attribute", "Base", "Value", FontWeight.Bold)
                for (property in item.allProperties.sortedBy { it.attribute.name }) {
                    InfoLine(property.attribute.name, asNumber(property.baseValue), asNumber(property.doubleValue))
                }
            }
        }
    }
}

@Composable
private fun InfoLine(attribute: String, baseValue: String, value: String, weight: FontWeight? = null) {
    Row {
        Text(attribute, Modifier.width(240.dp), fontWeight = weight)
        Text(baseValue, Modifier.width(100.dp), fontWeight = weight, textAlign = TextAlign.End)
        Text(value, Modifier.width(100.dp), fontWeight = weight, textAlign = TextAlign.End)
    }
}
