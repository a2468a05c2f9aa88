/*
 * Drives AlbumCellViewHolder with rows built by CellUtils.groupIntoCells and checks what each of
 * its three album slots shows and what a click reports. groupIntoCells packs albums three to a
 * row. bindData fills the left, mid and right slots from one row and sets the visibility of slots
 * that have no album. Each holder must get its view from initView before it is bound, and its
 * listener appends every click to the shared clicks list, which the tests then read. Binding the
 * same holder twice checks that the visibility set for one album is reset for the next.
 */
package com.selvanix.music.component.viewbinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvanix.music.component.ComponentResources.ComponentIds;
import com.selvanix.music.component.biz.album.AlbumCellViewHolder;
import com.selvanix.music.component.biz.album.AlbumCellViewModel;
import com.selvanix.music.component.biz.album.AlbumItem;
import com.selvanix.music.component.biz.album.AlbumModel;
import com.selvanix.music.component.domain.cell.CellUtils;
import com.selvanix.music.component.domain.cell.ICellViewModel;
import com.selvanix.music.component.label.PlayCountLabel;
import com.selvanix.music.component.label.TagLabel;
import com.selvanix.music.image.view.RemoteImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CellBinderTest {

    private Activity activity;
    /**
     * Each entry holds data, cellIndex, rowIndex and colIndex in the order onItemClick receives
     * them. JUnit makes a new test instance per test, so the list starts empty in each one.
     */
    private final List<Object[]> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Every field carries i, so a slot's text shows which album it holds. For example, album(3)
     * gives "Album 3", "Artist 3", "Hi-Res 3" and "3万".
     */
    private static AlbumModel album(int i) {
        AlbumModel model = new AlbumModel();
        model.title = "Album " + i;
        model.subTitle = "Artist " + i;
        model.logo = "http://127.0.0.1/cover/" + i + ".jpg";
        model.label = "Hi-Res " + i;
        model.playCountStr = i + "万";
        return model;
    }

    /** A row holder as the lego adapter builds it, with a listener that records every click. */
    private View newAlbumRow(AlbumCellViewHolder holder) {
        // The FrameLayout only serves as the parent for initView, and the returned row contains
        // the three album slots.
        View row = holder.initView(new FrameLayout(activity));
        // Impressions are ignored, and only clicks are recorded.
        holder.setCellItemClickListener(new OnCellItemTrackListener() {
            @Override
            public void onItemImpress(View view, Object data, int cellIndex, int rowIndex, int colIndex) {
            }

            @Override
            public void onItemClick(Object data, int cellIndex, int rowIndex, int colIndex) {
                clicks.add(new Object[]{data, cellIndex, rowIndex, colIndex});
            }
        });
        return row;
    }

    private static String text(View item, int id) {
        // This throws if the id is missing or is not a TextView, which fails the test at that
        // line.
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void albumRowShowsEachAlbumAndReportsTheClickedOne() {
        List<AlbumModel> albums = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            albums.add(album(i));
        }
        // Five albums make a full row of three and a second row of two.
        List<ICellViewModel> cells = CellUtils.groupIntoCells(AlbumCellViewModel.class, albums);
        // Five albums at three per row make two rows, the second holding albums 3 and 4.
        assertEquals(2, cells.size());

        AlbumCellViewHolder holder = new AlbumCellViewHolder();
        View row = newAlbumRow(holder);
        // The second row is bound with position 1, and no third argument is passed.
        holder.bindData(cells.get(1), 1, null);

        AlbumItem left = (AlbumItem) row.findViewById(ComponentIds.album_left);
        AlbumItem mid = (AlbumItem) row.findViewById(ComponentIds.album_mid);
        AlbumItem right = (AlbumItem) row.findViewById(ComponentIds.album_right);
        assertEquals(View.VISIBLE, left.getVisibility());
        // The left slot of the second row holds album 3, the fourth in the list.
        assertEquals("Album 3", text(left, ComponentIds.item_title_1));
        assertEquals("Artist 3", text(left, ComponentIds.sub_title_1));
        assertEquals(View.VISIBLE, left.findViewById(ComponentIds.sub_title_1).getVisibility());
        TagLabel tag = (TagLabel) left.findViewById(ComponentIds.item1_tag);
        assertEquals(View.VISIBLE, tag.getVisibility());
        // The tag's text is read from its inner view with the id text, not from the TagLabel
        // itself.
        assertEquals("Hi-Res 3", text(tag, ComponentIds.text));
        PlayCountLabel count = (PlayCountLabel) left.findViewById(ComponentIds.item1_play_count);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("3万", text(count, ComponentIds.label));
        RemoteImageView cover = (RemoteImageView) left.findViewById(ComponentIds.item1_cover);
        // The cover is checked through the string form of its controller. That string is also the
        // failure message, so a mismatch shows what was loaded.
        assertTrue(String.valueOf(cover.getController()),
                String.valueOf(cover.getController()).contains("http://127.0.0.1/cover/3.jpg"));
        assertEquals("Album 4", text(mid, ComponentIds.item_title_1));
        // The slot with no album keeps its place but shows nothing.
        assertEquals(View.INVISIBLE, right.getVisibility());

        // performClick returns true only when the slot has a click listener.
        assertTrue(mid.performClick());
        assertEquals(1, clicks.size());
        // The very model object is reported, not an equal copy.
        assertSame(albums.get(4), clicks.get(0)[0]);
        // Equals 1, the same position the row was bound with.
        assertEquals(1, clicks.get(0)[1]);
        // Group index of the second row, then the album's place in the row.
        assertEquals(1, clicks.get(0)[2]);
        // Column 1 is the middle slot.
        assertEquals(1, clicks.get(0)[3]);
    }

    @Test
    public void reboundTileUndoesThePreviousAlbumsBranch() {
        AlbumCellViewHolder holder = new AlbumCellViewHolder();
        View row = newAlbumRow(holder);
        AlbumModel themed = album(0);
        // A theme title together with an empty subtitle sets up the branch that hides several
        // views.
        themed.themeTitle = "Editor's pick";
        themed.subTitle = "";
        List<AlbumModel> first = new ArrayList<>();
        first.add(themed);
        holder.bindData(CellUtils.groupIntoCells(AlbumCellViewModel.class, first).get(0), 0, null);

        AlbumItem left = (AlbumItem) row.findViewById(ComponentIds.album_left);
        // A theme title hides the play count and the tag, and an empty subtitle hides its line.
        assertEquals(View.VISIBLE, left.findViewById(ComponentIds.theme_title1).getVisibility());
        assertEquals(View.GONE, left.findViewById(ComponentIds.item1_play_count).getVisibility());
        assertEquals(View.GONE, left.findViewById(ComponentIds.item1_tag).getVisibility());
        assertEquals(View.GONE, left.findViewById(ComponentIds.sub_title_1).getVisibility());
        // Only one album: the two other slots keep their place empty.
        assertEquals(View.INVISIBLE, row.findViewById(ComponentIds.album_mid).getVisibility());

        List<AlbumModel> second = new ArrayList<>();
        second.add(album(7));
        // The plain album must bring back every view the themed album hid. Binding that only ever
        // hid views would leave them hidden.
        holder.bindData(CellUtils.groupIntoCells(AlbumCellViewModel.class, second).get(0), 0, null);
        assertEquals(View.GONE, left.findViewById(ComponentIds.theme_title1).getVisibility());
        assertEquals(View.VISIBLE, left.findViewById(ComponentIds.item1_play_count).getVisibility());
        assertEquals(View.VISIBLE, left.findViewById(ComponentIds.item1_tag).getVisibility());
        assertEquals("Artist 7", text(left, ComponentIds.sub_title_1));
        assertEquals(View.VISIBLE, left.findViewById(ComponentIds.sub_title_1).getVisibility());
    }

    @Test
    public void rowWithoutAlbumsCollapsesAndOtherDataLeavesItAlone() {
        AlbumCellViewHolder holder = new AlbumCellViewHolder();
        View row = newAlbumRow(holder);
        // Data that is not a cell view model is ignored, and the slots keep the visibility they
        // were inflated with.
        holder.bindData("not a cell", 0, null);
        assertEquals(View.VISIBLE, row.findViewById(ComponentIds.album_left).getVisibility());

        // A cell with no albums collapses every slot to GONE, unlike the INVISIBLE used for empty
        // slots in a partly filled row.
        holder.bindData(new AlbumCellViewModel(), 0, null);
        assertEquals(View.GONE, row.findViewById(ComponentIds.album_left).getVisibility());
        assertEquals(View.GONE, row.findViewById(ComponentIds.album_mid).getVisibility());
        assertEquals(View.GONE, row.findViewById(ComponentIds.album_right).getVisibility());
        assertTrue(clicks.isEmpty());
        // A null list gives null, not an empty list.
        assertNull(CellUtils.groupIntoCells(AlbumCellViewModel.class, null));
    }
}
