// Stand-in for the Aliyun player SDK (com.aliyun.player): the player settings sent along with a VidAuth source, as a JSON string.
package com.aliyun.player;

import org.json.JSONException;
import org.json.JSONObject;

public class VidPlayerConfigGen {

    private final JSONObject config = new JSONObject();

    public void setMtsHlsUriToken(String token) {
        addPlayerConfig("MtsHlsUriToken", token);
    }

    public void addPlayerConfig(String key, String value) {
        try {
            config.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String genConfig() {
        return config.toString();
    }
}
