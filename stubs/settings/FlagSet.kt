// Stand-in for a library's internal two-flag setting with a value, as app.interop.DispatchHolder's default kind
// fills it (R8 merged it there; no served library names it this way).
package settings

class FlagSet {
    @JvmField var first = false
    @JvmField var second = false
    @JvmField var value: Any? = null
}
