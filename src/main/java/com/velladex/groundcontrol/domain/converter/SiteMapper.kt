/*
 * Turns a site-list response into Site entities. toSites passes each data item, with the shared
 * included list, to toSite. toSite copies id, name and type, then takes the address and
 * coordinates from the included entry whose id matches the item's address relationship. toSites
 * then stamps the user id on each result.
 */
package com.velladex.groundcontrol.domain.converter

import com.velladex.groundcontrol.site.SiteData
import com.velladex.groundcontrol.site.SiteIncluded
import com.velladex.groundcontrol.site.SiteListResponse
import com.velladex.groundcontrol.domain.entity.Site

class SiteMapper {
    companion object {

        fun toSite(siteData: SiteData, addresses: List<SiteIncluded>): Site {
            val site = Site()
            site.uuid = siteData.id
            site.name = siteData.attributes?.name
            site.type = siteData.attributes?.type

            // A null anywhere in this chain gives a null addressId. The first matching entry wins;
            // with no match, the address fields keep a fresh Site's defaults.
            val addressId = siteData.relationships?.address?.data?.id
            for (address in addresses) {
                if (address.id == addressId) {
                    site.street1 = address.attributes?.street1
                    site.street2= address.attributes?.street2
                    site.city= address.attributes?.city
                    site.state= address.attributes?.state
                    site.zip= address.attributes?.zip
                    site.country= address.attributes?.country
                    site.latitude= address.attributes?.latitude
                    site.longitude= address.attributes?.longitude
                    break
                }
            }

            return site
        }

        fun toSites(userId: String, response: SiteListResponse): List<Site> {
            val sites = mutableListOf<Site>()
            // Missing parts of the response count as empty, so they yield an empty list rather
            // than an error.
            val included = response.response?.included ?: emptyList()
            val siteData = response.response?.data ?: emptyList()
            for (data in siteData) {
                val site = toSite(data, included)
                site.userUid = userId
                sites.add(site)
            }
            return sites
        }
    }
}
