/*
 * Opens the comment sheet of a work on a local ApiServer and follows its item list through
 * loading, replying, expanding and deleting. ServerSession signs a user in, looks up a work id by
 * the given text, and polls until the sheet's list reaches an expected size, because the sheet
 * fills its list after the server answers. The list holds root comments, child replies and an
 * expand row in display order, so the positions used in the asserts are tied to that order.
 */
package com.sl.whale.comment.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.sl.whale.TheApplication;
import com.google.gson.JsonArray;
import com.sl.wh2599ale.R;
import com.sl.whale.comment.model.TextExtra;
import com.sl.whale.comment.model.WhaleChildCommentVo;
import com.sl.whale.comment.model.WhaleExpandCommentVo;
import com.sl.whale.comment.model.WhaleRootCommentVO;
import com.sl.whale.user.model.User;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class CommentBottomSheetDialogFragmentTest {

    /**
     * Shared by the class: started once before all tests and stopped once after them.
     */
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.startForApp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * The sheet takes the work id as a string and the author's user id from its arguments, under
     * keys that the fragment itself provides. show attaches the sheet to the activity's fragment
     * manager.
     */
    private CommentBottomSheetDialogFragment open(FragmentActivity activity, long workId, User author) {
        CommentBottomSheetDialogFragment sheet = new CommentBottomSheetDialogFragment();
        Bundle args = new Bundle();
        args.putString(CommentBottomSheetDialogFragment.getVideoIdKey(), String.valueOf(workId));
        args.putString(CommentBottomSheetDialogFragment.getUserIdKey(), author.getUserid());
        sheet.setArguments(args);
        sheet.show(activity.getSupportFragmentManager(), "comments");
        return sheet;
    }

    /** Comments of a work: loaded with their replies, a reply with an @-mention sent, the rest expanded, one deleted. */
    @Test
    public void commentListLoadsRepliesMentionsExpandsAndDeletes() throws Exception {
        User author = ServerSession.signIn(server, "13800000001");
        long workId = ServerSession.workId(server, "今天的海风");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        CommentBottomSheetDialogFragment sheet = open(activity, workId, author);
        // Two items: the root comment and then its single reply.
        ServerSession.await(() -> sheet.getItems().size() == 2);
        WhaleRootCommentVO root = (WhaleRootCommentVO) sheet.getItems().get(0);
        WhaleChildCommentVo reply = (WhaleChildCommentVo) sheet.getItems().get(1);
        assertEquals("好听！", root.getCreateTimeText());
        assertEquals("小夜曲", root.getNickname());
        assertEquals("谢谢~", reply.getCreateTimeText());
        // The reply points at the same root object shown above it, not at a copy.
        assertSame(root, reply.getParentComment());
        assertTrue("the author's reply wears the author badge", reply.isCollapsed());
        assertFalse(root.isCollapsed());

        // a reply to the root naming its writer
        sheet.clickCommentView(root);
        // clickCommentView makes the root the reply target, and addMention places the @-name at
        // the start of the input, before the typed text.
        sheet.addMention(root.getUserId(), "小夜曲");
        EditText input = sheet.getView().findViewById(R.id.whale_comment_input);
        input.append("一起唱");
        // The first reply is sent through the send button. The second one goes through send
        // directly.
        sheet.getView().findViewById(R.id.whale_comment_send).performClick();
        ServerSession.await(() -> sheet.getItems().size() == 3);
        sheet.clickCommentView(root);
        sheet.send("再来一首");
        ServerSession.await(() -> sheet.getItems().size() == 4);
        // After sending, the input is empty again.
        assertEquals("", input.getText().toString());

        // a new sheet shows two replies and an expand row for the third
        CommentBottomSheetDialogFragment again = open(activity, workId, author);
        ServerSession.await(() -> again.getItems().size() == 4);
        WhaleRootCommentVO root2 = (WhaleRootCommentVO) again.getItems().get(0);
        WhaleChildCommentVo mention = (WhaleChildCommentVo) again.getItems().get(2);
        assertEquals("@小夜曲 一起唱", mention.getCreateTimeText());
        TextExtra extra = mention.getTextExtras().get(0);
        assertEquals(String.valueOf(root2.getUserId()), extra.getUser_id());
        // The mention covers the @ plus the three-character name, so it starts at 0 with length 4
        // and carries the root writer's id.
        assertEquals(0, extra.getStart());
        assertEquals(4, extra.getLength());
        WhaleExpandCommentVo expandRow = (WhaleExpandCommentVo) again.getItems().get(3);
        assertTrue(expandRow.getCanExpand());
        assertFalse(expandRow.isExpanded());
        // getExtraInfo holds the root's reply count as text, which is 3 after the two new replies.
        assertEquals("3", root2.getExtraInfo());

        again.clickExpandCommentView(null, 3);
        ServerSession.await(() -> again.getItems().size() == 5);
        WhaleChildCommentVo third = (WhaleChildCommentVo) again.getItems().get(3);
        assertEquals("再来一首", third.getCreateTimeText());
        // The same expand row object now sits after the third reply.
        assertSame(expandRow, again.getItems().get(4));
        assertTrue("all shown: the row now collapses", expandRow.isExpanded());

        // the work's author may delete any comment on it
        assertTrue(third.getCanDelete());
        // Deleting removes the item from the list and drops the reply count from 3 to 2.
        again.deleteComment(third);
        ServerSession.await(() -> !again.getItems().contains(third));
        assertEquals("2", root2.getExtraInfo());
        // Queries the server directly, outside the sheet, using the root's server id, to confirm
        // that two replies remain stored.
        JsonArray left = ServerSession.post(server, "v2/UserComment/CommentTree", "comment_id",
                String.valueOf(root2.getServerId())).getAsJsonObject().getAsJsonArray("list");
        assertEquals(2, left.size());
    }
}
