package com.soltabex.managers;

import java.util.List;

/**
 * Told which of the checked contact numbers are registered with the app (an empty list when the
 * check failed).
 */
public interface RegisteredNumbersListener {
    void onNumbersListUpdated(List<String> presentNumbers);
}
