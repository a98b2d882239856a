package androidx.core;

public final class R {
    private R() {
    }

    public static final class styleable {
        public static final int[] ColorStateListItem;
        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int[] FontFamily;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int[] FontFamilyFont;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] GradientColor;
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int[] GradientColorItem;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;

        static {
            ColorStateListItem = new int[]{16843173, 16843551, 2130903085};
            FontFamily = new int[]{2130903238, 2130903239, 2130903240, 2130903241, 2130903242, 2130903243};
            FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903236, 2130903244, 2130903245, 2130903246, 2130903511};
            GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
                    16844048, 16844049, 16844050, 16844051};
            GradientColorItem = new int[]{16843173, 16844052};
        }

        private styleable() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131689724;
        public static final int TextAppearance_Compat_Notification_Info = 2131689725;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689727;
        public static final int TextAppearance_Compat_Notification_Time = 2131689730;
        public static final int TextAppearance_Compat_Notification_Title = 2131689732;
        public static final int Widget_Compat_NotificationActionContainer = 2131689853;
        public static final int Widget_Compat_NotificationActionText = 2131689854;

        private style() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131624121;

        private string() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131427407;
        public static final int notification_action_tombstone = 2131427408;
        public static final int notification_template_custom_big = 2131427415;
        public static final int notification_template_icon_group = 2131427416;
        public static final int notification_template_part_chronometer = 2131427420;
        public static final int notification_template_part_time = 2131427421;

        private layout() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131296268;

        private integer() {
        }
    }

    public static final class id {
        public static final int action_container = 2131230739;
        public static final int action_divider = 2131230741;
        public static final int action_image = 2131230742;
        public static final int action_text = 2131230749;
        public static final int actions = 2131230750;
        public static final int async = 2131230767;
        public static final int blocking = 2131230776;
        public static final int chronometer = 2131230833;
        public static final int forever = 2131230903;
        public static final int icon = 2131230922;
        public static final int icon_group = 2131230923;
        public static final int info = 2131230958;
        public static final int italic = 2131230966;
        public static final int line1 = 2131230983;
        public static final int line3 = 2131230984;
        public static final int normal = 2131231053;
        public static final int notification_background = 2131231054;
        public static final int notification_main_column = 2131231055;
        public static final int notification_main_column_container = 2131231056;
        public static final int right_icon = 2131231089;
        public static final int right_side = 2131231090;
        public static final int tag_transition_group = 2131231143;
        public static final int tag_unhandled_key_event_manager = 2131231144;
        public static final int tag_unhandled_key_listeners = 2131231145;
        public static final int text = 2131231150;
        public static final int text2 = 2131231152;
        public static final int time = 2131231169;
        public static final int title = 2131231170;

        private id() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131165767;
        public static final int notification_bg = 2131165768;
        public static final int notification_bg_low = 2131165769;
        public static final int notification_bg_low_normal = 2131165770;
        public static final int notification_bg_low_pressed = 2131165771;
        public static final int notification_bg_normal = 2131165772;
        public static final int notification_bg_normal_pressed = 2131165773;
        public static final int notification_icon_background = 2131165774;
        public static final int notification_template_icon_bg = 2131165775;
        public static final int notification_template_icon_low_bg = 2131165776;
        public static final int notification_tile_bg = 2131165777;
        public static final int notify_panel_notification_icon_bg = 2131165778;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099752;
        public static final int compat_button_inset_vertical_material = 2131099753;
        public static final int compat_button_padding_horizontal_material = 2131099754;
        public static final int compat_button_padding_vertical_material = 2131099755;
        public static final int compat_control_corner_material = 2131099756;
        public static final int compat_notification_large_icon_max_height = 2131099757;
        public static final int compat_notification_large_icon_max_width = 2131099758;
        public static final int notification_action_icon_size = 2131099782;
        public static final int notification_action_text_size = 2131099783;
        public static final int notification_big_circle_margin = 2131099784;
        public static final int notification_content_margin_start = 2131099785;
        public static final int notification_large_icon_height = 2131099786;
        public static final int notification_large_icon_width = 2131099787;
        public static final int notification_main_column_padding_top = 2131099788;
        public static final int notification_media_narrow_margin = 2131099789;
        public static final int notification_right_icon_size = 2131099790;
        public static final int notification_right_side_padding_top = 2131099791;
        public static final int notification_small_icon_background_padding = 2131099792;
        public static final int notification_small_icon_size_as_large = 2131099793;
        public static final int notification_subtext_size = 2131099794;
        public static final int notification_top_pad = 2131099795;
        public static final int notification_top_pad_large_text = 2131099796;

        private dimen() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131034227;
        public static final int notification_icon_bg_color = 2131034228;
        public static final int ripple_material_light = 2131034245;
        public static final int secondary_text_default_material_light = 2131034247;

        private color() {
        }
    }

    public static final class attr {
        public static final int alpha = 2130903085;
        public static final int font = 2130903236;
        public static final int fontProviderAuthority = 2130903238;
        public static final int fontProviderCerts = 2130903239;
        public static final int fontProviderFetchStrategy = 2130903240;
        public static final int fontProviderFetchTimeout = 2130903241;
        public static final int fontProviderPackage = 2130903242;
        public static final int fontProviderQuery = 2130903243;
        public static final int fontStyle = 2130903244;
        public static final int fontVariationSettings = 2130903245;
        public static final int fontWeight = 2130903246;
        public static final int ttcIndex = 2130903511;

        private attr() {
        }
    }
}
