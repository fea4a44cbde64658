package com.talbevio.pure_gore_sandbox_playground;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static int adaptive_bg = 2131230802;
    public static int adaptive_icon = 2131230803;
    public static int banner = 2131230807;
    public static int icon = 2131230843;
  }

  public static final class id {
    private id() {}

    public static int demogl = 2131361892;
    public static int password = 2131361941;
    public static int password_view = 2131361942;
    public static int username = 2131362009;
    public static int username_view = 2131362010;
  }

  public static final class layout {
    private layout() {}

    public static int main = 2131558438;
    public static int userpasslayout = 2131558459;
  }

  public static final class string {
    private string() {}

    public static int app_id = 2131689502;
    public static int app_name = 2131689503;
    public static int default_web_client_id = 2131689530;
    public static int gcm_defaultSenderId = 2131689534;
    public static int google_api_key = 2131689535;
    public static int google_app_id = 2131689536;
    public static int google_crash_reporting_api_key = 2131689537;
    public static int google_storage_bucket = 2131689538;
    public static int project_id = 2131689553;
    public static int xperiaplayoptimized_content = 2131689564;
  }
}
