package com.ralvitec.virtualcharacter.app.ui.binding

/** dialog_remove_ads's binding (the remove-ads dialog) under the name SaleOfferRunnable reads it by. */
typealias DialogRemoveAdsBinding = databinding.DialogRemoveAdsBinding
