// Stand-in for the Qonversion SDK (com.qonversion.android.sdk.dto.QonversionError): why a call failed.
package com.qonversion.android.sdk.dto

class QonversionError(val code: QonversionErrorCode, val additionalMessage: String = "")
