/*
 * Checks two API entities on their own: a popular-character list read by Gson from JSON with
 * snake_case keys, and a character written to a Parcel and read back. Each test ends with the
 * mapping to the local cache types.
 */
package com.ralvitec.virtualcharacter.app.domain

import android.os.Parcel
import com.google.gson.Gson
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.PersonaTag
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.DataListCharacterResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.popular.ListPopularResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiEntityTest {

    @Test
    fun popularListReadsUnderItsWireNames() {
        val json = """{"data":[{"id":7,"image_link":"https://cdn/a.png","video_link":null,
            "introduction":"Hi","name":"Mia","persona_tags":[{"id":3,"name":"Kind"}]}],
            "pagination":{"limit":10,"page":1,"total":1,"totalPages":1}}"""
        // Gson() has no naming policy here, so image_link can reach imageLink and persona_tags can
        // reach personaTags only through names declared on the entity; otherwise those fields stay
        // null and the asserts below fail.
        val response = Gson().fromJson(json, ListPopularResponse::class.java)
        val character = response.data.single()
        assertEquals("https://cdn/a.png", character.imageLink)
        assertEquals(listOf(PersonaTag(3, "Kind")), character.personaTags)
        assertEquals(1, response.pagination.totalPages)
        assertEquals(3, character.toPersonaTagLocalList().single().id)
    }

    @Test
    fun characterKeepsItsNullsThroughAParcel() {
        val character = DataListCharacterResponse(
            5, null, "Mia", "intro", "warm", null, "friend", "preview", null, 1,
            "https://cdn/a.png", null, "soft", listOf(PersonaTag(3, "Kind"))
        )
        val parcel = Parcel.obtain()
        character.writeToParcel(parcel, 0)
        // Rewinds to the start so the Creator reads the values in the order writeToParcel wrote
        // them.
        parcel.setDataPosition(0)
        val read = DataListCharacterResponse.Creator().createFromParcel(parcel)
        // As a data class, equality compares every constructor value, so each of the four nulls
        // must come back null, not as a default.
        assertEquals(character, read)
        assertNull(read.age)
        assertEquals(-1, character.copy(id = null).toCharacterLocal().id)
    }
}
