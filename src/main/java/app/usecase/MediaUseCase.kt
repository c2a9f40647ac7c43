package app.usecase

import app.data.holders.ChatContext as Target

/** app.data.holders.ChatContext under the name SwitchingProvider builds it by. */
typealias MediaUseCase = Target
