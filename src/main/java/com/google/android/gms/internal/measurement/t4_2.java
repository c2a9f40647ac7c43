package com.google.android.gms.internal.measurement;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/** Room.databaseBuilder under the name the decompiled files use (t4_2.c). */
public final class t4_2 {
    private t4_2() {
    }

    public static <T extends RoomDatabase> RoomDatabase.Builder<T> c(Context context, Class<T> klass, String name) {
        return Room.databaseBuilder(context, klass, name);
    }
}
