package com.youku.oneplayer;

public final class R {
    public static final class drawable {
        public static final int ic_launcher = 0x7f0700ca;
    }

    public static final class layout {
        public static final int layer_frame_layout = 0x7f0a00da;
        public static final int layer_relative_layout = 0x7f0a00db;
    }

    public static final class raw {
        public static final int default_layer_config = 0x7f0c0000;
    }

    public static final class string {
        public static final int app_name = 0x7f0d0022;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f0e0007;
        public static final int AppTheme = 0x7f0e0008;
    }
}
