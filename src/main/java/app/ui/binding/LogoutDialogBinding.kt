package app.ui.binding

/** binding.DialogLogoutBinding under the name DaoLambda imports. */
typealias LogoutDialogBinding = binding.DialogLogoutBinding
