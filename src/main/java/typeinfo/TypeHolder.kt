package typeinfo

import com.google.gson.reflect.TypeToken

/** Gson's TypeToken under the name the chat flows' response types extend. */
typealias TypeHolder<T> = TypeToken<T>
