package com.ali.music.api.recommend.data;

import java.io.Serializable;

/**
 * One item of a label group in the payload; no field of it is read by the client.
 */
public class ItemsPO implements Serializable {
}
