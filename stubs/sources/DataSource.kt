// Stand-in for the data source that app.core.DelegatingAdapter's result case hands on; no served
// library matches it and nothing calls a member of it.
package sources

typealias DataSource = Any
