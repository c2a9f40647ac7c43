package com.google.android.gms.internal.measurement;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/** Room.databaseBuilder under the name the decompiled files use (t4_2.c). */
public final class t4_2 {
    private t4_2() {
    }

    /** kotlin-reflect's TypeIntersectionScope.create (a type parameter's member scope over its upper bounds), as ActionRunner 2 calls it. */
    public static Object b(String message, java.util.List types) {
        return kotlin.reflect.jvm.internal.impl.resolve.scopes.TypeIntersectionScope.Companion.create(message, types);
    }

    public static <T extends RoomDatabase> RoomDatabase.Builder<T> c(Context context, Class<T> klass, String name) {
        return Room.databaseBuilder(context, klass, name);
    }
}
