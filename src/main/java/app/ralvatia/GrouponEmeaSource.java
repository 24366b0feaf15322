/*
 * Configures a search provider for the Europe, Middle East and Africa region by setting its
 * inherited fields to fixed values in the no-argument constructor.
 */
package app.ralvatia;

import config.ConfigDefaults;

/**
 * Groupon feed for Europe, Middle East and Africa.
 */
public class GrouponEmeaSource extends AffiliateSearchProvider {

    public GrouponEmeaSource() {
        name = "Groupon EMEA";
        sourceType = ConfigDefaults.SOURCE_TYPE_GROUPON;
        region = ConfigDefaults.REGION_EMEA;
        partnerId = "5987690";
        defaultZoom = 9;
        homeUrl = "https://www.groupon.fr/";
        trackingUrl = "https://www.anrdoezrs.net/click-PUBLISHER_ID-AD_ID";
    }

}
