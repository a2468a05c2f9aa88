/*
 * Each constant is a three-string path for one click: the dialog first, then the block ("item" for
 * menu entries, "cell" for the song cell), then the action. Constants are grouped by dialog and
 * sorted by name within each group. Callers pass an array as is to the tracking call, so the order
 * of the three strings carries meaning and must be kept when an entry is added.
 */
package fm.xiami.main.usertrack.dictv6;

/**
 * Click-tracking nodes (page, block, item) of the song, album, artist and collect dialogs and
 * song cells, as read by Track.commitClick.
 */
public class SpmDictV6 {
    /**
     * Album dialog actions: delete, remove and unfav share the "albumdialog" page and "item" block
     * and differ only in the last string.
     */
    public static final Object[] ALBUMDIALOG_ITEM_DELETE = new Object[]{"albumdialog", "item", "delete"};
    public static final Object[] ALBUMDIALOG_ITEM_REMOVE = new Object[]{"albumdialog", "item", "remove"};
    public static final Object[] ALBUMDIALOG_ITEM_UNFAV = new Object[]{"albumdialog", "item", "unfav"};
    /**
     * The artist dialog has delete and unfav only; no remove entry exists for it.
     */
    public static final Object[] ARTISTDIALOG_ITEM_DELETE = new Object[]{"artistdialog", "item", "delete"};
    public static final Object[] ARTISTDIALOG_ITEM_UNFAV = new Object[]{"artistdialog", "item", "unfav"};
    /**
     * Collect dialog entries mirror the album dialog's three actions under "collectdialog".
     */
    public static final Object[] COLLECTDIALOG_ITEM_DELETE = new Object[]{"collectdialog", "item", "delete"};
    public static final Object[] COLLECTDIALOG_ITEM_REMOVE = new Object[]{"collectdialog", "item", "remove"};
    public static final Object[] COLLECTDIALOG_ITEM_UNFAV = new Object[]{"collectdialog", "item", "unfav"};
    /**
     * Song-cell entries use the "cell" block rather than "item", so "mv" here is a different node
     * from SONGDIALOG_ITEM_MV.
     */
    public static final Object[] SONGDIALOG_CELL_MORE = new Object[]{"songdialog", "cell", "more"};
    public static final Object[] SONGDIALOG_CELL_MV = new Object[]{"songdialog", "cell", "mv"};
    /**
     * All song dialog menu actions follow, under the "songdialog" page and "item" block, each
     * identified by its last string.
     */
    public static final Object[] SONGDIALOG_ITEM_ALBUMDETAIL = new Object[]{"songdialog", "item", "albumdetail"};
    public static final Object[] SONGDIALOG_ITEM_ARTISTDETAIL = new Object[]{"songdialog", "item", "artistdetail"};
    public static final Object[] SONGDIALOG_ITEM_BUY = new Object[]{"songdialog", "item", "buy"};
    public static final Object[] SONGDIALOG_ITEM_COLLECTLIST = new Object[]{"songdialog", "item", "collectlist"};
    public static final Object[] SONGDIALOG_ITEM_COMMENT = new Object[]{"songdialog", "item", "comment"};
    public static final Object[] SONGDIALOG_ITEM_DELETE = new Object[]{"songdialog", "item", "delete"};
    public static final Object[] SONGDIALOG_ITEM_DOWNLOAD = new Object[]{"songdialog", "item", "download"};
    public static final Object[] SONGDIALOG_ITEM_FAVORITE = new Object[]{"songdialog", "item", "favorite"};
    public static final Object[] SONGDIALOG_ITEM_LYRICSPOSTER = new Object[]{"songdialog", "item", "lyricsposter"};
    public static final Object[] SONGDIALOG_ITEM_MV = new Object[]{"songdialog", "item", "mv"};
    public static final Object[] SONGDIALOG_ITEM_NEXTPLAY = new Object[]{"songdialog", "item", "nextplay"};
    public static final Object[] SONGDIALOG_ITEM_NOTINTERESTED = new Object[]{"songdialog", "item", "notinterested"};
    public static final Object[] SONGDIALOG_ITEM_PLAYLIST = new Object[]{"songdialog", "item", "playlist"};
    public static final Object[] SONGDIALOG_ITEM_RECOMMEND = new Object[]{"songdialog", "item", "recommend"};
    public static final Object[] SONGDIALOG_ITEM_REMOVE = new Object[]{"songdialog", "item", "remove"};
    public static final Object[] SONGDIALOG_ITEM_REQUESTSONG = new Object[]{"songdialog", "item", "requestsong"};
    public static final Object[] SONGDIALOG_ITEM_RESTORE = new Object[]{"songdialog", "item", "restore"};
    public static final Object[] SONGDIALOG_ITEM_REWARD = new Object[]{"songdialog", "item", "reward"};
    public static final Object[] SONGDIALOG_ITEM_SETRING = new Object[]{"songdialog", "item", "setring"};
    public static final Object[] SONGDIALOG_ITEM_SHARE = new Object[]{"songdialog", "item", "share"};
    public static final Object[] SONGDIALOG_ITEM_UNFAV = new Object[]{"songdialog", "item", "unfav"};
    public static final Object[] SONGDIALOG_ITEM_UPGRADE = new Object[]{"songdialog", "item", "upgrade"};
}
