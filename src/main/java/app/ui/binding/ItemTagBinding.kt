package app.ui.binding

/** The tag chip's binding (item_style: its button) under the name the filter's holder uses. */
typealias ItemTagBinding = GemsBinding
