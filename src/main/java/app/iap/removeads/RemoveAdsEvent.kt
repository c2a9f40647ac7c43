package app.iap.removeads

import removeads.CloseDialog
import removeads.RemoveAdsDialogCommand
import removeads.StartPurchase
import removeads.UnknownProduct

/* The remove-ads dialog's commands under the names its decompiled state collector reads them. */

typealias RemoveAdsEvent = RemoveAdsDialogCommand

typealias LoadingEvent = StartPurchase

typealias CloseEvent = CloseDialog

typealias LoadedEvent = UnknownProduct
