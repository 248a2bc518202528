/*
 * Stand-in for the store library's connection to the store app: it keeps the requests that wait
 * for an answer and runs them on its own thread, where ServiceRequest asks the stand-in store.
 */
package remote;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import tasks.TaskSource;

public final class ServiceConnector {
    public final Object lock = new Object();
    public final List<TaskSource> pendingTasks = new ArrayList<>();
    public final AtomicInteger connectCount = new AtomicInteger();
    public final ServiceLogger logger;
    private Handler handler;

    public ServiceConnector(ServiceLogger logger) {
        this.logger = logger;
    }

    public Handler getHandler() {
        synchronized (lock) {
            if (handler == null) {
                HandlerThread thread = new HandlerThread("ReviewService");
                thread.start();
                handler = new Handler(thread.getLooper());
            }
            return handler;
        }
    }
}
