package com.soltabex.lib.model;

/**
 * The referrer of an invitee: name, identity, picture and the channel the invite came through.
 */
public class ReferrerBranchDetails {

    private BodyEntity body;

    public BodyEntity getBody() {
        return body;
    }

    public static class BodyEntity {
        private String current_branch_user_name;
        private String current_branch_user_identity;
        private String current_user_image_url;
        private String current_user_channel;

        public String getCurrent_branch_user_name() {
            return current_branch_user_name;
        }

        public String getCurrent_branch_user_identity() {
            return current_branch_user_identity;
        }

        public String getCurrent_user_image_url() {
            return current_user_image_url;
        }

        public String getCurrent_user_channel() {
            return current_user_channel;
        }
    }
}
