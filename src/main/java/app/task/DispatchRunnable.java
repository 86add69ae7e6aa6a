/*
 * Two shared runnables, told apart by a kind code, whose run method does nothing besides reading
 * one static field.
 */
package app.task;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

import app.core.ConfigHolder;

public final class DispatchRunnable implements Runnable {
    /**
     * Built with kind 0, so it takes the first switch branch.
     */
    public static final DispatchRunnable ALARM_TASK = new DispatchRunnable(0);
    /**
     * Built with kind 1. Any kind other than 0 goes to the default branch.
     */
    public static final DispatchRunnable CLEANUP_TASK = new DispatchRunnable(1);
    public final int kind;

    @Override // java.lang.Runnable
    public final void run() {
        // Both cases only read a static field and do nothing else.
        switch (this.kind) {
            case 0:
                int i = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
            default:
                ConfigHolder configHolder = ConfigHolder.instance;
                return;
        }
    }

    public DispatchRunnable(int i) {
        this.kind = i;
    }
}
