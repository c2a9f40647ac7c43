package app.dialog

/** SwitchCallable (its dialog cases) under the name the video screen hands ErrorGenVideoDialog. */
typealias DialogCallback = app.createcharacter.SwitchCallable
