/*
 * Implements ParserInterface by handing the raw bytes to fastjson's JSON.parseObject, with the
 * given class cast unchecked to the parser's type parameter.
 */
package com.selvanix.basic.webservice.parser;

import com.alibaba.fastjson.JSON;

public class FastJsonParser <T> implements ParserInterface<T>{

    /* (non-Javadoc)
     * @see com.selvanix.basic.webservice.parser.ParserInterface#parser(byte[], java.lang.Class)
     */
    @Override
    public T parser(byte[] result, Class<?> clazz) {
        return JSON.parseObject(result, (Class<T>)clazz);
    }

}
