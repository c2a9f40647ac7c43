// Stand-in for a library's internal lookup key of seven parameters and its cached result, as app.ipc2.ObjectPair
// fills them (R8 merged them there; no served library names them this way).
package params

class ParamHolder(@JvmField val kind: Int) {
    @JvmField var a = 0f
    @JvmField var b = 0f
    @JvmField var c = 0f
    @JvmField var d = 0f
    @JvmField var e = 0f
    @JvmField var f: Any? = null
    @JvmField var g: Any? = null
}
