package com.inmobi.b.config;

import com.inmobi.sdk.configstore.ConfigCallback;

import java.util.Map;

final class ConfigListener implements ConfigCallback {

   @Override
   public final boolean onConfigReceived(Map map) {
      return (CarbConfig.saveConfig(map));
   }
}
