// Stand-in for the InMobi SDK's metrics logger for one product (its id and name): setConfig keeps
// the limits it logs by.
package com.inmobi.commons.metrics;

import com.inmobi.metrics.queue.MetricsConfig;

public final class MetricsLogger {
    public final int productId;
    public final String productName;
    public MetricsConfig config = new MetricsConfig();

    public MetricsLogger(int productId, String productName) {
        this.productId = productId;
        this.productName = productName;
    }

    public void setConfig(MetricsConfig metricsConfig) {
        config = metricsConfig;
    }
}
