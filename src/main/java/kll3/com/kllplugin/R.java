package kll3.com.kllplugin;

public final class R {
    public static final class string {
        public static final int app_name = 2131492892;
        private string() {
        }
    }
    private R() {
    }
}
