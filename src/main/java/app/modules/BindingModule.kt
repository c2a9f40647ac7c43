package app.modules

/**
 * A Hilt module of the singleton component. The graph builds two, told apart by kind (1 and 2);
 * their bindings are built in SwitchingProvider.
 */
class BindingModule(val kind: Int)
