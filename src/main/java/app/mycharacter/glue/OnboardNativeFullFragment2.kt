package app.mycharacter.glue

/** A one-off event of My characters, the name these files give it. */
abstract class OnboardNativeFullFragment2
