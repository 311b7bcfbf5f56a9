/*
 * Supplies the small icons that action menus show, each as a composable with no arguments. An
 * action with a packaged drawable draws it as a 16 dp image. Every other action draws a short
 * label in 11 sp text. Only the two private helpers set size and style, so changing how icons look
 * means changing those two helpers.
 */
package ixlavik.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ixlavik.sharedapp.generated.resources.*
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/**
 * The icons of actions: the packaged drawable of that name where one exists, otherwise a short word.
 */
object Icons {
    @Composable fun Add() = TextIcon("Add")
    @Composable fun Remove() = TextIcon("Remove")
    @Composable fun Copy() = TextIcon("Copy")
    @Composable fun CopyWithOptions() = DrawableIcon(Res.drawable.copy_with_options)
    @Composable fun Edit() = TextIcon("Edit")
    @Composable fun Hashtag() = TextIcon("#")
    @Composable fun Prices() = TextIcon("ISK")
    @Composable fun PackForBattle() = DrawableIcon(Res.drawable.pack_for_battle)
    @Composable fun LoadCharges() = TextIcon("Load")
    @Composable fun OptimizeFit() = DrawableIcon(Res.drawable.optimize)
    @Composable fun EveItemInfo() = TextIcon("Info")
    @Composable fun Delete() = DrawableIcon(Res.drawable.delete)
    @Composable fun PlusOne() = DrawableIcon(Res.drawable.plus_one)
    @Composable fun MinusOne() = DrawableIcon(Res.drawable.minus_one)
    @Composable fun MoveUp() = TextIcon("↑")
    @Composable fun MoveDown() = TextIcon("↓")
    @Composable fun Cut() = TextIcon("Cut")
    @Composable fun Paste() = TextIcon("Paste")
    @Composable fun AddToCargo() = DrawableIcon(Res.drawable.add_to_cargo)
    @Composable fun EditMutation() = TextIcon("Mutate")
    @Composable fun RevertMutation() = TextIcon("Revert")
    @Composable fun OpenInNew() = TextIcon("Open")
    @Composable fun SpoolupCycles() = DrawableIcon(Res.drawable.spoolup_cycles)
    @Composable fun AdaptationCycles() = TextIcon("Cycles")

    /**
     * Passing null as the content description marks the image as decorative, so the action's own
     * label carries its meaning.
     */
    @Composable
    private fun DrawableIcon(resource: DrawableResource) = Image(painterResource(resource), null, Modifier.size(16.dp))

    /**
     * maxLines = 1 keeps a longer word such as "Mutate" on one line, so it does not grow the menu
     * row.
     */
    @Composable
    private fun TextIcon(text: String) = Text(text, fontSize = 11.sp, maxLines = 1)
}
