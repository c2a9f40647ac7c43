package app.account

/** The sign-in's result block (login.LoginBlock) under the name MainBackHandler builds it. */
typealias LoginTask = login.LoginBlock
