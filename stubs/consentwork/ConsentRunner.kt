// Stand-in for the consent SDK's internal runner (Google UMP is not served), built from its source.
package consentwork

import consent.ConsentSource

class ConsentRunner(@JvmField val source: ConsentSource, @JvmField val kind: Int)
