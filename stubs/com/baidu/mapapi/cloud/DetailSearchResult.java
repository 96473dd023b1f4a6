/* Stand-in for the map SDK's detail search result. */
package com.baidu.mapapi.cloud;

public class DetailSearchResult extends CloudResult {
}
