package navigation

/** app.data.holders.ReportNavigator (the message interaction saver) under the name ReportFragment imports. */
typealias ReportNavigator = app.data.holders.ReportNavigator
