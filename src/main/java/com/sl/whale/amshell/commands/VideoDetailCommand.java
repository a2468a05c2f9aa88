/*
 * Turns the video detail alias parameters into a Bundle for WhaleProductActivity and starts it.
 * The article type parameter picks the case. With no type, the article id goes under the empty
 * key, with the message type and the comment id. For the search, user or blank types, the tag,
 * product id and the type itself are forwarded. Any other type leaves the Bundle empty, so the
 * activity starts without these extras.
 */
package com.sl.whale.amshell.commands;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.sl.whale.product.WhaleProductActivity;
import com.selvanix.amshell.BindCommand;
import com.selvanix.music.uibase.framework.param.BundleParam;
import com.selvanix.music.uibase.manager.ActivityFinisher;

@BindCommand(alias = "expectopatronum://videoDetailPage")
public class VideoDetailCommand extends BaseCommand{
    @Override
    protected void execute(Context context, Uri uri, BundleParam bundleParam) {
        String articleId = bundleParam.getString("article_id", "");
        long commentID = bundleParam.getLong("comment_id", 0);
        String type = bundleParam.getString(WhaleProductActivity.Companion.getArticleTypeKey(), "");
        String tag = bundleParam.getString(WhaleProductActivity.Companion.getEmptyKey(), "");
        long productId = bundleParam.getLong(WhaleProductActivity.Companion.getProductIdKey(), 0);
        Bundle bundle = new Bundle();
        // A missing or empty type is treated as a message article, and comment_id falls back to 0
        // when the caller did not supply it.
        if (TextUtils.isEmpty(type)) {
            String articleType = WhaleProductActivity.Companion.getMessageKey();
            bundle.putString(WhaleProductActivity.Companion.getEmptyKey(), articleId);
            bundle.putString(WhaleProductActivity.Companion.getArticleTypeKey(), articleType);
            bundle.putLong(WhaleProductActivity.Companion.getCommentIdKey(), commentID);

        } else if (WhaleProductActivity.Companion.getSearchKey().equals(type)) {
            bundle.putString(WhaleProductActivity.Companion.getEmptyKey(), tag);
            bundle.putLong(WhaleProductActivity.Companion.getProductIdKey(), productId);
            bundle.putString(WhaleProductActivity.Companion.getArticleTypeKey(), type);

        } else if (WhaleProductActivity.Companion.getUserKey().equals(type) || WhaleProductActivity.Companion.getBlankKey().equals(type)) {
            bundle.putString(WhaleProductActivity.Companion.getEmptyKey(), tag);
            bundle.putLong(WhaleProductActivity.Companion.getProductIdKey(), productId);
            bundle.putString(WhaleProductActivity.Companion.getArticleTypeKey(), type);
        }

        ActivityFinisher.startActivity(WhaleProductActivity.class, bundle);
    }
}
