package com.ralvitec.virtualcharacter.app.gem

/** The gem balance use case (app.login2.LoginRepositoryHolder, what ViewModelFactory passes here) under the name the store's ViewModels take it. */
typealias FlowGetGemUseCase = app.login2.LoginRepositoryHolder
