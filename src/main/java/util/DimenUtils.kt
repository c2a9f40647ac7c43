package util

/** DimenUtils under the name this file imports. */
typealias DimenUtils = com.ralvitec.virtualcharacter.app.ui.DimenUtils
