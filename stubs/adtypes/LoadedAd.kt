// Stand-in for an ad SDK's loaded ad, which no served library names.
package adtypes

interface LoadedAd
