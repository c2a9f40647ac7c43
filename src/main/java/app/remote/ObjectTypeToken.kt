package app.remote

import com.google.gson.reflect.TypeToken

/**
 * TypeToken for Object
 */
class ObjectTypeToken : TypeToken<Any>()
