// Stand-in for a library's result factory that no served library matches, as app.core.DelegatingAdapter
// implements it. Called members only.
package factories

interface Factory {
    fun buildResult(): Any
}
