package com.pelberen.partner;

public final class R {
    private R() { }

    public static final class color {
        private color() { }

        public static int black=2130837506;

        public static int ic_launcher_background=2130837509;

        public static int purple_200=2130837512;

        public static int purple_500=2130837513;

        public static int purple_700=2130837514;

        public static int teal_200=2130837515;

        public static int teal_700=2130837516;

        public static int white=2130837519;

    }
    public static final class drawable {
        private drawable() { }

        public static int ic_launcher_background=2130968584;

        public static int ic_launcher_foreground=2130968585;

        public static int ic_logo=2130968586;

        public static int ic_telegram=2130968587;

        public static int ic_website=2130968588;

        public static int ic_whatsapp=2130968589;

    }
    public static final class font {
        private font() { }

        public static int poppins_bold=2131034112;

        public static int poppins_medium=2131034113;

        public static int poppins_regular=2131034114;

        public static int poppins_semi_bold=2131034115;

    }
    public static final class mipmap {
        private mipmap() { }

        public static int ic_launcher=2131296256;

        public static int ic_launcher_foreground=2131296257;

        public static int ic_launcher_round=2131296258;

    }
    public static final class string {
        private string() { }

        public static int app_name=2131361793;

        public static int withdraw_immediate_redeem_info=2131361794;

    }
    public static final class style {
        private style() { }

        public static int Theme_ProfitPartner=2131427337;

    }
    public static final class xml {
        private xml() { }

        public static int backup_rules=2131558400;

        public static int data_extraction_rules=2131558401;

    }
}
