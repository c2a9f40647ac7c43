package app.ui.binding

/** binding.DialogRateBinding under the name DaoLambda imports. */
typealias RateDialogBinding = binding.DialogRateBinding
