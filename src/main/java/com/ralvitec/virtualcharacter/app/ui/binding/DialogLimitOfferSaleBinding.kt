package com.ralvitec.virtualcharacter.app.ui.binding

/** dialog_sale_gems_1's binding (the limited offer dialog) under the name SaleOfferRunnable reads it by. */
typealias DialogLimitOfferSaleBinding = app.ui.binding.ConfigRepository
