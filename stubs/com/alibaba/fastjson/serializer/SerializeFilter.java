// Stand-in for fastjson's SerializeFilter: marker for filters passed to JSON.toJSONString.
package com.alibaba.fastjson.serializer;

public interface SerializeFilter {
}
