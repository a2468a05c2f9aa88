/*
 * Serializable holder pairing a role name with its numeric roleId.
 */
package com.selvanix.music.common.service.business.mtop.model;

import java.io.Serializable;

public class RolePO implements Serializable {

    public String name;
    public long roleId;
}
