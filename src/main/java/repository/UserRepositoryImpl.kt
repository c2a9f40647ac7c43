package repository

import app.chat.ChatRepositoryImpl

/** ChatRepositoryImpl under the name the decompiled files use. */
typealias UserRepositoryImpl = ChatRepositoryImpl
