/*
 * Lists the ad modes, each paired with an integer code that fromCode maps back to its constant.
 */
package com.inmobi.ads.core;

public enum AdMode {
    MEDIATION(0),
    NO_ADS(1),
    ACTIONS_TO_MEDIATION(2),
    ACTIONS_ONLY(3);

    int code;

    AdMode(int code) {
        this.code = code;
    }

    static AdMode fromCode(int code) {
        switch (code) {
            case 1:
                return NO_ADS;
            case 2:
                return ACTIONS_TO_MEDIATION;
            case 3:
                return ACTIONS_ONLY;
            // Any code other than 1 to 3, including 0 or a negative value, yields MEDIATION.
            default:
                return MEDIATION;
        }
    }
}
