package bindings

/** androidx.viewbinding.ViewBinding under the name the decompiled files use. */
typealias ViewBinding = androidx.viewbinding.ViewBinding
