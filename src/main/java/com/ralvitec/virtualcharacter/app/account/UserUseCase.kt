package com.ralvitec.virtualcharacter.app.account

/** The signed-in user's holder (app.account.LoginRepositoryHolder, what ViewModelFactory passes here) under the name the store's ViewModels take it. */
typealias UserUseCase = app.account.LoginRepositoryHolder
