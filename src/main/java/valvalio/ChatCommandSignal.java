package valvalio;

import app.valvalio.ValvaLioEvent;

/** The chat's command to follow the newest message down (ValvaLioEvent.ChatNavigationEvent), as ActionRunner 1 posts it. */
public final class ChatCommandSignal {
    public static final ValvaLioEvent INSTANCE = ValvaLioEvent.ChatNavigationEvent.INSTANCE;

    private ChatCommandSignal() {
    }
}
