package w6

import app.data.holders.ReportNavigator

/** app.data.holders.ReportNavigator under the name the chat screen uses (ViewModelFactory passes it in this place). */
typealias UpdateInteractionMessageCacheUC = ReportNavigator
