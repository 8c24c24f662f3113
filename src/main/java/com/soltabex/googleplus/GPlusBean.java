/*
 * Carries the signed-in user's profile fields and access token from the sign-in task to the code
 * that consumes them. Every getter except getAccessToken turns an unset field into an empty
 * string. toString prints the raw fields, including the token.
 */
package com.soltabex.googleplus;

public class GPlusBean {

    /**
     * The fields are package-private, so classes in this package can bypass the setters.
     */
    String personName;
    String personPhoto;
    String personGooglePlusProfile;
    String email;
    String gPlusId;
    String accessToken;

    /**
     * Unlike the other getters, this one has no null-to-empty fallback and returns null when the
     * token is unset.
     */
    public String getAccessToken() {
        return accessToken;
    }

    public String getEmail() {
        return email==null?"":email;
    }

    public String getPersonGooglePlusProfile() {
        return personGooglePlusProfile==null?"":personGooglePlusProfile;
    }

    public String getPersonName() {
        return personName==null?"":personName;
    }

    public String getPersonPhoto() {
        return personPhoto==null?"":personPhoto;
    }

    public String getgPlusId() {
        return gPlusId==null?"":gPlusId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPersonGooglePlusProfile(String personGooglePlusProfile) {
        this.personGooglePlusProfile = personGooglePlusProfile;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setPersonPhoto(String personPhoto) {
        this.personPhoto = personPhoto;
    }

    public void setgPlusId(String gPlusId) {
        this.gPlusId = gPlusId;
    }

    @Override
    public String toString() {
        // Unset fields print as "null" here, unlike the getters, and the access token appears in
        // plain text.
        return "GPlusBean{" +
                "personName='" + personName + '\'' +
                ", personPhoto='" + personPhoto + '\'' +
                ", personGooglePlusProfile='" + personGooglePlusProfile + '\'' +
                ", email='" + email + '\'' +
                ", gPlusId='" + gPlusId + '\'' +
                ", accessToken='" + accessToken + '\'' +
                '}';
    }
}
