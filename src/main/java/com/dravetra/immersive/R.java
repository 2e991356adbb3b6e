package com.dravetra.immersive;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int immersive_translucent = 2131034189;
    }

    public static final class id {
        private id() {
        }

        public static final int immersive = 2131230887;
        public static final int immersive_content = 2131230888;
        public static final int immersive_navigation = 2131230889;
        public static final int immersive_status = 2131230890;
        public static final int navigation = 2131230971;
        public static final int status = 2131231082;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_immersive = 2131427358;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131558457;
    }
}
