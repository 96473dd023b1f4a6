/* Stand-in for the map SDK's cloud reverse geocode result. */
package com.baidu.mapapi.cloud;

public class CloudRgcResult extends CloudResult {
}
