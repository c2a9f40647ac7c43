package com.ralvitec.virtualcharacter.app.ui.binding

/** dialog_sale_gems_2's binding (the second sale offer dialog) under the name SaleOfferRunnable reads it by. */
typealias DialogTalmeVikBinding = app.ui.binding.ReloadEvent
