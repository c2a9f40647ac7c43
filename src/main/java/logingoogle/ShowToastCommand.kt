package logingoogle

/** ShowErrorCommand under the name the decompiled files use. */
typealias ShowToastCommand = ShowErrorCommand
