package com.dalvadex.videorecord_lib;

public final class R {
    private R() {
    }

    public static final class style {
        public static final int AppTheme = 2131886090;
        public static final int BlackTheme = 2131886280;

        private style() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820614;

        private string() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131623936;
        public static final int ic_launcher_round = 2131623937;

        private mipmap() {
        }
    }

    public static final class layout {
        public static final int widget_view_send_btn = 2131558588;

        private layout() {
        }
    }

    public static final class id {
        public static final int return_layout = 2131362232;
        public static final int select_layout = 2131362298;

        private id() {
        }
    }

    public static final class drawable {
        public static final int btn_sent_bg = 2131230839;
        public static final int ic_check_black_36dp = 2131230966;
        public static final int ic_close_white_24dp = 2131230968;
        public static final int ic_mic_white_24dp = 2131230976;
        public static final int ic_settings_backup_restore_black_36dp = 2131230984;
        public static final int ic_undo_black_24dp = 2131230985;
        public static final int mic_bg = 2131231008;
        public static final int mic_pressed_bg = 2131231009;
        public static final int video_btn_bg = 2131231052;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165262;
        public static final int activity_vertical_margin = 2131165263;

        private dimen() {
        }
    }

    public static final class color {
        public static final int black = 2131099681;
        public static final int btn_bg = 2131099691;
        public static final int colorAccent = 2131099699;
        public static final int colorPrimary = 2131099700;
        public static final int colorPrimaryDark = 2131099701;
        public static final int color_ff0000 = 2131099723;
        public static final int video_bg = 2131099874;

        private color() {
        }
    }
}
