package ixlavik.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ixlavik.sharedapp.generated.resources.Res
import ixlavik.sharedapp.generated.resources.add_to_cargo
import ixlavik.sharedapp.generated.resources.copy_with_options
import ixlavik.sharedapp.generated.resources.delete
import ixlavik.sharedapp.generated.resources.minus_one
import ixlavik.sharedapp.generated.resources.optimize
import ixlavik.sharedapp.generated.resources.pack_for_battle
import ixlavik.sharedapp.generated.resources.plus_one
import ixlavik.sharedapp.generated.resources.spoolup_cycles
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/**
 * The icons of actions and item properties: a packaged drawable where one exists, otherwise a short word.
 */
object Icons {

    @Composable fun Add() = TextIcon("Add")
    @Composable fun Remove() = TextIcon("Remove")
    @Composable fun Copy() = TextIcon("Copy")
    @Composable fun CopyWithOptions() = DrawableIcon(Res.drawable.copy_with_options, "Copy with options")
    @Composable fun Edit() = TextIcon("Edit")
    @Composable fun Hashtag() = TextIcon("#")
    @Composable fun Prices() = TextIcon("ISK")
    @Composable fun PackForBattle() = DrawableIcon(Res.drawable.pack_for_battle, "Pack for battle")
    @Composable fun LoadCharges() = TextIcon("Load")
    @Composable fun OptimizeFit() = DrawableIcon(Res.drawable.optimize, "Optimize fit")
    @Composable fun EveItemInfo() = TextIcon("Info")
    @Composable fun Delete() = DrawableIcon(Res.drawable.delete, "Delete")
    @Composable fun PlusOne() = DrawableIcon(Res.drawable.plus_one, "+1")
    @Composable fun MinusOne() = DrawableIcon(Res.drawable.minus_one, "-1")
    @Composable fun MoveUp() = TextIcon("↑")
    @Composable fun MoveDown() = TextIcon("↓")
    @Composable fun Cut() = TextIcon("Cut")
    @Composable fun Paste() = TextIcon("Paste")
    @Composable fun AddToCargo() = DrawableIcon(Res.drawable.add_to_cargo, "Add to cargo")
    @Composable fun EditMutation() = TextIcon("Mutate")
    @Composable fun RevertMutation() = TextIcon("Revert")
    @Composable fun OpenInNew() = TextIcon("Open")
    @Composable fun SpoolupCycles() = DrawableIcon(Res.drawable.spoolup_cycles, "Spoolup cycles")
    @Composable fun AdaptationCycles() = TextIcon("Cycles")

    /**
     * A packaged drawable, in its own colors.
     */
    @Composable
    private fun DrawableIcon(resource: DrawableResource, description: String) = Image(
        painterResource(resource),
        contentDescription = description,
        modifier = Modifier.size(16.dp)
    )

    /**
     * A short word standing for the icon.
     */
    @Composable
    private fun TextIcon(text: String) = Text(text, fontSize = 11.sp, maxLines = 1)
}
