package json

import com.google.gson.annotations.SerializedName
import com.google.gson.internal.Excluder

/** The wire-name annotations of the API entities: Gson's @SerializedName under the names they use. */
typealias JsonField = SerializedName
typealias JsonName = SerializedName
typealias FieldExcluder = Excluder
