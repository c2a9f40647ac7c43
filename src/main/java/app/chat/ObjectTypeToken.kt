/*
 * Gson type token for Any, for reading JSON without a target class.
 */
package app.chat

import com.google.gson.reflect.TypeToken

class ObjectTypeToken : TypeToken<Any>()
