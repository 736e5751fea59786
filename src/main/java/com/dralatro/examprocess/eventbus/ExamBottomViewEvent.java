/*
 * Immutable event objects for the bottom action bar of the exam answering page, one class per kind
 * of change. Each sets its fields once in its constructor and exposes them only through getters,
 * so the receiver gets exactly what the sender passed. The submit-click event carries no data;
 * only its type matters.
 */
package com.dralatro.examprocess.eventbus;

/**
 * 考试答题页底部操作栏的事件
 */
public class ExamBottomViewEvent {

    /**
     * 设置底部操作提示, 模式和时长
     */
    public static class OperationEvent {
        private final String operation;
        private final int mode;
        /**
         * 时长(毫秒)
         */
        private final long time;

        /**
         * Neither mode nor time is range-checked here; the handler gets them exactly as passed.
         */
        public OperationEvent(String operation, int mode, long time) {
            this.operation = operation;
            this.mode = mode;
            this.time = time;
        }

        public String getOperation() {
            return operation;
        }

        public int getMode() {
            return mode;
        }

        public long getTime() {
            return time;
        }
    }

    /**
     * 倒计时更新(秒)
     */
    public static class UpdateCountDownEvent {
        private final int countDown;

        public UpdateCountDownEvent(int countDown) {
            this.countDown = countDown;
        }

        public int getCountDown() {
            return countDown;
        }
    }

    /**
     * 录音倒计时更新(秒)
     */
    public static class UpdateRecordCountDownEvent {
        private final boolean resetProgress;
        private final int currentTime;
        private final int targetTime;

        /**
         * No check ties currentTime to targetTime, so currentTime may exceed targetTime.
         * resetProgress travels alongside the two values.
         */
        public UpdateRecordCountDownEvent(boolean resetProgress, int currentTime, int targetTime) {
            this.resetProgress = resetProgress;
            this.currentTime = currentTime;
            this.targetTime = targetTime;
        }

        public boolean getResetProgress() {
            return resetProgress;
        }

        public int getCurrentTime() {
            return currentTime;
        }

        public int getTargetTime() {
            return targetTime;
        }
    }

    /**
     * 录音音量
     */
    public static class UpdateVolumeEvent {
        private final int volume;

        public UpdateVolumeEvent(int volume) {
            this.volume = volume;
        }

        public int getVolume() {
            return volume;
        }
    }

    /**
     * 点击了提交按钮
     */
    public static class ClickSubmitButtonEvent {
    }
}
