package com.galvino.launch.utility.validation;

/**
 * Answers per call. No result is kept between calls.
 */
public interface ConnectivityCheck {
    boolean isConnected();
}
