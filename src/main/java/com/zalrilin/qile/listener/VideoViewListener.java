/*
 * A single callback that is invoked when video playback finishes.
 */
package com.zalrilin.qile.listener;

public interface VideoViewListener {
    void onVideoFinish();
}
