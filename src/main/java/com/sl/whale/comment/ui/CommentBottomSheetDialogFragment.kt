package com.sl.whale.comment.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.google.gson.Gson
import com.sl.wh2599ale.R
import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.comment.ApiCommentService
import com.sl.whale.comment.event.CommentAction
import com.sl.whale.comment.event.FavoriteEvent
import com.sl.whale.comment.model.CommentPO
import com.sl.whale.comment.model.CommentResponse
import com.sl.whale.comment.model.JumpCommentResp
import com.sl.whale.comment.model.TextExtra
import com.sl.whale.comment.model.WhaleChildCommentVo
import com.sl.whale.comment.model.WhaleExpandCommentVo
import com.sl.whale.comment.model.WhaleRootCommentVO
import com.sl.whale.comment.viewholder.CommentViewHolderImpl
import com.sl.whale.comment.viewholder.WhaleChildCommentViewHolder
import com.sl.whale.comment.viewholder.WhaleExpandCommentViewHolder
import com.sl.whale.comment.viewholder.WhaleRootCommentViewHolder
import com.sl.whale.user.util.UserManager
import com.selvanix.music.common.service.business.rxapi.RxApi
import com.selvanix.music.common.service.business.rxapi.RxSubscriber
import com.selvanix.music.eventcenter.EventBus2
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.uikit.lego.LegoAdapter
import com.selvanix.music.uikit.lego.OnLegoViewHolderListener
import com.selvanix.music.util.ToastUtil
import io.reactivex.Observable

/**
 * The comment sheet of a work (opened from the feed, the work page and the user's works): root
 * comments page by page, each with its first replies and an expand row for the rest; replies,
 * @-mentions picked in [CommentChooseFriendActivity], thumb-ups and deleting one's own comments (or
 * any comment on one's own work). Arguments: [targetIdKey] the work id, [userIdKey] the work's
 * author, and with [jumpKey] the comment [commentIdKey] to open at and highlight.
 *
 * The rows ([CommentViewHolderImpl]) show the avatar from `content`, the nickname from `nickname`,
 * the time from `avatarUrl`, the text from `createTimeText`, the thumb-up count from `likeCount`
 * and state from `isPinned`, the replied user from `userName` when `isOwner`, the author badge when
 * `isCollapsed`, the highlight when `isLiked`, and read the reply total from `extraInfo`; [toVo]
 * fills the models that way.
 */
class CommentBottomSheetDialogFragment : BottomSheetDialogFragment(),
        CommentViewHolderImpl.ICommentClickCallBack, WhaleExpandCommentViewHolder.ICommentExpandCallBack {

    companion object {
        const val targetIdKey = "whale_comment_target_id"
        const val userIdKey = "whale_comment_user_id"
        const val jumpKey = "whale_comment_jump"
        const val commentIdKey = "whale_comment_id"
        const val EXTRA_AT_USER_ID = "whale_at_user_id"
        const val EXTRA_AT_USER_NICK = "whale_at_user_nick"
        const val PAGE_SIZE = 20
        const val EXPAND_SIZE = 10
        private const val REQUEST_AT = 1001

        /** The feed passes the work id under this key: the same key as [targetIdKey]. */
        @JvmStatic
        fun getVideoIdKey() = targetIdKey

        @JvmStatic
        fun getUserIdKey() = userIdKey
    }

    private val commentService: ApiCommentService by lazy { ApiClient.getInstance().create(ApiCommentService::class.java) }
    private val gson = Gson()

    /** Rows in order: root comments, each followed by its shown replies and its expand row. */
    val items: MutableList<Any> = ArrayList()
    private val adapter = LegoAdapter()

    var targetId = ""
        private set
    private var authorId = ""
    private var lastRootId = 0L
    var hasMore = true
        private set
    private var loading = false

    /** The comment the next send replies to (null: a new root comment). */
    var replyTarget: WhaleRootCommentVO? = null
        private set

    /** Users picked for @-mention since the last send: id and nickname. */
    private val mentions = ArrayList<Pair<Long, String>>()
    private var input: EditText? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        targetId = arguments?.getString(targetIdKey) ?: ""
        authorId = arguments?.getString(userIdKey) ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.whale_comment_bottom_sheet, container, false)
        val list = view.findViewById<RecyclerView>(R.id.whale_comment_list)
        val layoutManager = LinearLayoutManager(context)
        list.layoutManager = layoutManager
        adapter.setOnLegoViewHolderListener(object : OnLegoViewHolderListener {
            override fun onCreate(holder: ILegoViewHolder) {
                when (holder) {
                    is WhaleRootCommentViewHolder -> holder.setCommentClickCallBack(this@CommentBottomSheetDialogFragment)
                    is WhaleChildCommentViewHolder -> holder.setCommentClickCallBack(this@CommentBottomSheetDialogFragment)
                    is WhaleExpandCommentViewHolder -> holder.mICommentExpandCallBack = this@CommentBottomSheetDialogFragment
                }
            }
        })
        adapter.setItems(items)
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The next page of root comments is asked for three rows before the end.
                if (layoutManager.findLastVisibleItemPosition() >= items.size - 3) {
                    loadComments()
                }
            }
        })
        input = view.findViewById(R.id.whale_comment_input)
        view.findViewById<View>(R.id.whale_comment_send).setOnClickListener { send(input?.text?.toString() ?: "") }
        view.findViewById<View>(R.id.whale_comment_at).setOnClickListener {
            startActivityForResult(Intent(context, CommentChooseFriendActivity::class.java), REQUEST_AT)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val jumpId = arguments?.getLong(commentIdKey, 0L) ?: 0L
        if (arguments?.getBoolean(jumpKey, false) == true && jumpId > 0) {
            jumpTo(jumpId)
        } else {
            loadComments()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_AT && resultCode == Activity.RESULT_OK && data != null) {
            addMention(data.getLongExtra(EXTRA_AT_USER_ID, 0L), data.getStringExtra(EXTRA_AT_USER_NICK) ?: "")
        }
    }

    /** Puts "@nick " at the cursor of the input and remembers the user for the next send. */
    fun addMention(userId: Long, nick: String) {
        if (userId <= 0 || TextUtils.isEmpty(nick)) {
            return
        }
        mentions.add(Pair(userId, nick))
        input?.let {
            val at = Math.max(it.selectionStart, 0)
            it.text.insert(at, "@$nick ")
        }
    }

    /** Loads the next page of root comments (the first page when the list is empty). */
    fun loadComments() {
        if (loading || !hasMore) {
            return
        }
        loading = true
        call(commentService.loadComment(lastRootId, targetId, PAGE_SIZE), { loading = false }) { result: CommentResponse ->
            val list = result.list ?: emptyList()
            list.forEach { po ->
                val root = toVo(po, null)
                if (!items.contains(root)) {
                    addRootRows(root, po, items.size)
                }
            }
            if (list.isNotEmpty()) {
                lastRootId = list[list.size - 1].id
            }
            hasMore = list.size >= PAGE_SIZE
            refreshList()
        }
    }

    /** Opens the list at a comment: its root first with the comment highlighted, then the pages. */
    private fun jumpTo(commentId: Long) {
        call(commentService.jumpComment(commentId.toString())) { result: JumpCommentResp ->
            val rootPo = result.root_comment
            if (rootPo != null) {
                val root = toVo(rootPo, null)
                val anchor = result.anchor_comment
                if (anchor == null || anchor.id == rootPo.id) {
                    root.isLiked = true
                    addRootRows(root, rootPo, 0)
                } else {
                    rootPo.reply_comment = (rootPo.reply_comment ?: emptyList()).filter { it.id != anchor.id } + anchor
                    addRootRows(root, rootPo, 0)
                    root.childComments.firstOrNull { it.serverId == anchor.id }?.isLiked = true
                }
                refreshList()
            }
            loadComments()
        }
    }

    /** Adds a root with its replies and, if it has more replies than shown, an expand row. */
    private fun addRootRows(root: WhaleRootCommentVO, po: CommentPO, index: Int) {
        val rows = ArrayList<Any>()
        rows.add(root)
        po.reply_comment?.forEach { rows.add(toVo(it, root)) }
        expandRowOf(root)?.let { rows.add(it) }
        items.addAll(index, rows)
    }

    /** The expand row under a root's last shown reply, or null when all its replies are shown. */
    private fun expandRowOf(root: WhaleRootCommentVO): WhaleExpandCommentVo? {
        val last = root.childComments.lastOrNull() ?: return null
        val total = root.extraInfo.toIntOrNull() ?: 0
        if (total <= last.replyIndex) {
            return null
        }
        val row = WhaleExpandCommentVo()
        row.childComment = last
        row.canExpand = true
        row.isExpanded = false
        return row
    }

    /**
     * Expands (loads and shows the next replies of) or collapses (hides all but the first two) the
     * root of the expand row at [pos].
     */
    override fun clickExpandCommentView(bean: WhaleRootCommentVO?, pos: Int) {
        val row = items.getOrNull(pos) as? WhaleExpandCommentVo ?: items.firstOrNull {
            it is WhaleExpandCommentVo && it.childComment === bean
        } as? WhaleExpandCommentVo ?: return
        val root = row.childComment?.parentComment ?: return
        if (row.isExpanded) {
            collapse(root, row)
        } else {
            expand(root, row)
        }
    }

    private fun expand(root: WhaleRootCommentVO, row: WhaleExpandCommentVo) {
        val last = row.childComment ?: return
        call(commentService.expandComment(last.serverId, root.serverId.toString(), EXPAND_SIZE)) { result: CommentResponse ->
            var at = items.indexOf(row)
            // Replies already shown (one just sent) are not added twice.
            result.list?.filter { po -> root.childComments.none { it.serverId == po.id } }?.forEach { po ->
                val child = toVo(po, root) as WhaleChildCommentVo
                items.add(at++, child)
                row.childComment = child
            }
            val shown = row.childComment?.replyIndex ?: 0
            // All replies shown (or the server has no more): the row now offers to collapse.
            row.isExpanded = shown >= (root.extraInfo.toIntOrNull() ?: 0) || result.list.isNullOrEmpty()
            refreshList()
        }
    }

    private fun collapse(root: WhaleRootCommentVO, row: WhaleExpandCommentVo) {
        val keep = root.childComments.take(2)
        val hidden = root.childComments.drop(2)
        items.removeAll(hidden)
        root.childComments.removeAll(hidden)
        root.replyCount = keep.size
        row.childComment = keep.lastOrNull()
        row.isExpanded = false
        refreshList()
    }

    /**
     * Sends the input as a new comment, or as a reply to [replyTarget]; the picked @-users still
     * named in the text go along as at_user_id and text_extra (their offsets in the text).
     */
    fun send(text: String) {
        val content = text.trim()
        if (TextUtils.isEmpty(content)) {
            return
        }
        val extras = ArrayList<TextExtra>()
        var from = 0
        mentions.forEach { (id, nick) ->
            val start = content.indexOf("@$nick", from)
            if (start >= 0) {
                val extra = TextExtra()
                extra.user_id = id.toString()
                extra.start = start
                extra.length = nick.length + 1
                extras.add(extra)
                from = start + extra.length
            }
        }
        val target = replyTarget
        val productId = targetId.toInt()
        val request = if (target == null && extras.isEmpty()) {
            commentService.addComment(productId, content, "")
        } else {
            commentService.addComment(productId, content, target?.serverId?.toString() ?: "0",
                    extras.joinToString(",") { it.user_id }, gson.toJson(extras))
        }
        call(request) { po: CommentPO ->
            val root = (target as? WhaleChildCommentVo)?.parentComment ?: target
            if (root == null) {
                items.add(0, toVo(po, null))
            } else {
                root.extraInfo = ((root.extraInfo.toIntOrNull() ?: 0) + 1).toString()
                val rowsOfRoot = items.filter { it === root || (it is WhaleChildCommentVo && it.parentComment === root) }
                val child = toVo(po, root)
                items.add(items.indexOf(rowsOfRoot.last()) + 1, child)
            }
            mentions.clear()
            replyTarget = null
            input?.setText("")
            input?.hint = ""
            EventBus2.getInstance().post(CommentAction(targetId).apply { state = CommentAction.addAction })
            refreshList()
        }
    }

    /** Deletes a comment; a root goes together with its replies and expand row. */
    fun deleteComment(vo: WhaleRootCommentVO) {
        call(commentService.deleteComment(vo.serverId.toString())) { _: Any ->
            if (vo is WhaleChildCommentVo) {
                val root = vo.parentComment
                items.remove(vo)
                root?.let {
                    it.childComments.remove(vo)
                    it.extraInfo = Math.max((it.extraInfo.toIntOrNull() ?: 1) - 1, 0).toString()
                    items.forEach { row ->
                        if (row is WhaleExpandCommentVo && row.childComment === vo) {
                            row.childComment = it.childComments.lastOrNull()
                        }
                    }
                }
            } else {
                items.removeAll { it == vo || (it is WhaleChildCommentVo && it.parentComment === vo)
                        || (it is WhaleExpandCommentVo && it.childComment?.parentComment === vo) }
            }
            ToastUtil.showToast(R.string.whale_delete_success)
            EventBus2.getInstance().post(CommentAction(targetId).apply { state = CommentAction.deleteAction })
            refreshList()
        }
    }

    /** A tap on a comment makes it the reply target of the next send. */
    override fun clickCommentView(clickBean: WhaleRootCommentVO?) {
        replyTarget = clickBean
        input?.hint = if (clickBean == null) "" else "回复 " + clickBean.nickname
        input?.requestFocus()
    }

    override fun clickExpandCommentView(clickBean: WhaleRootCommentVO?) {
        val pos = items.indexOfFirst { it is WhaleExpandCommentVo && it.childComment?.parentComment === clickBean }
        if (pos >= 0) {
            clickExpandCommentView(clickBean, pos)
        }
    }

    /** Thumbs a comment up or takes the thumb-up back, then tells its row through FavoriteEvent. */
    override fun clickFavCommentView(clickBean: WhaleRootCommentVO?) {
        val vo = clickBean ?: return
        call(commentService.thumbupComment(vo.serverId)) { result: Any ->
            val map = result as? Map<*, *>
            vo.isPinned = map?.get("thumbuped")?.toString()?.toDoubleOrNull()?.let { it > 0 } ?: !vo.isPinned
            vo.likeCount = map?.get("thumbup_count")?.toString()?.toDoubleOrNull()?.toLong()
                    ?: (vo.likeCount + if (vo.isPinned) 1 else -1)
            EventBus2.getInstance().post(FavoriteEvent(vo.serverId, vo.isPinned))
        }
    }

    /** A long press on a comment one may delete asks to delete it. */
    override fun longClickCommentView(clickBean: WhaleRootCommentVO?) {
        val vo = clickBean ?: return
        if (!vo.canDelete || context == null) {
            return
        }
        AlertDialog.Builder(context)
                .setMessage("删除这条评论？")
                .setPositiveButton(android.R.string.ok) { _, _ -> deleteComment(vo) }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
    }

    /** A comment as a row model, laid out the way the rows read it (see the class comment). */
    private fun toVo(po: CommentPO, root: WhaleRootCommentVO?): WhaleRootCommentVO {
        val vo = if (root == null) WhaleRootCommentVO() else WhaleChildCommentVo()
        val me = UserManager.instance.getUserId()
        vo.serverId = po.id
        vo.userId = po.user?.user_id ?: 0
        vo.content = po.user?.head_file ?: ""
        vo.nickname = po.user?.name ?: ""
        vo.avatarUrl = po.create_time ?: ""
        vo.createTimeText = po.content ?: ""
        vo.textExtras = po.text_extra
        vo.likeCount = po.thumbup_count?.toLongOrNull() ?: 0
        vo.isPinned = po.thumbuped == 1
        vo.extraInfo = if (po.child_comment_count.isNullOrEmpty()) po.reply_count.toString() else po.child_comment_count
        // A reply to a reply names the user it answers.
        vo.isOwner = root != null && po.replied_user != null && po.replied_comment_id != po.root_comment_id
        vo.userName = po.replied_user?.name ?: ""
        vo.isCollapsed = authorId.isNotEmpty() && vo.userId.toString() == authorId
        vo.canDelete = me.isNotEmpty() && (vo.userId.toString() == me || authorId == me)
        if (vo is WhaleChildCommentVo && root != null) {
            vo.parentComment = root
        }
        return vo
    }

    private fun refreshList() {
        adapter.notifyDataSetChanged()
    }

    /** Runs a request; a non-"0" status shows the server's message. */
    private fun <T> call(request: Observable<BaseResp<T>>, onDone: () -> Unit = {}, onResult: (T) -> Unit) {
        RxApi.execute(request, CommentSubscriber(onDone, onResult))
    }

    class CommentSubscriber<T>(private val onDone: () -> Unit, private val onResult: (T) -> Unit) : RxSubscriber<BaseResp<T>>() {

        override fun success(data: BaseResp<T>?) {
            onDone()
            val result = data?.result
            if (data?.status == "0" && result != null) {
                onResult(result)
            } else if (data != null && !TextUtils.isEmpty(data.msg)) {
                ToastUtil.showToast(data.msg)
            }
        }

        override fun onError(e: Throwable) {
            onDone()
            ToastUtil.showToast(R.string.whale_error_tip)
        }
    }
}
