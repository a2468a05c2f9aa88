// Stand-in for the statistics SDK's control-type enum; no caller names a value.
package com.taobao.statistic;

public enum CT {
}
