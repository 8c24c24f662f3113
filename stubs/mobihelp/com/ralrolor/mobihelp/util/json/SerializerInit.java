// Stand-in for the support desk SDK's serializer set-up: registers the message types before a message is read.
package com.ralrolor.mobihelp.util.json;

import com.ralrolor.mobihelp.service.message.RetryConfig;
import com.ralrolor.mobihelp.service.message.ServiceMessage;

public class SerializerInit {

    public SerializerInit() {
        JsonUtils.registerType(ServiceMessage.class);
        JsonUtils.registerType(RetryConfig.class);
    }
}
