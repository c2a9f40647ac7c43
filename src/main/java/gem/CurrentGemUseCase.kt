package gem

/** app.login2.LoginRepositoryHolder (the current gem balance) under the name the gift sheet takes it by. */
typealias CurrentGemUseCase = app.login2.LoginRepositoryHolder
