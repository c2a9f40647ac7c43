package gem

/** The gem balance use case (app.login2.LoginRepositoryHolder, what ViewModelFactory passes here) under the name the store's ViewModels take it. */
typealias FlowCurrentGemUseCase = app.login2.LoginRepositoryHolder
