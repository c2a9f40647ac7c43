package usecase

import app.setting.DeleteAccountHolder

/** app.setting.DeleteAccountHolder under the name DeleteAccountViewModel uses. */
typealias DeleteAccountUseCase = DeleteAccountHolder
