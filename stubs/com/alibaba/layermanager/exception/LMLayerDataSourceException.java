// Stand-in for the layer manager SDK: thrown when a layer id is not in the layer data.
package com.alibaba.layermanager.exception;

public class LMLayerDataSourceException extends Exception {
    public LMLayerDataSourceException(String message) {
        super(message);
    }
}
