/* Stand-in for the map SDK's cloud search result. */
package com.baidu.mapapi.cloud;

public class CloudSearchResult extends CloudResult {
}
