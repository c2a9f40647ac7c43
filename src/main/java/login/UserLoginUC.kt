package login

/** The signed-in user's holder (app.account.LoginRepositoryHolder, what ViewModelFactory passes here) under the name the store's ViewModels take it. */
typealias UserLoginUC = app.account.LoginRepositoryHolder
