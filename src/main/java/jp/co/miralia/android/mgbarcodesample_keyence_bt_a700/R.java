package jp.co.miralia.android.mgbarcodesample_keyence_bt_a700;

public final class R {
    private R() {}

    public static final class color {

        private color() {}

        public static final int black = 0x7f050021;

        public static final int header_backgroundcolor = 0x7f05005c;

        public static final int ic_launcher_background = 0x7f05005f;

        public static final int purple_200 = 0x7f0502da;

        public static final int purple_500 = 0x7f0502db;

        public static final int purple_700 = 0x7f0502dc;

        public static final int teal_200 = 0x7f0502e9;

        public static final int teal_700 = 0x7f0502ea;

        public static final int white = 0x7f0502ed;
    }

    public static final class drawable {

        private drawable() {}

        public static final int barcode = 0x7f070079;

        public static final int border = 0x7f07007a;

        public static final int border_title = 0x7f07007b;

        public static final int logo = 0x7f070095;
    }

    public static final class id {

        private id() {}

        public static final int btnScan = 0x7f080062;

        public static final int clMain = 0x7f080074;

        public static final int ivLogo = 0x7f0800e4;

        public static final int listView = 0x7f0800f0;

        public static final int llHeader = 0x7f0800f2;

        public static final int llheaderbox = 0x7f0800f3;

        public static final int tvCompany = 0x7f0801dd;

        public static final int tvHeaderTitle = 0x7f0801de;

        public static final int txtCodeType = 0x7f0801df;

        public static final int txtData = 0x7f0801e0;

        public static final int txtDate = 0x7f0801e1;

        public static final int txtMsg = 0x7f0801e2;

        public static final int txtNo = 0x7f0801e3;
    }

    public static final class layout {

        private layout() {}

        public static final int activity_main = 0x7f0b001c;

        public static final int header = 0x7f0b002d;

        public static final int list_data = 0x7f0b002e;
    }

    public static final class mipmap {

        private mipmap() {}

        public static final int ic_launcher = 0x7f0d0000;

        public static final int ic_launcher_foreground = 0x7f0d0001;

        public static final int ic_launcher_round = 0x7f0d0002;
    }

    public static final class string {

        private string() {}

        public static final int app_name = 0x7f0f001c;

        public static final int company = 0x7f0f0028;
    }

    public static final class style {

        private style() {}

        public static final int Theme_MGBarcodeSample_KEYENCE_BTA700 = 0x7f100227;
    }
}
