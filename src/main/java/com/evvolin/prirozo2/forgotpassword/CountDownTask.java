/*
 * Runs a resend countdown for one country-code and phone pair that outlives the screen, by storing
 * its end timestamp in the default MMKV store under the key "countryCode-phone". countDown reads
 * that key: a future timestamp resumes the remaining time without asking for a new code, while an
 * absent, ended (EndTag) or past value starts a full countdown and fires the send-code callback.
 * The Builder must be given an Activity before build. Each callback runs only while that Activity
 * is still referenced and ActivityCallcycleManager reports it visible. onFinish writes EndTag
 * before those checks, so the stored state ends even when nobody is notified.
 */
package com.evvolin.prirozo2.forgotpassword;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;
import com.evvolin.prirozo2.managers.ActivityCallcycleManager;

import java.lang.ref.WeakReference;

public class CountDownTask {

    /**
     * Weak, so a running timer does not keep the Activity alive; once it is cleared, every
     * callback is skipped.
     */
    private WeakReference<Activity> activityRef;

    private int countryCode;
    private String phone;
    /**
     * Length of a full countdown in seconds, multiplied by 1000 whenever a new end time is
     * computed.
     */
    private int totalTime;
    /**
     * Timer from the latest startTimer call; cancel() acts on this one only.
     */
    private CountDownTimer timer;
    private CallbackHolder callbacks; //多个回调集合
    /**
     * Built as "countryCode-phone", e.g. 62 and "812345" give "62-812345". The stored value is
     * either an end time in epoch milliseconds as a decimal string or EndTag.
     */
    private String cacheKey; //缓存key.
    /**
     * Marker stored when a countdown completes, so the next countDown starts fresh instead of
     * parsing a timestamp.
     */
    public static final String EndTag = "ENDTAG";

    /**
     * Instances come only from Builder.build, which fills every field including cacheKey.
     */
    private CountDownTask(){}

    public void cancel(){
        if(timer != null){
            timer.cancel();
        }
    }

    /**
     * Example with totalTime 60: a stored end 20 000 ms ahead resumes a 20 s timer and leaves the
     * stored value alone. One 5 000 ms in the past starts a 60 s timer, saves now + 60 000 and
     * asks for a new code.
     */
    public void countDown(){
        String value = MMKV.defaultMMKV().decodeString(cacheKey);
        if(!TextUtils.isEmpty(value) && !EndTag.equals(value)){ //开启过倒计时并且未结束
            // An unparsable value yields 0, which the check below treats as already expired.
            long endTime = parseEndTime(value); //上次倒计时的结束时间.
            //说明倒计时已经结束了, 那么需要发送一条新的验证码.
            if((endTime - System.currentTimeMillis()) <= 0){
                endTime = System.currentTimeMillis() + totalTime * 1000;
                startTimer(endTime, value, true);
                notifySendSmsCode();
            } else { //倒计时未结束.
                startTimer(endTime, value, false);
            }
        } else { //没有开启过或已结束
            long endTime = System.currentTimeMillis() + totalTime * 1000;
            startTimer(endTime, value, true);
            notifySendSmsCode();
        }
    }

    /**
     * Parse failures are only logged; the 0 returned makes the caller start a new countdown.
     */
    private long parseEndTime(String str){
        long endTime = 0;
        try {
            endTime = Long.parseLong(str);  //把时间戳转long
        } catch (Exception e){
            e.printStackTrace();
        }
        return endTime;
    }


    //需要发送验证码.
    private void notifySendSmsCode(){
        // The send request is dropped, not deferred, when the Activity is gone or not visible. The
        // timer has already started and the end time is already saved, so no code is sent for this
        // countdown.
        if(activityRef == null || activityRef.get() == null){
            return;
        }
        Activity activity = activityRef.get();
        if(!ActivityCallcycleManager.getInstance().isVisible(activity)){
            return;
        }
        if(callbacks != null && callbacks.sendSmsCodeCallback != null){
            callbacks.sendSmsCodeCallback.onSendSmsCode(countryCode, phone);
        }
    }

    private void startTimer(long endTime, String value, boolean isDirectSave){
        //距离倒计时结束,还有多少毫秒。
        long remainingMillis = (endTime - System.currentTimeMillis());
        // Ticks every 1000 ms; onTick receives the milliseconds still left.
        timer = new CountDownTimer(remainingMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(activityRef == null || activityRef.get() == null){
                    return;
                }
                Activity activity = activityRef.get();
                if(!ActivityCallcycleManager.getInstance().isVisible(activity)){
                    return;
                }

                if(callbacks != null && callbacks.tickCallback != null){
                    callbacks.tickCallback.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // Written first and unconditionally, so the cache shows the countdown ended even
                // if the Activity was collected or hidden.
                MMKV.defaultMMKV().encode(cacheKey, EndTag);
                if(activityRef == null || activityRef.get() == null){
                    return;
                }

                Activity activity = activityRef.get();
                if(!ActivityCallcycleManager.getInstance().isVisible(activity)){
                    return;
                }

                if(callbacks != null && callbacks.finishCallback != null){
                    callbacks.finishCallback.onFinish();
                }
            }
        }.start();
        //isDirectSave为true说明需要更新endTime(结束时间戳)到缓存里.
        if(isDirectSave || !String.valueOf(endTime).equals(value)){ //需要更新结束时间戳.
            // Saves when a new end time was chosen, or when the resumed value does not match its
            // own decimal form.
            MMKV.defaultMMKV().encode(cacheKey, String.valueOf(endTime));
        }
    }

    public static class Builder{
        /**
         * Used when setTotalTime is never called or is given a non-positive value.
         */
        private int totalTime = 60; //默认60秒.
        private int countryCode;
        private String phone;
        private CallbackHolder callbacks;
        private WeakReference<Activity> activityRef;

        //绑定Activity, 用于释放
        public Builder bindActivity(Activity activity){
            activityRef = new WeakReference<>(activity);
            return this;
        }

        public Builder setCountryCode(int countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public Builder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        /**
         * 设置总时间
         * @param totalTime 单位为秒, 默认为60秒
         * @return {@link Builder}
         */
        public Builder setTotalTime(int totalTime){
            // Zero or negative values are ignored and the previous value is kept.
            if(totalTime > 0){
                this.totalTime = totalTime;
            }
            return this;
        }

        public Builder setOnTickCallback(OnTickCallback onTickCallback) {
            getOrCreateCallbacks().tickCallback = onTickCallback;
            return this;
        }

        public Builder setOnFinishCallback(OnFinishCallback callback){
            getOrCreateCallbacks().finishCallback = callback;
            return this;
        }

        public Builder setOnSendSmsCodeCallback(OnSendSmsCodeCallback callback){
            getOrCreateCallbacks().sendSmsCodeCallback = callback;
            return this;
        }

        /**
         * 获取一个实例.
         * @return {@link CallbackHolder}
         */
        private CallbackHolder getOrCreateCallbacks(){
            // Lazily created so tasks built without callbacks carry a null holder, which every
            // call site checks.
            if(callbacks != null){
                return callbacks;
            }
            callbacks = new CallbackHolder();
            return callbacks;
        }

        public CountDownTask build(){
            // bindActivity is mandatory; a null phone is still accepted and appears as "null" in
            // the cache key.
            if(activityRef == null){
                throw new NullPointerException("Please call bindActivity(Activity activity) in CountDownTask.Builder!");
            }
            CountDownTask task = new CountDownTask();
            task.countryCode = countryCode;
            task.phone = phone;
            task.totalTime = totalTime;
            task.callbacks = callbacks;
            task.activityRef = activityRef;
            // The same number and phone always map to the same key, so a new task resumes a
            // countdown that an earlier task or screen began.
            task.cacheKey = new StringBuffer().append(countryCode).append("-").append(phone).toString();
            return task;
        }
    }

    /**
     * Any of the three fields may be null; each is checked before it is invoked.
     */
    private static class CallbackHolder{
        private OnTickCallback  tickCallback;
        private OnFinishCallback finishCallback;
        private OnSendSmsCodeCallback sendSmsCodeCallback;
    }

    public interface OnTickCallback{
        void onTick(long remainingMillis);
    }

    public interface OnFinishCallback{
        void onFinish();
    }

    public interface OnSendSmsCodeCallback{
        void onSendSmsCode(int countryCode, String phone);
    }
}
