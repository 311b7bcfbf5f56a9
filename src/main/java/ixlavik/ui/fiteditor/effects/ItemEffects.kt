/*
 * Holds an item's effect lines for display, with a condensed summary and an optional footnote and
 * warning.
 */
package ixlavik.ui.fiteditor.effects

import ixlavik.ui.widgets.ValueWithDescription

class ItemEffects(
    val condensedDesc: String,
    val effects: List<ValueWithDescription>,
    val effectsFootnote: String? = null,
    val warningText: String? = null
)
