package ixlavik.ui.widgets

/**
 * A value as text, with the text that says what it is.
 */
class ValueWithDescription(val value: String, val description: String)
