package utils

/** app.util.NavHostHelper under the name the hint button's listener imports. */
typealias NavHostHelper = app.util.NavHostHelper
