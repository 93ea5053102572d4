package com.torrinix.boat;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;

        public static final int activity_vertical_margin=0x7f060001;
    }

    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    }

    public static final class id {
        public static final int AdMobLayout=0x7f070002;
        public static final int mainLayout=0x7f070000;
        public static final int newgame=0x7f070001;
    }

    public static final class layout {
        public static final int game_screen=0x7f030000;
    }

    public static final class string {
        public static final int action_settings=0x7f040001;
        /**
         * Name
         */
        public static final int app_name=0x7f040000;
    }

    public static final class style {
        public static final int AppTheme=0x7f050000;
    }
}
