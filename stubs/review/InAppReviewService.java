/*
 * Stand-in for the store library's review service: it reaches the store only when the store app
 * is installed.
 */
package review;

import android.content.Context;
import android.content.pm.PackageManager;

import remote.ServiceConnector;
import remote.ServiceLogger;

public final class InAppReviewService {
    public static final ServiceLogger logger = new ServiceLogger("ReviewService");
    public final String callerName;
    public final ServiceConnector connection;

    public InAppReviewService(Context context) {
        callerName = context.getPackageName();
        connection = storeInstalled(context) ? new ServiceConnector(logger) : null;
    }

    private static boolean storeInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
