package com.fenvero.common;

public final class R {
    private R() {}

    public static final class attr {
        public static final int centerColor = 2130968738;
        public static final int contentColor = 2130968858;
        public static final int contentMarginLeft = 2130968866;
        public static final int contentSize = 2130968875;
        public static final int content_gravity = 2130968877;
        public static final int contents = 2130968878;
        public static final int endColor = 2130968970;
        public static final int image = 2130969130;
        public static final int image_height = 2130969136;
        public static final int image_widget = 2130969137;
        public static final int isShowPress = 2130969155;
        public static final int left_bottom_radius = 2130969282;
        public static final int left_top_radius = 2130969283;
        public static final int miv_border_color = 2130969439;
        public static final int miv_border_overlay = 2130969440;
        public static final int miv_border_width = 2130969441;
        public static final int miv_corner_radius = 2130969442;
        public static final int miv_fill_color = 2130969443;
        public static final int miv_rotate_angle = 2130969444;
        public static final int miv_sides = 2130969445;
        public static final int pressEndColor = 2130969560;
        public static final int pressStartColor = 2130969561;
        public static final int pressTextColor = 2130969562;
        public static final int radius = 2130969579;
        public static final int right_bottom_radius = 2130969601;
        public static final int right_top_radius = 2130969602;
        public static final int round_left_bottom_radius = 2130969607;
        public static final int round_left_top_radius = 2130969608;
        public static final int round_radius = 2130969609;
        public static final int round_right_bottom_radius = 2130969610;
        public static final int round_right_top_radius = 2130969611;
        public static final int startColor = 2130969744;
        public static final int strokeColor = 2130969759;
        public static final int strokeSize = 2130969760;
        public static final int type = 2130969989;

        private attr() {}
    }

    public static final class color {
        public static final int black = 2131099724;
        public static final int purple_200 = 2131100427;
        public static final int purple_500 = 2131100428;
        public static final int purple_700 = 2131100429;
        public static final int teal_200 = 2131100446;
        public static final int teal_700 = 2131100447;
        public static final int white = 2131100491;

        private color() {}
    }

    public static final class drawable {
        public static final int ic_launcher_background = 2131230909;
        public static final int ic_launcher_foreground = 2131230910;

        private drawable() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131623956;
        public static final int ic_launcher_round = 2131623957;
        public static final int icon_defult_pic = 2131624009;

        private mipmap() {}
    }

    public static final class string {
        public static final int app_name = 2131820579;

        private string() {}
    }

    public static final class styleable {
        public static final int[] MultiImageView;
        public static final int MultiImageView_miv_border_color = 0;
        public static final int MultiImageView_miv_border_overlay = 1;
        public static final int MultiImageView_miv_border_width = 2;
        public static final int MultiImageView_miv_corner_radius = 3;
        public static final int MultiImageView_miv_fill_color = 4;
        public static final int MultiImageView_miv_rotate_angle = 5;
        public static final int MultiImageView_miv_sides = 6;
        public static final int MultiImageView_type = 7;
        public static final int[] RoundCornerImageView;
        public static final int RoundCornerImageView_round_left_bottom_radius = 0;
        public static final int RoundCornerImageView_round_left_top_radius = 1;
        public static final int RoundCornerImageView_round_radius = 2;
        public static final int RoundCornerImageView_round_right_bottom_radius = 3;
        public static final int RoundCornerImageView_round_right_top_radius = 4;
        public static final int[] gradientView;
        public static final int gradientView_centerColor = 0;
        public static final int gradientView_contentColor = 1;
        public static final int gradientView_contentMarginLeft = 2;
        public static final int gradientView_contentSize = 3;
        public static final int gradientView_content_gravity = 4;
        public static final int gradientView_contents = 5;
        public static final int gradientView_endColor = 6;
        public static final int gradientView_image = 7;
        public static final int gradientView_image_height = 8;
        public static final int gradientView_image_widget = 9;
        public static final int gradientView_isShowPress = 10;
        public static final int gradientView_left_bottom_radius = 11;
        public static final int gradientView_left_top_radius = 12;
        public static final int gradientView_pressEndColor = 13;
        public static final int gradientView_pressStartColor = 14;
        public static final int gradientView_pressTextColor = 15;
        public static final int gradientView_radius = 16;
        public static final int gradientView_right_bottom_radius = 17;
        public static final int gradientView_right_top_radius = 18;
        public static final int gradientView_startColor = 19;
        public static final int gradientView_strokeColor = 20;
        public static final int gradientView_strokeSize = 21;

        private styleable() {}

        static {
            MultiImageView = new int[]{2130969439, 2130969440, 2130969441, 2130969442, 2130969443, 2130969444, 2130969445, 2130969989};
            RoundCornerImageView = new int[]{2130969607, 2130969608, 2130969609, 2130969610, 2130969611};
            gradientView = new int[]{2130968738, 2130968858, 2130968866, 2130968875, 2130968877, 2130968878, 2130968970, 2130969130, 2130969136, 2130969137, 2130969155, 2130969282, 2130969283, 2130969560, 2130969561, 2130969562, 2130969579, 2130969601, 2130969602, 2130969744, 2130969759, 2130969760};
        }
    }
}
