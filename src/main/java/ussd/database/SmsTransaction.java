package ussd.database;

/**
 * The upload state given to the operator messages stored in one inbox scan. A new transaction is
 * pending (still to be sent to the server) and not yet stored by the server; a message too old to
 * send marks it as neither.
 */
public class SmsTransaction {

    private boolean pending = true;
    private boolean stored = false;

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public boolean isStored() {
        return stored;
    }

    public void setStored(boolean stored) {
        this.stored = stored;
    }
}
