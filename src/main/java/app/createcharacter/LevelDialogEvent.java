package app.createcharacter;

/** The block ForYouSuspendAction's kind 1 runs, its result the action's: Kotlin's Function0 under the name the action casts to. */
public interface LevelDialogEvent extends kotlin.jvm.functions.Function0<Object> {}
