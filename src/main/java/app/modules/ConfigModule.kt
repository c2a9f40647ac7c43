package app.modules

/** A Hilt module of the singleton component; its bindings are built in SwitchingProvider. */
class ConfigModule(val kind: Int)
