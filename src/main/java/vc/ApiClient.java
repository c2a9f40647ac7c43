package vc;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

/**
 * Play services' GoogleApi, holding the context it was made with, under the name the decompiled
 * files use. The activity (GoogleApi's private form takes it for its connection-failure fragment)
 * is not needed to make the client: the public context form is used.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class ApiClient extends GoogleApi {
    public final Context context;

    public ApiClient(Context context, Activity activity, Api api, Api.ApiOptions options, GoogleApi.Settings settings) {
        super(context, api, options, settings);
        this.context = context;
    }
}
