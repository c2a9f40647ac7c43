package data;

/** A byte array with the part of it that a buffer covers (from offset to limit). */
public final class ConfigRepository {
    public final Object data;
    public final int offset;
    public final int limit;

    public ConfigRepository(byte[] data, int offset, int limit) {
        this.data = data;
        this.offset = offset;
        this.limit = limit;
    }
}
