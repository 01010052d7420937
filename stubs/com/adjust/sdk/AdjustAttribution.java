// Stand-in for the Adjust SDK: see Adjust.java.
package com.adjust.sdk;

/** The attribution that Adjust's servers answer. costAmount is 0 when there is none. */
public class AdjustAttribution {
    public String trackerToken;
    public String trackerName;
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
    public String clickLabel;
    public String adid;
    public String costType;
    public double costAmount;
    public String costCurrency;
}
