package ixlavik.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import compose.utils.HSpacer

/**
 * A button labelled [text] that opens a menu of the actions [content] declares.
 */
@Composable
fun ActionsMenuButton(text: String, content: @Composable ActionsMenuScope.() -> Unit) {
    var expanded by remember { mutableStateOf(false) }
    Box {
        OutlinedButton(onClick = { expanded = true }) {
            Text(text)
        }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            ActionsMenuScope { expanded = false }.content()
        }
    }
}

/**
 * The scope of an actions menu's entries; [closeMenu] is called when an entry is clicked.
 */
class ActionsMenuScope(private val closeMenu: () -> Unit) {

    /**
     * A menu entry: clicking it closes the menu and runs [onAction].
     */
    @Composable
    fun Action(text: String, icon: (@Composable () -> Unit)? = null, onAction: () -> Unit) {
        DropdownMenuItem(onClick = { closeMenu(); onAction() }) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.width(48.dp)) { icon?.invoke() }
                HSpacer(IxlavikTheme.spacing.small)
                Text(text)
            }
        }
    }
}
