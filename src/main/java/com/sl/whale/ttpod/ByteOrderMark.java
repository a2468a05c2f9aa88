package com.sl.whale.ttpod;

/**
 * UTF-8 的 Byte Order Mark (BOM)
 */
final class ByteOrderMark{
    /**
     * The three bytes of the UTF-8 BOM, in stream order.
     */
    public static final byte[] BYTES = new byte[]{(byte)0xEF, (byte)0xBB, (byte)0xBF};

}
