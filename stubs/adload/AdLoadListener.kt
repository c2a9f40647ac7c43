// Stand-in for an ad SDK's load listener that no served library names.
package adload

fun interface AdLoadListener {
    fun onAdLoaded()
}
