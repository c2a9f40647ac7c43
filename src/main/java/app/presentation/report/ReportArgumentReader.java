/*
 * Supplies an optional id read from the ReportFragment's arguments, with the mode choosing which
 * id. Mode 0 reads the int under KEY_CHAT_ID and returns an Integer; any other mode reads the long
 * under KEY_ID_MESSAGE and returns a Long. Missing arguments, a missing key and any negative value
 * all give null.
 */
package app.presentation.report;

import android.os.BaseBundle;

import com.ralvitec.virtualcharacter.app.presentation.main.report.ReportFragment;

import kotlin.jvm.functions.Function0;

public final class ReportArgumentReader implements Function0 {
    public final int mode;
    public final ReportFragment fragment;

    public ReportArgumentReader(ReportFragment reportFragment, int mode) {
        this.mode = mode;
        this.fragment = reportFragment;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                {
                    int chatId;
                    BaseBundle arguments = this.fragment.getArguments();
                    if (arguments != null) {
                        // -1 is the fallback for an absent key, which the check below turns into
                        // null.
                        chatId = arguments.getInt("KEY_CHAT_ID", -1);
                    } else {
                        chatId = -1;
                    }
                    // Example: no arguments gives -1 and then null; a stored 7 gives Integer 7; a
                    // stored 0 is kept because only values below zero are rejected.
                    if (chatId < 0) {
                        return null;
                    }
                    return Integer.valueOf(chatId);
                }
            default:
                {
                    long messageId;
                    BaseBundle arguments = this.fragment.getArguments();
                    if (arguments != null) {
                        messageId = arguments.getLong("KEY_ID_MESSAGE", -1L);
                    } else {
                        messageId = -1L;
                    }
                    if (messageId < 0L) {
                        return null;
                    }
                    return Long.valueOf(messageId);
                }
        }
    }
}
