package com.sf.leafnet.xlog;

public final class R {
  private R() {}
  public static final class drawable {
    private drawable() {}
    public static final int shape_1px = 0x7f080413;
  }

  public static final class string {
    private string() {}
    public static final int app_name = 0x7f1300d4;
  }
}
