package com.zennovik.sdk.sdkcontrol;

public final class R {
    private R() {
    }

    public static final class array {
        private array() {
        }

        public static final int default_game_activities = 2130903042;
    }

    public static final class id {
        private id() {
        }

        public static final int native_share_app_icon = 2131362423;
        public static final int native_share_app_name = 2131362424;
        public static final int native_share_grid_view_holder = 2131362425;
    }

    public static final class layout {
        private layout() {
        }

        public static final int native_share_custom_dialog_holder = 2131558628;
        public static final int native_share_grid_element = 2131558629;
        public static final int native_share_grid_view = 2131558630;
    }

    public static final class string {
        private string() {
        }

        public static final int game_activity = 2131886433;
    }

    public static final class style {
        private style() {
        }

        public static final int Theme_NativeShareTransparent = 2131952234;
    }
}
