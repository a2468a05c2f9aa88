/*
 * Adds comment and favourite counts, a note, a reason, a modify time and a publish time between
 * BaseXiamiData and the Album and Artist models.
 */
package com.selvanix.music.common.service.business.model;

import java.io.Serializable;

public class BaseKernelData extends BaseXiamiData implements Serializable{
    protected int commentCount;
    protected int favCount;
    protected String recNote;
    protected String reason;
    protected String modifyTime;
    protected long publishTime;
}
