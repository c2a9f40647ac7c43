package converter

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Retrofit's JSON converter for AiGirlfriendApi: request bodies go out as Gson JSON; a String answer
 * is the sealed text of the {"data": ...} envelope (the body itself when it is not an envelope);
 * other types are read with Gson. [kind] is the provider's switch index.
 */
class JsonConverterFactory(private val gson: Gson, private val kind: Int) : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type, annotations: Array<out Annotation>, retrofit: Retrofit
    ): Converter<ResponseBody, *>? = when (type) {
        String::class.java -> Converter<ResponseBody, String> { body ->
            val text = body.string()
            val json = runCatching { JsonParser.parseString(text) }.getOrNull()
            if (json != null && json.isJsonObject && json.asJsonObject["data"]?.isJsonPrimitive == true) {
                json.asJsonObject["data"].asString
            } else {
                text
            }
        }
        else -> gson.getAdapter(TypeToken.get(type)).let { adapter -> Converter<ResponseBody, Any> { it.use { body -> adapter.fromJson(body.charStream()) } } }
    }

    override fun requestBodyConverter(
        type: Type, parameterAnnotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>, retrofit: Retrofit
    ): Converter<*, RequestBody> =
        Converter<Any, RequestBody> { gson.toJson(it, type).toRequestBody("application/json; charset=UTF-8".toMediaType()) }
}
