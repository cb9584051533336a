// Stand-in for the InMobi SDK's TIC (wifi and cell scan) config that ConfigManager fills.
package com.inmobi.ltvp.config;

public final class TicConfig {
    public long scanInterval;
    public long scanRetryTime;
    public int historySize;
    public int wifiFlags;
    public int cellFlags;
    public boolean enabled;
    public boolean sccwEnabled;
    public boolean scedEnabled;
    public boolean scoeEnabled;
    public boolean scvwEnabled;
    public boolean scvcEnabled;
    public String endpoint;
    public long maxRetries;
    public long retryInterval;
    public boolean asEnabled;
    public long asScanInterval;
    public long asMax;
}
