package com.dralatro.auth;

public final class R {

    public static final class string {
        public static final int app_name = 2131820647;

        private string() {
        }
    }

    private R() {
    }
}
