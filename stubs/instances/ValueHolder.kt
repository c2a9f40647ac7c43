// Stand-in for Google UMP's holder of a value made before its object graph (UMP is not served), as
// app.core.DelegatingAdapter's provider case reads it.
package instances

class ValueHolder(@JvmField val value: Any?)
