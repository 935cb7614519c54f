/*
 * Reporting contract for named events with string data, level progress with an int status, and
 * map-valued reports keyed by an int type or an event name.
 */
package com.zennovik.sdk.base.event;

import com.zennovik.sdk.base.ISdk;

import java.util.Map;

public interface IEvent extends ISdk {

    void event(String eventName, String eventData);

    void level(String level, int status);

    void thinkingReport(int eventType, Map<String, Object> param);

    void trigger(String eventName, Map<String, Object> param);
}
