package app.executor;

import com.bumptech.glide.load.engine.executor.GlideExecutor;

/** Glide's UncaughtThrowableStrategy under the name the decompiled files use; DEFAULT is Glide's. */
public interface ConfigContinuation extends GlideExecutor.UncaughtThrowableStrategy {
    ConfigContinuation DEFAULT = GlideExecutor.UncaughtThrowableStrategy.DEFAULT::handle;
}
