package app.di.bindings

import app.network.NetworkModule

/** app.network.NetworkModule under the name DispatchHolder uses. */
typealias BindingsModule = NetworkModule
