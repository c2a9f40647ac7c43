package app.executor;

/** The thread factory that NamedThreadFactory's threads come from; their PriorityThread is made in NamedThreadFactory itself. */
public final class ShowImageCommand {
}
