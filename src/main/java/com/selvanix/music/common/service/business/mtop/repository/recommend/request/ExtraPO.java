/*
 * Holds the free-text input that a recommend request can carry as extra.
 */
package com.selvanix.music.common.service.business.mtop.repository.recommend.request;

public class ExtraPO {
    public String input;
}
