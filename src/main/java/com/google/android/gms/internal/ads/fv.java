package com.google.android.gms.internal.ads;

import java.util.ArrayList;

import okhttp3.Call;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * retrofit2.Retrofit.Builder under the name the decompiled files use: a(url) sets the base URL,
 * field b holds the call factory, d the converter factories, and b() builds.
 */
public final class fv {
    public final int kind;
    public String baseUrl;
    public Call.Factory b;
    public final ArrayList<Converter.Factory> d = new ArrayList<>();

    public fv(int kind) {
        this.kind = kind;
    }

    public void a(String url) {
        this.baseUrl = url;
    }

    public Retrofit b() {
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl).callFactory(b);
        for (Converter.Factory factory : d) {
            builder.addConverterFactory(factory);
        }
        return builder.build();
    }
}
