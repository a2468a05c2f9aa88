/*
 * Serializable holder for one item of a list section: its type, link, ids, cell info, payload,
 * tracking string, parent layout type, position indexes and cover sizing; the constructor sets
 * sectionId, scm and id to empty strings so they start non-null.
 */
package com.selvanix.music.component.biz;

import java.io.Serializable;

import com.selvanix.music.component.domain.cell.EmptyCell;
import com.selvanix.music.component.view.CollectCoverParams;

public class BaseModel implements Serializable {
    public String itemType;
    public String url;
    public String sectionId;
    public String id;
    public EmptyCell cellInfo;
    /**
     * Because this field is typed Object, serializing the model only succeeds when whatever is
     * stored here is itself Serializable.
     */
    public Object data;
    public String scm;
    public String parentLayoutType;//父布局的类型

    public int sectionIndex;
    public int cellIndex;

    public CollectCoverParams collectCoverParam;
    public int trackPos;

    public BaseModel() {
        this.sectionId = "";
        this.scm = "";
        this.id = "";
    }
}
