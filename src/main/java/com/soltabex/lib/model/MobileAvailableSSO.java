/*
 * Holds a mobile number, an availability flag, a sameUser string and a list of EmailEntity, on top
 * of what GenericParserSSO supplies; the setter stores the list reference it is given and the
 * getter returns that same reference, with no copy.
 */
package com.soltabex.lib.model;

import java.util.List;

public class MobileAvailableSSO extends GenericParserSSO {

    private List<EmailEntity> allemails;
    private boolean available;
    private String mobile;
    /**
     * sameUser is a String rather than a boolean, so any text set here comes back unchanged.
     */
    private String sameUser;

    public List<EmailEntity> getAllemails() {
        return allemails;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSameUser() {
        return sameUser;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAllemails(List<EmailEntity> allemails) {
        this.allemails = allemails;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSameUser(String sameUser) {
        this.sameUser = sameUser;
    }
}
