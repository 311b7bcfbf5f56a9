package compose.widgets

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.LocalContentColor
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

/**
 * A label, bordered like a button, that opens a dropdown listing [items] with a filter field on top;
 * clicking an item selects it and closes the dropdown.
 */
@Composable
fun <T> ItemSelector(
    label: String,
    items: List<T>,
    itemText: (T) -> String,
    itemContent: @Composable RowScope.(T, String) -> Unit,
    onItemSelected: (T) -> Unit,
    modifier: Modifier = Modifier
) {
    var expanded by remember { mutableStateOf(false) }
    var filter by remember { mutableStateOf("") }
    Box(modifier) {
        Text(
            text = label,
            modifier = Modifier
                .border(1.dp, LocalContentColor.current.copy(alpha = 0.4f), RoundedCornerShape(4.dp))
                .clickable { filter = ""; expanded = true }
                .padding(horizontal = 8.dp, vertical = 4.dp)
        )
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.heightIn(max = 480.dp)
        ) {
            OutlinedTextField(
                value = filter,
                onValueChange = { filter = it },
                singleLine = true,
                placeholder = { Text("Filter") },
                modifier = Modifier.width(320.dp).padding(horizontal = 8.dp)
            )
            for (item in items) {
                val text = itemText(item)
                if (!text.contains(filter.trim(), ignoreCase = true)) continue
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { expanded = false; onItemSelected(item) }
                        .padding(horizontal = 8.dp, vertical = 4.dp)
                ) {
                    itemContent(item, text)
                }
            }
        }
    }
}
