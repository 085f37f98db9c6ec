/*
 * Runs as a WorkManager job that starts an FmrAlarmTask and then builds a LocationService, both
 * from the context given to the constructor. The two steps sit in separate try blocks, so if the
 * first fails its error is logged under "LA-WM" and the second still runs.
 */
package zenrelor.aura.fmr.workmanager;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.network.FmrAlarmTask;

import gn.LocationService;

import hn.AppLogger;

public class LongAlarmWorkManager extends Worker {
    /**
     * Kept from the constructor because runAlarmTasks passes it to both tasks and to the error
     * log.
     */
    Context context;

    public LongAlarmWorkManager(Context context, WorkerParameters params) {
        super(context, params);
        this.context=context;
    }

    private void runAlarmTasks() {
        try {
            FmrAlarmTask fmrAlarmTask = new FmrAlarmTask(this.context, AppLogger.getSuffix(), "WorkManager");
            fmrAlarmTask.execute(new String[0]);
        } catch (Exception e) {
            AppLogger.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "LA-WM", "error in sending work manager : "+e.toString(), this.context);
        }

        try {
            new LocationService(1, this.context, true, "-1");
        } catch (Exception e) {
            AppLogger.log(2, String.valueOf(Thread.currentThread().getStackTrace()[2].getLineNumber()), "LA-WM", "Location Service has an error: " + e.toString(), this.context);
        }
    }

    @Override
    public ListenableWorker.Result doWork() {
        // doWork returns the same result whether or not either step threw, since runAlarmTasks
        // catches everything itself.
        runAlarmTasks();
        return ListenableWorker.Result.c();
    }
}
