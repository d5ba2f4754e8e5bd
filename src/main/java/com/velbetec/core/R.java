package com.velbetec.core;

public final class R {
    public static final class attr {
        public static final int border = 2130771968;
        public static final int border_color = 2130771970;
        public static final int border_width = 2130771969;
        public static final int circularImageViewStyle = 2130771974;
        public static final int shadow = 2130771971;
        public static final int shadow_color = 2130771972;
        public static final int shadow_radius = 2130771973;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 2131296256;
        public static final int activity_vertical_margin = 2131296257;
    }
    public static final class drawable {
        public static final int ic_launcher = 2130837860;
    }
    public static final class id {
        public static final int action_settings = 2131363237;
        public static final int container = 2131361865;
    }
    public static final class layout {
        public static final int activity_main = 2130903043;
        public static final int fragment_main = 2130903189;
    }
    public static final class menu {
        public static final int main = 2131623941;
    }
    public static final class string {
        public static final int action_settings = 2131165199;
        public static final int app_name = 2131165197;
        public static final int hello_world = 2131165198;
    }
    public static final class style {
        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230721;
    }
    public static final class styleable {
        /**
         * <p>This symbol is the offset where the {@link com.velbetec.core.R.attr#border}
         * attribute's value can be found in the {@link #CircularImageView} array.
         */
        public static final int CircularImageView_border = 0;
        /**
         * <p>This symbol is the offset where the {@link com.velbetec.core.R.attr#border_color}
         * attribute's value can be found in the {@link #CircularImageView} array.
         */
        public static final int CircularImageView_border_color = 2;
        /**
         * <p>This symbol is the offset where the {@link com.velbetec.core.R.attr#border_width}
         * attribute's value can be found in the {@link #CircularImageView} array.
         */
        public static final int CircularImageView_border_width = 1;
        /**
         * <p>This symbol is the offset where the {@link com.velbetec.core.R.attr#shadow}
         * attribute's value can be found in the {@link #CircularImageView} array.
         */
        public static final int CircularImageView_shadow = 3;
        /**
         * <p>This symbol is the offset where the {@link com.velbetec.core.R.attr#shadow_color}
         * attribute's value can be found in the {@link #CircularImageView} array.
         */
        public static final int CircularImageView_shadow_color = 4;
        /**
         * <p>This symbol is the offset where the {@link com.velbetec.core.R.attr#shadow_radius}
         * attribute's value can be found in the {@link #CircularImageView} array.
         */
        public static final int CircularImageView_shadow_radius = 5;
        /**
         * <p>This symbol is the offset where the {@link com.velbetec.core.R.attr#circularImageViewStyle}
         * attribute's value can be found in the {@link #Theme} array.
         */
        public static final int Theme_circularImageViewStyle = 0;
        /**
         * Attributes that can be used with a CircularImageView.
         * @see #CircularImageView_border
         * @see #CircularImageView_border_color
         * @see #CircularImageView_border_width
         * @see #CircularImageView_shadow
         * @see #CircularImageView_shadow_color
         * @see #CircularImageView_shadow_radius
         */
        public static final int[] CircularImageView = {
            2130771968, 2130771969, 2130771970, 2130771971,
            2130771972, 2130771973
        };
        /**
         * Attribute that can be used with a Theme.
         * @see #Theme_circularImageViewStyle
         */
        public static final int[] Theme = {
            2130771974
        };
    }
}
