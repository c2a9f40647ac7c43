package app.mycharacter.glue

/** The My characters list's error state (its message), under the name the state collector checks. */
class AppComponentImpl(val message: String?) : SingletonBase()
