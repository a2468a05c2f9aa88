// Stand-in for fastjson's SerializerFeature. The Gson-backed writer never follows reference cycles
// by path, so DisableCircularReferenceDetect is its only behaviour.
package com.alibaba.fastjson.serializer;

public enum SerializerFeature {
    /**
     * This stub has only this constant; fastjson's enum also has PrettyFormat, WriteMapNullValue
     * and many more.
     */
    DisableCircularReferenceDetect
}
