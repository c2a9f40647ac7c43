package app.di.modules

import app.modules.BindingModule

/** app.modules.BindingModule under the name DispatchHolder uses. */
typealias SharedModule = BindingModule
