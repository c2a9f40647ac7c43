// Stand-in for the consent SDK's internal update state (Google UMP is not served): updating is true
// while a consent info update runs, read and written under lock.
package consent

class ConsentState {
    @JvmField val lock = Any()
    @JvmField var updating = false
}
