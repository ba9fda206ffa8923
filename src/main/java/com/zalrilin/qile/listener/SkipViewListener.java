/*
 * A single callback that a view invokes when its skip control is clicked.
 */
package com.zalrilin.qile.listener;

public interface SkipViewListener {
    void clickSkip();
}
