package activitycontext;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

/** androidx.activity's OnContextAvailableListener as ActivityInjector writes it: the context is the activity. */
public interface ContextReadyListener extends OnContextAvailableListener {
    void onContextReady(ComponentActivity activity);

    @Override
    default void onContextAvailable(Context context) {
        onContextReady((ComponentActivity) context);
    }
}
