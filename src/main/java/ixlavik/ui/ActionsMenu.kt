/*
 * Shows a button that opens a dropdown menu whose entries come from a content lambda run in
 * ActionsMenuScope. The remembered expanded flag drives the menu, and the scope receives a
 * callback that clears it, so every Action closes the menu before running its own handler.
 */
package ixlavik.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A button labelled [text] that opens a menu of the actions [content] declares.
 */
@Composable
fun ActionsMenuButton(text: String, content: @Composable ActionsMenuScope.() -> Unit) {
    // remember keeps the flag across recompositions, and the menu starts closed.
    var expanded by remember { mutableStateOf(false) }
    Box {
        OutlinedButton(onClick = { expanded = true }) { Text(text) }
        DropdownMenu(expanded, onDismissRequest = { expanded = false }) {
            ActionsMenuScope { expanded = false }.content()
        }
    }
}

class ActionsMenuScope(private val closeMenu: () -> Unit) {

    /**
     * A menu entry: clicking it closes the menu and runs [onAction].
     */
    @Composable
    fun Action(text: String, icon: @Composable () -> Unit, onAction: () -> Unit) {
        // Closing first means the menu is already dismissed when onAction runs.
        DropdownMenuItem(onClick = { closeMenu(); onAction() }) {
            // A fixed 54 dp box lines up the texts of all entries whatever each icon's width.
            Box(Modifier.width(54.dp)) { icon() }
            Text(text)
        }
    }
}
