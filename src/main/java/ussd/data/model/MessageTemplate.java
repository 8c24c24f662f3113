package ussd.data.model;

import io.realm.RealmObject;

/**
 * A telecom circle of the recharger store, as the onboarding and recharge screens list them.
 */
public class MessageTemplate extends RealmObject {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
