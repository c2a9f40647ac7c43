package appsetid

import com.google.android.gms.appset.AppSetIdClient

/** Play services' AppSetIdClient under the name the decompiled files use. */
typealias AppSetIdClient = AppSetIdClient
