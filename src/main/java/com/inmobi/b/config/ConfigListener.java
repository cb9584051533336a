/*
 * Hands each config map it receives to CarbConfig.saveConfig and returns whether saving succeeded.
 */
package com.inmobi.b.config;

import com.inmobi.commons.config.ConfigCallback;

import java.util.Map;

final class ConfigListener implements ConfigCallback {

   @Override
   public final boolean onConfigReceived(Map map) {
      return (CarbConfig.saveConfig(map));
   }
}
