package k;

/** The two priority values that app.io.Preconditions2 holds: kind 1 high, kind 2 low. */
public final class m {
    public final int kind;

    public m(int kind) {
        this.kind = kind;
    }
}
