/*
 * Keeps the dropdown's open flag and its filter text in remembered state. The button clears the
 * filter and opens the menu, and the text field updates the filter. Each recomposition then lists
 * only the items whose itemText contains the trimmed filter, ignoring case. Clicking a row closes
 * the menu and then calls onItemSelected; dismissing the menu closes it without a selection.
 */
package compose.widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenu
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import compose.SingleLineText

/**
 * A button labelled [label] that opens a dropdown of the [items] matching a filter field; clicking one selects it.
 */
@Composable
fun <T> ItemSelector(
    label: String,
    items: List<T>,
    itemText: (T) -> String,
    itemContent: @Composable RowScope.(T, String) -> Unit,
    onItemSelected: (T) -> Unit
) {
    var expanded by remember { mutableStateOf(false) }
    var filter by remember { mutableStateOf("") }
    val padding = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
    Box {
        // Clearing the filter on every opening means an earlier search never hides items.
        OutlinedButton(onClick = { filter = ""; expanded = true }) { SingleLineText(label) }
        DropdownMenu(expanded, onDismissRequest = { expanded = false }) {
            // Uses the same padding modifier as the rows, so the field lines up with them.
            OutlinedTextField(filter, { filter = it }, padding, singleLine = true, placeholder = { Text("Filter") })
            for (item in items) {
                val text = itemText(item)
                // Trimming ignores spaces typed around the filter, and ignoring case means
                // "rifter" matches "Rifter".
                if (text.contains(filter.trim(), ignoreCase = true)) {
                    // Padding is chained after clickable, so the whole padded row responds to
                    // clicks, not just its content.
                    Row(
                        Modifier.fillMaxWidth().clickable { expanded = false; onItemSelected(item) }.then(padding),
                        verticalAlignment = Alignment.CenterVertically
                    ) { itemContent(item, text) }
                }
            }
        }
    }
}
