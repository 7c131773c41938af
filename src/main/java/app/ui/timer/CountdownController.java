/*
 * Wraps one Android CountDownTimer: startTimer creates and starts it, notifying the listener only
 * on finish, and cancelTimer stops it and clears the reference.
 */
package app.ui.timer;

import android.os.CountDownTimer;

import javax.inject.Inject;

public class CountdownController {

    public CountDownTimer timer;

    @Inject
    public CountdownController() {}

    /**
     * Starting again replaces the timer reference without cancelling the earlier one, so call
     * cancelTimer first when only one countdown should fire.
     */
    public void startTimer(final OnFinishListener listener, final long millisInFuture, final long countDownInterval) {
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {}

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onTimerFinished();
                }
            }
        }.start();
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public interface OnFinishListener {
        void onTimerFinished();
    }
}
