package repositories

import app.repository.UserRepository

/** app.repository.UserRepository under the name the decompiled files use. */
typealias UserRepository = UserRepository
