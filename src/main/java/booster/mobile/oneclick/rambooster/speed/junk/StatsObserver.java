/*
 * Receives one app's size result on the callback thread, adds its cache to the task's
 * systemCacheSize while holding the appItems lock, and counts down the latch that
 * queryPackageSizes waits on.
 */
package booster.mobile.oneclick.rambooster.speed.junk;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import java.util.concurrent.CountDownLatch;

class StatsObserver extends IPackageStatsObserver.Stub {
    final CacheScanTask owner;
    final CountDownLatch countDownLatch;

    StatsObserver(CacheScanTask ownerIn,
                         CountDownLatch countDownLatchIn) {
        owner = ownerIn;
        countDownLatch = countDownLatchIn;
    }

    @Override
    public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
        synchronized (owner.appItems) {
            owner.systemCacheSize += owner.collectCacheSize(owner.appItems, pStats, succeeded);
        }
        synchronized (countDownLatch) {
            countDownLatch.countDown();
        }
    }
}
