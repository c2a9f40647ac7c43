package appsetparams

import com.google.android.gms.appset.zza

/** Play services appset's request params (appset.zza) under the name the decompiled files use. */
typealias AppSetRequestParams = zza
