// Stand-in for the support desk SDK's configuration: the app's id, secret and desk address, held for the process.
package com.ralrolor.mobihelp.util;

public enum MobihelpConfig {
    INSTANCE;

    private String appId;
    private String appSecret;
    private String host;
    private String subDomain;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setSubDomain(String subDomain) {
        this.subDomain = subDomain;
    }
}
