package bg

import com.google.gson.annotations.SerializedName

/** The wire-name annotations of the API entities: Gson's @SerializedName under the names they use. */
typealias b_2 = SerializedName
typealias JsonField = SerializedName
