package dailytask

/** The daily task list's events under the name DailyTaskVM.onEvent takes them. */
typealias UnitResult = app.dailytask.glue.DailyTaskFallbackEvent
