package app.lockscreen.ui;

import callbacks.CompletionCallback;

import com.velnelia.pistollockscreen.MyApplication;

/**
 * Completion callback that reads MyApplication.lockEnabled and does nothing else.
 */
public final class AppFlagCallback
implements CompletionCallback {

    public AppFlagCallback() {
    }

    @Override
    public final void onComplete() {
        boolean flag = MyApplication.lockEnabled;
    }
}
