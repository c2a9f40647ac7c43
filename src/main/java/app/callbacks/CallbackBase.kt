package app.callbacks

/**
 * What OptionListAdapter keeps as its two click handlers: a [app.createcharacter.CreateCharacterSelectionHandler]
 * pair in the avatar grid, a selection handler and a [app.createcharacter.SwitchCallable] in the tag filter.
 */
typealias CallbackBase = Any
