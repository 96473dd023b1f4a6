/*
 * Handles a DistrictResult callback for the d instance in search, using its searchCityOnNotFound
 * flag and heldResult as shared state. A not-found first result makes one follow-up call by city
 * name and is held; the next callback gets the held city code and center point, then both fields
 * reset.
 */
package com.baidu.platform.core.a;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.district.DistrictResult;

class e implements com.baidu.platform.base.e<DistrictResult> {
    final d search;

    e(d outer) {
        this.search = outer;
    }

    @Override
    public void a(DistrictResult result) {
        // A not-found result with a city name, while searchCityOnNotFound is set, clears it, searches
        // that city and holds the result instead of delivering it.
        if ((result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND)
                && this.search.searchCityOnNotFound) {
            this.search.searchCityOnNotFound = false;
            // A null result gives a null city name, so it falls through and the listener receives
            // null.
            String cityName = result == null ? null : result.getCityName();
            if (cityName != null && !cityName.equals("")) {
                this.search.a(cityName, null);
                this.search.heldResult = result;
                return;
            }
        }
        // Example: the first callback is RESULT_NOT_FOUND with a city name, so the flag becomes
        // false and the result is held; the second callback is NO_ERROR, so the flag is false,
        // heldResult is set and the copy runs.
        if (!(this.search.searchCityOnNotFound || this.search.heldResult == null || result == null
                || result.error != SearchResult.ERRORNO.NO_ERROR)) {
            result.setCityCode(this.search.heldResult.getCityCode());
            result.setCenterPt(this.search.heldResult.getCenterPt());
        }
        // Reset so the next independent request may again make the follow-up city call.
        this.search.searchCityOnNotFound = true;
        this.search.heldResult = null;
        if (this.search.listener != null) {
            this.search.listener.onGetDistrictResult(result);
        }
    }
}
