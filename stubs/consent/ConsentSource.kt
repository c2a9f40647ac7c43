// Stand-in for the consent SDK's internal provider of its consent runner (the SDK, Google UMP, is not
// served): delegate is the provider that the runner is built from.
package consent

class ConsentSource(@JvmField val delegate: Any?)
