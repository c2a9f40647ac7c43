package utils

/** DimenUtils under the name these files import. */
typealias DimenUtils = com.ralvitec.virtualcharacter.app.ui.DimenUtils
