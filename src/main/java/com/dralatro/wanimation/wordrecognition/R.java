package com.dralatro.wanimation.wordrecognition;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int recognition = 2131297915;
        public static final int result = 2131297951;
        public static final int writeView = 2131298928;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_wordrecognition = 2131492966;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820647;

        private string() {
        }
    }
}
