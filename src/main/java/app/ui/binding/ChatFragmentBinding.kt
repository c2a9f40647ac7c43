package app.ui.binding

/** binding.ChatFragmentBinding (the chat list) under the name DaoLambda imports. */
typealias ChatFragmentBinding = binding.ChatFragmentBinding
