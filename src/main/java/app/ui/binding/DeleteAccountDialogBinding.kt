package app.ui.binding

/** binding.DialogDeleteAccountBinding under the name DaoLambda imports. */
typealias DeleteAccountDialogBinding = binding.DialogDeleteAccountBinding
