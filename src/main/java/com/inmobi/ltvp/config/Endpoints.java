/*
 * Holds the three service URLs, whose defaults parseConfig replaces with the values in the fetched
 * endpoints map.
 */
package com.inmobi.ltvp.config;

/**
 * POJO to save endpoints
 *
 */
public final class Endpoints {

    public String houseUrl = "http://house.example/v2/ad.html";
    public String rulesUrl = "https://rules.example/v2/rules.json";
    public String eventsUrl = "https://events.example/storm/v1/event";

}
