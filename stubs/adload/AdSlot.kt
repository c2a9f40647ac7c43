// Stand-in for an ad SDK's ad slot that no served library names: its key stores the loaded ad.
package adload

class AdSlot(@JvmField val key: String)
