/*
 * Public-field payload carrying network identifiers, ssoId, csHash, an integer rating and a
 * comment.
 */
package com.soltabex.wifimain.model;

public class RatingRequestModel {
    public String bssid;
    public String ssoId;
    public String csHash;
    public String ssid;
    public int rating;
    public String comment;
}
