package app.network

/** The network module of the singleton component; its bindings are built in SwitchingProvider. */
class NetworkModule
