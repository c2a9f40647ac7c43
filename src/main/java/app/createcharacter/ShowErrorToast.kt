/*
 * One-shot UI event asking the screen to show an error toast.
 */
package app.createcharacter

data class ShowErrorToast(val message: String) : UiEvent()
