package app.di.modules

import app.modules.ConfigModule

/** app.modules.ConfigModule under the name DispatchHolder uses. */
typealias ServiceModule = ConfigModule
