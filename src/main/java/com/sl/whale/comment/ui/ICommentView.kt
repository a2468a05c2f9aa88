/*
 * Comment view contract: page data loading with items of any type.
 */
package com.sl.whale.comment.ui

import com.selvanix.music.common.service.business.mvp.IPageDataLoadingView

interface ICommentView : IPageDataLoadingView<Any>
