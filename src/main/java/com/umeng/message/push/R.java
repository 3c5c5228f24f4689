package com.umeng.message.push;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int upush_notification_content_color = 2131101049;
        public static final int upush_notification_title_color = 2131101050;

        private color() {
        }
    }

    public static final class id {
        public static final int upush_notification_app_name = 2131365385;
        public static final int upush_notification_banner = 2131365386;
        public static final int upush_notification_content = 2131365387;
        public static final int upush_notification_content_layout = 2131365388;
        public static final int upush_notification_date = 2131365389;
        public static final int upush_notification_large_iv = 2131365390;
        public static final int upush_notification_shade_iv = 2131365391;
        public static final int upush_notification_small_icon = 2131365392;
        public static final int upush_notification_title = 2131365393;
        public static final int upush_notification_top_layout = 2131365394;

        private id() {
        }
    }

    public static final class layout {
        public static final int upush_notification_banner_layout = 2131559390;
        public static final int upush_notification_shade_layout = 2131559391;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886140;

        private string() {
        }
    }
}
