/*
 * Converts raw response bytes into an object of the type that the given class describes.
 */
package com.selvanix.basic.webservice.parser;

/**
 * Turns a response body into an object of the given class.
 */
public interface ParserInterface<T> {
    T parser(byte[] result, Class<?> clazz);
}
