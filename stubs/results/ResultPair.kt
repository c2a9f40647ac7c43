// Stand-in for a library's result of a data source and its transform that no served library
// matches, as app.core.DelegatingAdapter's result case builds it. Called members only.
package results

import sources.DataSource
import splitting.Transform

class ResultPair(@JvmField val source: DataSource, @JvmField val transform: Transform)
