package app.videoview

/** Tells the video screen that the generation failed: it shows ErrorGenVideoDialog. */
object VideoViewGenErrorEvent : VideoViewEvent()
