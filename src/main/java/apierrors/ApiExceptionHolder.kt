package apierrors

import com.google.android.gms.common.api.ApiException

/** Play services' ApiException under the name the decompiled files use. */
typealias ApiExceptionHolder = ApiException
