// Stand-in for AndroidAutoSize's AutoSizeConfig: holds the dp/sp support flags (no density adaptation).
package me.jessyan.autosize;

public class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private final UnitsManager unitsManager = new UnitsManager();

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public UnitsManager getUnitsManager() {
        return unitsManager;
    }

    public static class UnitsManager {
        /**
         * The flags are only stored; nothing adapts screen density as the library does.
         */
        private boolean supportDP = true;
        private boolean supportSP = true;

        public UnitsManager setSupportDP(boolean supportDP) {
            this.supportDP = supportDP;
            return this;
        }

        public UnitsManager setSupportSP(boolean supportSP) {
            this.supportSP = supportSP;
            return this;
        }
    }
}
