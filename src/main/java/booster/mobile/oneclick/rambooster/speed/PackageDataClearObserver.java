/*
 * Receives package data removal results as a binder callback and counts down the given latch once
 * per callback. A thread waiting on a latch made with count N resumes after N callbacks. The
 * package name and the success flag are not read.
 */
package booster.mobile.oneclick.rambooster.speed;

import android.content.pm.IPackageDataObserver;

import java.util.concurrent.CountDownLatch;

class PackageDataClearObserver extends IPackageDataObserver.Stub {

    final CleanJunkActivity.CleanTask task;
    final CountDownLatch mCountDownLatch;

    PackageDataClearObserver(CleanJunkActivity.CleanTask task, CountDownLatch countDownLatch) {
        this.task = task;
        mCountDownLatch = countDownLatch;
    }

    @Override
    public void onRemoveCompleted(final String packageName, final boolean succeeded) {
        // The latch counts down whether or not the removal succeeded.
        mCountDownLatch.countDown();
    }
}
