/*
 * Callbacks for an update's outcome: an error, or a finish with code and file path.
 */
package com.zalrilin.qile.listener;

public interface IncreaseUpdateListener {
    void updateError();
    void updateFinish(int code, String filepath);
}
