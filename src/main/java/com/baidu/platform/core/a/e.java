package com.baidu.platform.core.a;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.district.DistrictResult;

class e implements com.baidu.platform.base.e<DistrictResult> {
    final d a;

    e(d outer) {
        this.a = outer;
    }

    @Override // com.baidu.platform.base.e
    public void a(DistrictResult result) {
        // A not-found result with a city name, while b is set, clears b, passes the name to d and
        // holds the result instead of delivering it.
        if ((result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) && this.a.b) {
            this.a.b = false;
            String cityName = result == null ? null : result.getCityName();
            if (cityName != null && !cityName.equals("")) {
                d.access$3100(this.a, cityName);
                this.a.c = result;
                return;
            }
        }
        // The next successful result then takes city code and center from the held result.
        if (!(this.a.b || this.a.c == null || result == null || result.error != SearchResult.ERRORNO.NO_ERROR)) {
            result.setCityCode(this.a.c.getCityCode());
            result.setCenterPt(this.a.c.getCenterPt());
        }
        // The flag and held result are reset before every delivery.
        this.a.b = true;
        this.a.c = null;
        if (this.a.d != null) {
            this.a.d.onGetDistrictResult(result);
        }
    }
}
