/*
 * Converts PurchaseRecord to and from JSON with Moshi, writing the three fields in a fixed order
 * and reading them in any order. Names are matched through a prepared options list whose positions
 * choose the branch in fromJson. Unknown names are skipped, and a null or absent field makes
 * reading fail.
 */
package com.qonversion.android.sdk.internal.dto.purchase

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

internal class PurchaseRecordJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PurchaseRecord>() {
    /**
     * The positions here, product 0, purchase_token 1 and purchase_time 2, must match the branches
     * in fromJson; reordering them sends values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("product", "purchase_token", "purchase_time")
    /**
     * One string adapter reads and writes both product and purchase_token.
     */
    private val stringAdapter: JsonAdapter<String> = s2.i0_2.g(moshi, String::class.java, "productId", "adapter(...)")
    private val longAdapter: JsonAdapter<Long> = s2.i0_2.g(moshi, Long::class.javaPrimitiveType!!, "purchaseTime", "adapter(...)")

    override fun toJson(writer: JsonWriter, value_: PurchaseRecord?) {
        if (value_ == null) {
            // A null record cannot be written by this adapter itself; it must be wrapped with
            // nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("product")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("purchase_token")
        stringAdapter.toJson(writer, value_.purchaseToken)
        writer.name("purchase_time")
        longAdapter.toJson(writer, value_.purchaseTime)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): PurchaseRecord {
        var productId: String? = null
        var purchaseToken: String? = null
        var purchaseTime: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matched position in options, or -1 for any other name.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip it and its value
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null for a field throws unexpectedNull at once. If a name
                // appears twice, the later value replaces the earlier one.
                0 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId", "product", reader)
                1 -> purchaseToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purchaseToken", "purchase_token", reader)
                2 -> purchaseTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purchaseTime", "purchase_time", reader)
            }
        }
        reader.endObject()
        // A key never seen in the object leaves its variable null, so missingProperty is thrown
        // naming both the Kotlin property and the JSON key.
        return PurchaseRecord(
            productId = productId ?: throw Util.missingProperty("productId", "product", reader),
            purchaseToken = purchaseToken ?: throw Util.missingProperty("purchaseToken", "purchase_token", reader),
            purchaseTime = purchaseTime ?: throw Util.missingProperty("purchaseTime", "purchase_time", reader)
        )
    }

    /**
     * The capacity of 36 is only the builder's starting size; the text is
     * GeneratedJsonAdapter(PurchaseRecord).
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("PurchaseRecord").append(')')
    }
}
