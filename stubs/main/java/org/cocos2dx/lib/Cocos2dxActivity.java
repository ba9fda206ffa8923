/* Stand-in for the cocos2d-x engine activity, not the real engine: a plain activity with an
 * empty black frame where the game's GL view would be, and no GL thread. */
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Base activity of the game. Its content is {@link #mFrameLayout}; there is no GL view or thread.
 */
public class Cocos2dxActivity extends Activity {

    /** Content layout (match_parent, black) that the game's views are added to. */
    protected FrameLayout mFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFrameLayout = new FrameLayout(this);
        mFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFrameLayout.setBackgroundColor(Color.BLACK);
        setContentView(mFrameLayout);
    }

    /** Runs the task right away on the calling thread, as there is no GL thread here. */
    public void runOnGLThread(Runnable pRunnable) {
        // Unlike cocos2d-x, which queues the task, this returns only after it finishes.
        pRunnable.run();
    }
}
