/*
 * A value-type ValvaLioEvent carrying a message id, an unlock cost and a level; two events are
 * equal exactly when all three match.
 */
package app.valvalio;

public final class RequestImageTemp extends ValvaLioEvent {
    public final long idMessage;
    public final int level;
    public final int unlockCost;

    /**
     * Note the parameter order: cost comes before level, unlike the field order.
     */
    public RequestImageTemp(long idMessage, int unlockCost, int level) {
        this.idMessage = idMessage;
        this.unlockCost = unlockCost;
        this.level = level;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RequestImageTemp)) return false;
        RequestImageTemp that = (RequestImageTemp) other;
        if (this.idMessage != that.idMessage) return false;
        if (this.unlockCost != that.unlockCost) return false;
        return this.level == that.level;
    }

    @Override
    public int hashCode() {
        // Example: idMessage 1, unlockCost 10, level 2 gives (1 * 31 + 10) * 31 + 2 = 1273.
        return (Long.hashCode(this.idMessage) * 31 + this.unlockCost) * 31 + this.level;
    }

    @Override
    public String toString() {
        return "RequestImageTemp(idMessage=" + this.idMessage + ", unlockCost=" + this.unlockCost + ", level=" + this.level + ")";
    }
}
