/*
 * Adds mobile-availability fields to GenericParserSSO: the number, a sameUser string, an
 * availability flag and a list of EmailEntity values.
 */
package com.soltabex.model;

import com.soltabex.lib.model.EmailEntity;
import com.soltabex.lib.model.GenericParserSSO;

import java.util.List;

public class MobileAvailableSSO extends GenericParserSSO {

    private String mobile;
    /**
     * A String, not a boolean, so callers compare its text.
     */
    private String sameUser;
    /**
     * False until set.
     */
    private boolean available;
    /**
     * Null until setAllemails runs.
     */
    private List<EmailEntity> allemails;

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
