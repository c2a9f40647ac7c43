package app.reflect

import com.google.gson.reflect.TypeToken

/** Gson's TypeToken under the name the chat flows' response types extend. */
typealias GenericTypeToken<T> = TypeToken<T>
