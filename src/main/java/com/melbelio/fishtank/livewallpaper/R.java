package com.melbelio.fishtank.livewallpaper;

public final class R {
    public static final class array {
        public static final int SizeSelectText=0x7f050002;
        public static final int SizeSelectValue=0x7f050003;
        public static final int SpeedSelectText=0x7f050000;
        public static final int SpeedSelectValue=0x7f050001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int thumb=0x7f020001;
    }
    public static final class id {
        public static final int buy=0x7f070000;
        public static final int textView1=0x7f070001;
    }
    public static final class layout {
        public static final int buy=0x7f030000;
        public static final int main1=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int description=0x7f060003;
        public static final int hello=0x7f060000;
        public static final int service_label=0x7f060002;
    }
    public static final class xml {
        public static final int attrs=0x7f040000;
        public static final int prefs=0x7f040001;
        public static final int wallpaper=0x7f040002;
    }
}
