package com.talratix.ChanceSportsbetting;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int black = 0x7f050021;

    public static int colorAccent = 0x7f050030;

    public static int colorPrimary = 0x7f050031;

    public static int colorPrimaryDark = 0x7f050032;

    public static int ic_launcher_background = 0x7f050063;

    public static int purple_200 = 0x7f0502fc;

    public static int purple_500 = 0x7f0502fd;

    public static int purple_700 = 0x7f0502fe;

    public static int teal_200 = 0x7f05030b;

    public static int teal_700 = 0x7f05030c;

    public static int white = 0x7f050311;
  }

  public static final class drawable {
    private drawable() {}

    public static int darkbg = 0x7f070081;

    public static int ic_launcher_background = 0x7f070091;

    public static int ic_launcher_foreground = 0x7f070092;

    public static int logo = 0x7f07009c;

    public static int splash = 0x7f0700e5;
  }

  public static final class id {
    private id() {}

    public static int retryButton = 0x7f08016f;

    public static int splashScreen = 0x7f08019f;

    public static int splash_logo = 0x7f0801a0;

    public static int webView = 0x7f0801f5;
  }

  public static final class layout {
    private layout() {}

    public static int activity_main = 0x7f0b001c;

    public static int activity_splash = 0x7f0b001d;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0d0000;

    public static int ic_launcher_background = 0x7f0d0001;

    public static int ic_launcher_foreground = 0x7f0d0002;

    public static int ic_launcher_round = 0x7f0d0003;
  }

  public static final class string {
    private string() {}

    public static int app_name = 0x7f0f001c;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 0x7f10000b;

    public static int AppTheme_Splash = 0x7f10000c;

    public static int SplashTheme = 0x7f100198;

    public static int Theme_TalratixApp = 0x7f10027a;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 0x7f120000;

    public static int data_extraction_rules = 0x7f120001;
  }
}
