package usecase

import app.chat.ChatRepositoryImpl

/** ChatRepositoryImpl (whose processing state is the login's) under the name the profile tab reads it by. */
typealias CommonStateUC = ChatRepositoryImpl
