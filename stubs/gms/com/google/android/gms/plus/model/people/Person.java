// Stand-in for Play services' Google+ Person profile.
package com.google.android.gms.plus.model.people;

public interface Person {

    String getDisplayName();

    String getId();

    Image getImage();

    String getUrl();

    interface Image {
        String getUrl();
    }
}
