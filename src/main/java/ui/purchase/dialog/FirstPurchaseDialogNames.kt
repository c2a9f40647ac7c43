package ui.purchase.dialog

import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.PromotionDialogVM

/** The dialog's view model as its click listener reads it (the lazy's value). */
val PromotionDialogVM.value: PromotionDialogVM get() = this
