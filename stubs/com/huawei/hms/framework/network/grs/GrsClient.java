/*
 * Stand-in for the vendor's service-address client: it holds the country whose addresses it serves.
 */
package com.huawei.hms.framework.network.grs;

public class GrsClient {
    public final String country;

    public GrsClient(String country) {
        this.country = country;
    }
}
