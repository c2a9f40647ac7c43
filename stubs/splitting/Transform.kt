// Stand-in for the transform that app.core.DelegatingAdapter's result case hands on; no served
// library matches it and nothing calls a member of it.
package splitting

typealias Transform = Any
