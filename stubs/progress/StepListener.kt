// Stand-in for a library's step progress listener that no served library names.
package progress

interface StepListener {
    fun onStepStarted(position: Int)

    fun onStepProgress(position: Int, offset: Float)

    fun onStepFinished(position: Int)
}
