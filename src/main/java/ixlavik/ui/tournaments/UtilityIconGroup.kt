/*
 * Pairs an icon and online flag with a count, grouped above one.
 */
package ixlavik.ui.tournaments

import org.jetbrains.compose.resources.DrawableResource

data class UtilityIconGroup(
    val icon: DrawableResource,
    val online: Boolean,
    val count: Int,
) {
    val isGrouped: Boolean get() = count > 1
}
