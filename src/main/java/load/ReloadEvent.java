package load;

import com.bumptech.glide.load.resource.bytes.BytesResource;

/** Glide's BytesResource under the name the decompiled files use. */
public final class ReloadEvent extends BytesResource {
    public ReloadEvent(byte[] bytes) {
        super(bytes);
    }
}
