package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.cloud.CloudListener;

/**
 * Cloud search requests: each takes the request URL and tells whether it was sent.
 */
public interface ICloudCenter {
    // listener that receives the search results
    void a(CloudListener listener);

    // cloud search
    boolean a(String strUrl);

    // detail search
    boolean b(String strUrl);

    // reverse geocode
    boolean c(String strUrl);
}
