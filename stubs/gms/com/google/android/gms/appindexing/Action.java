// Stand-in for Play services' app indexing Action: what the user is viewing, by type, title and links.
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Action {

    private final String type;
    private final String title;
    private final Uri webUrl;
    private final Uri appUri;

    private Action(String type, String title, Uri webUrl, Uri appUri) {
        this.type = type;
        this.title = title;
        this.webUrl = webUrl;
        this.appUri = appUri;
    }

    public static Action newAction(String actionType, String title, Uri webUrl, Uri appUri) {
        return new Action(actionType, title, webUrl, appUri);
    }

    @Override
    public String toString() {
        return type + " " + title + " " + webUrl + " " + appUri;
    }
}
