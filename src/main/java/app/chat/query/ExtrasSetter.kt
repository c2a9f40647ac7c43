/*
 * Puts a character id and a chat id into an Intent as extras; callers pass it to
 * createActivityPendingIntent as the function applied to the intent.
 */
package app.chat.query

import android.content.Intent

class ExtrasSetter(val characterId:Int,val chatId:Int,val mode:Int):Function1<Intent,Unit>{
    override fun invoke(intent: Intent) {
        // All three branches write the same two keys, so mode has no effect on the result.
        when(mode){
            0->{
                intent.putExtra("EXTRA_CHARACTER_ID_NOTIF",characterId)
                intent.putExtra("EXTRA_CHAT_ID_NOTIF",chatId)
            }
            1->{
                intent.putExtra("EXTRA_CHARACTER_ID_NOTIF",characterId)
                intent.putExtra("EXTRA_CHAT_ID_NOTIF",chatId)
            }
            else->{
                intent.putExtra("EXTRA_CHARACTER_ID_NOTIF",characterId)
                intent.putExtra("EXTRA_CHAT_ID_NOTIF",chatId)
            }
        }
    }
}
