package app.iap

import android.content.Context
import android.content.Intent

/** Opens the store (IapActivity) on the page that a request code asks for. */
object IapIntents {
    fun createIntent(context: Context, requestCode: IapRequestCodes): Intent =
        Intent().setClassName(context, "com.ralvitec.virtualcharacter.app.presentation.iap.IapActivity")
            .putExtra("PREMIUM_TYPE", requestCode.premiumType)

    fun create(context: Context, requestCode: IapRequestCodes): Intent = createIntent(context, requestCode)
}
