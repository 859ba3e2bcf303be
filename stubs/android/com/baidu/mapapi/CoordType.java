// Plain stand-in for the Baidu Map SDK's com.baidu.mapapi.CoordType: the coordinate systems a map can be set to.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL,
    GCJ02
}
