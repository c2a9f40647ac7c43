package com.google.gson

import com.google.gson.JsonIOException

/** Gson's JsonIOException under the name the decompiled files use. */
typealias p_2 = JsonIOException
