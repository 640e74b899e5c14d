package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens this app's page in an app market (the rating entry of the settings screen).
 */
public class AppMarketUtils {

    public static AppMarketUtils instance;

    /** Upper-case phone brand -> package of that maker's app market. */
    public final Map<String, String> markets = new HashMap<>();

    public AppMarketUtils() {
        // Several brand keys map to the same package, so a lookup by any of them opens the same
        // market.
        markets.put("HUAWEI", "com.huawei.appmarket");
        markets.put("HONOR", "com.huawei.appmarket");
        markets.put("XIAOMI", "com.xiaomi.market");
        markets.put("REDMI", "com.xiaomi.market");
        markets.put("OPPO", "com.oppo.market");
        markets.put("ONEPLUS", "com.oppo.market");
        markets.put("REALME", "com.oppo.market");
        markets.put("VIVO", "com.bbk.appstore");
        markets.put("MEIZU", "com.meizu.mstore");
        markets.put("SAMSUNG", "com.sec.android.app.samsungapps");
        markets.put("LENOVO", "com.lenovo.leos.appstore");
    }

    /** The brand's market package, or "" when the brand has none known. */
    public String getMarketPackage(String brand) {
        // Keys are upper-case, so a mixed-case brand misses; a null brand also misses, since
        // HashMap allows a null key, and both give the empty string.
        String market = markets.get(brand);
        return market == null ? "" : market;
    }

    public boolean isInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException when no package of that name is
            // installed; any normal return counts as installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens market://details for appPackage, in marketPackage when one is given. Throws
     * ActivityNotFoundException when nothing can open it.
     */
    public void openMarket(Context context, String appPackage, String marketPackage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage));
        // A null or empty marketPackage leaves the intent implicit, so any app that handles
        // market: links may answer.
        if (marketPackage != null && !marketPackage.isEmpty()) {
            intent.setPackage(marketPackage);
        }
        // NEW_TASK lets a non-activity Context, such as the application, start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
