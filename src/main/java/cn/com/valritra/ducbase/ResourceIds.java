/*
 * Groups fixed integer resource identifiers into nested classes by kind: layout, menu, string,
 * main and dimension, so callers can use them by name.
 */
package cn.com.valritra.ducbase;

/**
 * All values are static final int literals, so they are compile-time constants copied into each
 * class that reads them.
 */
public final class ResourceIds
{
    public static final class LayoutIds {
        public static final int activity_main = 2130968628;
    }

    public static final class MenuIds {
        public static final int action_settings = 2131624987;
    }

    public static final class StringIds {
        public static final int action_settings = 2131165264;
        public static final int app_name = 2131165270;
        public static final int hello_world = 2131165373;
    }
    public static final class MainIds{
    	public static final int main = 2131689499;
    }
    
    public static final class DimenIds {
        public static final int activity_horizontal_margin = 2131230741;
        public static final int activity_vertical_margin = 2131230793;
    }
}
