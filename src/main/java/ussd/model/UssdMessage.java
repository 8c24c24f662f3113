package ussd.model;

import java.util.Date;

import io.realm.RealmObject;

/**
 * A USSD reply that held a balance: the SIM slot it came from (1 or 2), its text and when it was
 * read.
 */
public class UssdMessage extends RealmObject {

    private int slot;
    private String message;
    private Date date;

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
