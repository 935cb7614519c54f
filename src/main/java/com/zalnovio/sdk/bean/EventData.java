/*
 * Queue of page events; the list starts empty rather than null, so events can be added at once.
 */
package com.zalnovio.sdk.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Events reported by the user centre page, kept until they are sent.
 */
public class EventData {
    public List<EventsBean> events = new ArrayList<>();

    public static class EventsBean {
        public String event_name;
        public Map<String, Object> event_data;
    }
}
