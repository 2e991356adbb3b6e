/*
 * Button with a once-per-second countdown. startCountDown disables it and schedules a Timer task
 * that lowers the shared seconds counter off the main thread and posts a message to mHandler. The
 * handler either shows the remaining seconds or calls stopCountDown once the counter reaches zero.
 * Detaching from the window also stops it. Clicks only go to the optional
 * CountDownOnClickListener, so the caller decides when counting starts.
 */
package com.velvalia.firecontrol.utils.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class CountDownButton extends AppCompatButton {

    /**
     * 默认倒计时时长
     */
    private int countDownTime = 60;
    /**
     * Text set by stopCountDown; the text shown before counting is not restored.
     */
    private String countDownText = "重新发送";
    /**
     * 倒计时显示文字格式
     */
    private String countDownIngFormat;

    private Context mContext;

    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * 计数
     */
    private int seconds = -1;

    /**
     * 是否在倒计时
     */
    private boolean isCountDown = false;

    public CountDownButton(Context context) {
        super(context);
        init(context, null);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // Filled with the remaining seconds on each tick, so 59 renders as "59 s".
        countDownIngFormat = "%d s";
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countDownOnClickListener != null) {
                    countDownOnClickListener.onClickListener();
                }

            }
        });
    }

    /**
     * With the default 60, the task first runs at once and drops seconds to 59, so the text goes
     * 59 s, 58 s … 1 s. The tick that reaches 0 makes the handler restore the button, about 60
     * seconds after the call.
     */
    public void startCountDown() {
        this.setEnabled(false);
        seconds = countDownTime;
        isCountDown = true;
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                seconds--;
                Message msg = Message.obtain();
                msg.what = 0;
                mHandler.sendMessage(msg);
            }
        };

        // When countDownTime is 0 or less nothing is scheduled, so the button stays disabled with
        // isCountDown true until stopCountDown is called.
        if (seconds > 0) {
            mTimer.schedule(mTimerTask, 0, 1000);
        }
    }

    /**
     * The isCountDown guard makes repeat calls do nothing, including the one from
     * onDetachedFromWindow. The fields are cleared because a cancelled Timer cannot be scheduled
     * again, so startCountDown always builds new ones.
     */
    public void stopCountDown() {
        if (isCountDown) {
            seconds = -1;
            mTimer.cancel();
            mTimerTask.cancel();
            mTimer = null;
            mTimerTask = null;
            setEnabled(true);
            setText(countDownText);
            isCountDown = false;
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view, so setText
     * runs there rather than on the Timer thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (seconds <= 0) {
                        stopCountDown();
                    } else {
                        setText(String.format(countDownIngFormat, seconds));
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //stop your timer....
        stopCountDown();

    }

    public boolean isCountDown() {
        return isCountDown;
    }

    private CountDownOnClickListener countDownOnClickListener;

    public void setCountDownOnClickListener(CountDownOnClickListener countDownOnClickListener) {
        this.countDownOnClickListener = countDownOnClickListener;
    }

    public interface CountDownOnClickListener {
        void onClickListener();
    }
}
