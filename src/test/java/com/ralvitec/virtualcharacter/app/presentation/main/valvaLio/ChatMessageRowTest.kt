/*
 * Checks one CharacterMessageBindableItem in isolation, hosted in a plain AppCompatActivity with
 * no app server. The row is bound through a GroupieAdapter as the chat list does, and each of its
 * callbacks appends to its own list. The long press, like and dislike taps are then counted by
 * those lists.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio

import android.os.Looper
import android.text.SpannedString
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.chat.CharacterMessage
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.cache.Interaction
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterMessageBindableItem
import com.xwray.groupie.GroupieAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 12 in the chat's list: a character's reply is copied by a long press, liked and disliked. */
@RunWith(RobolectricTestRunner::class)
class ChatMessageRowTest {

    @Test
    fun replyIsCopiedLikedAndDislikedWithTheStateBeforeTheTap() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Each list records the calls made to one callback, so both the number of calls and the
        // values passed can be checked.
        val copies = mutableListOf<Unit>()
        val likes = mutableListOf<Interaction>()
        val dislikes = mutableListOf<Interaction>()
        // The row is built with Interaction.Liked as its starting state and with empty texts
        // except for the message.
        val row = CharacterMessageBindableItem(
            activity, CharacterMessage(7L, "", SpannedString("Hello there")), null, null, Interaction.Liked,
            onClickListener = {}, onCopyClickListener = { copies += Unit },
            onLikeClickListener = { likes += it }, onDislikeClickListener = { dislikes += it },
        )
        // The chat screen shows its rows through a GroupieAdapter in a RecyclerView.
        val adapter = GroupieAdapter()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        list.adapter = adapter
        activity.setContentView(list)
        adapter.update(listOf(row))
        shadowOf(Looper.getMainLooper()).idle()
        // Creates and binds a holder directly, so the row's views can be reached without depending
        // on the RecyclerView's layout pass.
        val holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)
        val view = holder.itemView

        assertEquals("Hello there", view.findViewById<TextView>(R.id.message)!!.text.toString())
        // performLongClick returns true only if a long-click listener handled it; that listener is
        // where the copy callback fires.
        assertTrue(view.findViewById<View>(R.id.message)!!.performLongClick())
        assertEquals(1, copies.size)
        view.findViewById<View>(R.id.like)!!.performClick()
        view.findViewById<View>(R.id.dislike)!!.performClick()
        assertEquals(listOf<Interaction>(Interaction.Liked), likes)
        // Both listeners must receive Interaction.Liked exactly once. The row starts as Liked, and
        // the like tap made before the dislike tap does not change the value the dislike listener
        // is given.
        assertEquals(listOf<Interaction>(Interaction.Liked), dislikes)
    }
}
