/* Stand-in for the map SDK's district search listener. */
package com.baidu.mapapi.search.district;

public interface OnGetDistrictSearchResultListener {
    void onGetDistrictResult(DistrictResult result);
}
