/*
 * Plain Serializable record for a ticket listing, with string fields, a numeric projectId and no
 * behaviour.
 */
package com.selvanix.music.common.service.business.mtop.model;

import java.io.Serializable;

public class TicketPO implements Serializable {

    public String showTime;
    public String priceName;
    public long projectId;
    public String title;
    public String venName;
    public String imgUrl;
    public String city;
    public String url;
    public String showRelation;
}
