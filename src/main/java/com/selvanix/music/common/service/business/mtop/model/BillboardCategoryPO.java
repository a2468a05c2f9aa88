/*
 * Describes one chart category by id and name, with a flag marking the currently selected one.
 */
package com.selvanix.music.common.service.business.mtop.model;

import java.io.Serializable;

public class BillboardCategoryPO implements Serializable {
    public int catId;
    public String catName;
    public boolean current;
}
