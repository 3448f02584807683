/*
 * Counts down on a background thread, posting one message per second to the given Handler:
 * what=100 with the remaining seconds in arg1, then a single what=101 when the count reaches zero
 * or once a cancel is seen. Call start() to run it, and set cancelled from another thread to stop
 * early.
 */
package com.zj.mpocket.countdown;

import android.os.Handler;
import android.os.Message;

/**
 * 倒计时的任务
 */

public class CountdownTask implements Runnable {
    private int remainingSeconds; //剩余的秒数
    /**
     * Volatile so a write from another thread is seen by the worker loop; it is checked only after
     * each one-second sleep, so a stop takes effect within about a second and no further tick
     * follows it.
     */
    public volatile boolean cancelled; //是否取消了
    private Handler handler;
    public CountdownTask(Handler handler, int remainingSeconds){
        this.remainingSeconds = remainingSeconds;
        this.handler = handler;
    }
    @Override
    public void run(){

        // Example: a start value of 3 sends ticks 3, 2, 1 one second apart, then 101 about three
        // seconds in; a start of 0 sends only 101, and a negative start sends nothing.
        while (remainingSeconds>=0){
            if (remainingSeconds==0){
                handler.sendEmptyMessage(101);
                break;
            }
            Message message = new Message();
            message.what=100;
            message.arg1=remainingSeconds;
            handler.sendMessage(message);
            remainingSeconds--;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (cancelled){
                handler.sendEmptyMessage(101);
                break;
            }
        }

    }

    public void start()
    {
        Thread thread = new Thread(this);
        thread.start();
    }
}
