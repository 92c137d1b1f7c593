/*
 * What WLInstance-style callers need from an event sender: its session id and event tracking.
 */
package com.fenberia.track.listener;

import com.fenberia.track.WLEvent;

public interface IActivityHandler {
    String getSSid();

    void trackEvent(WLEvent event);
}
