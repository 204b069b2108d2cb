package com.ixnonex.entity;

/**
 * Marks the sea-folk creatures; {@link #ALERT_RANGE} is the range of their
 * alerts.
 */
public interface SeaFolk {
    /**
     * A single value shared by every class implementing SeaFolk.
     */
    double ALERT_RANGE = 32.0;
}
