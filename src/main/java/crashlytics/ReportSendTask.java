/*
 * When sendImmediately is set, this Callable builds work from the controller and settings data and
 * queues it on the controller's executor along with a new completion source; otherwise it does
 * nothing.
 */
package crashlytics;

import j4.j_2;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import y5.n0_2;
import y5.o0_2;
import y5.v_2;
import y5.w_2;

public class ReportSendTask implements Callable {
    public final w_2 controller;
    public final f6.b_2 settingsData;
    public final boolean sendImmediately;

    public ReportSendTask(boolean sendImmediately, w_2 controller, f6.b_2 settingsData) {
        this.sendImmediately = sendImmediately;
        this.controller = controller;
        this.settingsData = settingsData;
    }

    @Override
    public Object call() {
        if (this.sendImmediately) {
            w_2 controller = this.controller;
            f6.b_2 settingsData = this.settingsData;
            // runs the work on the controller's executor
            Executor executor = controller.j;
            v_2 work = new v_2(controller, settingsData);
            ExecutorService ignored = o0_2.a;
            j_2 completionSource = new j_2<>();
            executor.execute(new n0_2(work, completionSource));
        }
        // Returns null at once in both cases, without waiting for the queued work, so the work's
        // outcome is not visible to the caller.
        return null;
    }
}
