/*
 * A named event with ordered string parameters that ActivityHandler sends as "params".
 */
package com.fenberia.track;

import java.util.LinkedHashMap;
import java.util.Map;

public class WLEvent {
    String eventName;
    /**
     * LinkedHashMap keeps insertion order. A repeated key replaces its value but keeps the first
     * position.
     */
    final Map<String, String> callbackParameters = new LinkedHashMap<>();

    public WLEvent(String eventName) {
        this.eventName = eventName;
    }

    public void addCallbackParameter(String key, String value) {
        callbackParameters.put(key, value);
    }
}
