package app.mycharacter.glue

/** The My characters list state, the name these files give it. */
abstract class SingletonBase
