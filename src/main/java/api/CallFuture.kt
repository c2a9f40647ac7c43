package api

import java.util.concurrent.CompletableFuture

/** java.util.concurrent.CompletableFuture under the name the decompiled files use. */
typealias CallFuture<T> = CompletableFuture<T>
