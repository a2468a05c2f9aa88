package com.selvanix.music.common.service.business.mtop.model;

import java.io.Serializable;

/**
 * Purchase cell of an album in the payload; no field of it is read by the client.
 */
public class BoughtCell implements Serializable {
}
