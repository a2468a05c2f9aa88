/*
 * Renders one album tile: a cover image, title, subtitles, play count or theme title, tag, theme
 * link, grade and a musician badge. The constructor inflates the tile layout into this view and
 * then looks up its children once in initView. bindItem accepts only AlbumModel items and hands
 * them to bindData, which sets text, visibility and click targets from the model. The cover size
 * is computed on the first bind and then reused for the image request on every later bind. Each
 * bind sets every optional part either shown or hidden, so a reused tile does not keep the
 * previous album's state.
 */
package com.selvanix.music.component.biz.album;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selvanix.music.component.ComponentResources.ComponentDrawables;
import com.selvanix.music.component.ComponentResources.ComponentIds;
import com.selvanix.music.component.ComponentResources.ComponentLayouts;
import com.selvanix.music.component.biz.ComponentSizes;
import com.selvanix.music.component.helper.DrawableFactory;
import com.selvanix.music.component.label.IdentificationLabel;
import com.selvanix.music.component.label.PlayCountLabel;
import com.selvanix.music.component.label.RedNavLabel;
import com.selvanix.music.component.label.TagLabel;
import com.selvanix.music.component.view.CollectCoverParams;
import com.selvanix.music.component.viewbinder.BaseViewItem;
import com.selvanix.music.component.viewbinder.IItemViewBinder;
import com.selvanix.music.image.ImageLoader;
import com.selvanix.music.image.ImageOptions;
import com.selvanix.music.image.ImageOptions.ImageOptionsBuilder;
import com.selvanix.music.image.view.RemoteImageView;
import com.selvanix.music.navigator.Navigator;
import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.uikit.IconView;

public class AlbumItem extends BaseViewItem implements IItemViewBinder {
    private RemoteImageView mCover;
    private TextView title;
    private TextView subtitle;
    private RedNavLabel navLabel;
    private TextView themeTitle;
    private TagLabel tagLabel;
    private CollectCoverParams collectCoverParam;
    /**
     * Created once per tile in the constructor and applied to albumBg on the first bind.
     */
    private final GradientDrawable gradientDrawable;
    private final ImageOptions imageLoadConfig;
    private PlayCountLabel playCountLabel;
    private View playView;
    private ImageButton imageButton;
    private View coverMask;
    private TextView grade;
    private IconView gradeImg;
    private View mDivider;
    private View albumBg;
    private TextView subTitle2;
    private IdentificationLabel iconMusician;

    public AlbumItem(@NonNull Context context) {
        this(context, null);
    }

    public AlbumItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The child lookups in initView only work after inflate has added the layout's children to
     * this view, so the order of these steps matters.
     */
    public AlbumItem(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, ComponentLayouts.component_item_album, this);
        this.gradientDrawable = DrawableFactory.createDefaultBackground();
        this.imageLoadConfig = ComponentSizes.createThreeColumnSquareWithGap();
        initView(this);
    }

    /**
     * A null model makes the tile INVISIBLE rather than GONE, so it still takes up its column and
     * the other tiles in the row stay in place.
     */
    public void bindData(final AlbumModel model) {
        if(model == null) {
            setVisibility(INVISIBLE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        iconMusician.setVisibility(model.showMusician ? VISIBLE : GONE);
        // The play button appears only when there is a play link; otherwise its listener is
        // cleared so a tap cannot open a link left over from an earlier album.
        if (!TextUtils.isEmpty(model.playUrl)){
            playView.setVisibility(VISIBLE);
            playView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.from(model.playUrl)
                            .navigate();
                }
            });
        }else {
            playView.setVisibility(GONE);
            playView.setOnClickListener(null);
        }

        // A theme title switches the tile into theme mode with a dark cover mask, and hides the
        // play count and tag. Without a theme title, the play count and tag come from the model
        // and the normal mask is used.
        if(!TextUtils.isEmpty(model.themeTitle)) {
            themeTitle.setText(model.themeTitle);
            themeTitle.setVisibility(VISIBLE);
            coverMask.setBackground(SkinManager.getInstance().getSkinResources().getDrawable
                    (ComponentDrawables.skin_selector_foreground_rect_corner_dark));
            playCountLabel.setVisibility(GONE);
            tagLabel.setVisibility(GONE);
        } else {
            playCountLabel.setCount(model.playCountStr);
            coverMask.setBackground(SkinManager.getInstance().getSkinResources().getDrawable(ComponentDrawables
                    .skin_selector_foreground_rect_corner));
            themeTitle.setVisibility(GONE);
            tagLabel.setTag(model.label);
        }
        // The theme link label needs a theme subtitle to be shown at all. It is clickable only
        // when themeUrl is also set, so a subtitle with no URL shows as plain text.
        if(!TextUtils.isEmpty(model.themeSubTitle)) {
            navLabel.setText(model.themeSubTitle);
            if (!TextUtils.isEmpty(model.themeUrl)){
                navLabel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.from(model.themeUrl)
                                .navigate();
                    }
                });
            } else {
                navLabel.setOnClickListener(null);
            }
            navLabel.setVisibility(VISIBLE);
        } else {
            navLabel.setVisibility(GONE);
        }
        title.setText(model.title);
        // Any value of 1 or less, including 0 or a negative number, gives one line; for example,
        // titleMaxLine 3 allows three lines.
        if(model.titleMaxLine > 1) {
            title.setMaxLines(model.titleMaxLine);
        } else {
            title.setMaxLines(1);
        }
        if(!TextUtils.isEmpty(model.subTitle)) {
            subtitle.setText(model.subTitle);
            subtitle.setVisibility(VISIBLE);
        } else {
            subtitle.setVisibility(GONE);
        }
		if(!TextUtils.isEmpty(model.subTitle2)){
			subTitle2.setText(model.subTitle2);
			subTitle2.setVisibility(VISIBLE);
		}else{
			subTitle2.setVisibility(GONE);
		}
        // The sizes are computed only on the first bind. They are applied to the cover, the
        // background behind it and the mask so that all three match, and later binds reuse the
        // stored collectCoverParam.
        if (collectCoverParam == null) {
            ViewGroup.LayoutParams layoutParams = mCover.getLayoutParams();
            collectCoverParam = ComponentSizes.createThreeColumnSizeParamWithGap();
            layoutParams.width = collectCoverParam.width;
            layoutParams.height = collectCoverParam.height;
            mCover.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams maskLayoutParams = albumBg.getLayoutParams();
            maskLayoutParams.width = collectCoverParam.width;
            maskLayoutParams.height = collectCoverParam.height;
            albumBg.setBackground(gradientDrawable);
            albumBg.setLayoutParams(maskLayoutParams);

            ViewGroup.LayoutParams maskParams = coverMask.getLayoutParams();
            maskParams.width = collectCoverParam.width;
            maskParams.height = collectCoverParam.height;
            coverMask.setLayoutParams(maskParams);
        }
        // The image is requested at the stored cover width and height, so the size the image
        // loader receives matches the size of the view.
        ImageLoader.display(mCover, model.logo, ((ImageOptionsBuilder) null).of(collectCoverParam.width,
                collectCoverParam.height).build());

        // A grade needs both showGrade and a non-empty grade string. The text, icon and divider
        // are then shown or hidden together.
        if (model.showGrade && !TextUtils.isEmpty(model.grade)){
            grade.setText(model.grade);
            grade.setVisibility(VISIBLE);
            gradeImg.setVisibility(VISIBLE);
            mDivider.setVisibility(VISIBLE);
        }else {
            grade.setVisibility(GONE);
            gradeImg.setVisibility(GONE);
            mDivider.setVisibility(GONE);
        }

	}

    @Override
    public void initView(View view) {
        mCover = (RemoteImageView) findViewById(ComponentIds.item1_cover);
        playCountLabel = (PlayCountLabel) findViewById(ComponentIds.item1_play_count);

        playView = findViewById(ComponentIds.item1_detail_play);
        themeTitle = (TextView) findViewById(ComponentIds.theme_title1);
        navLabel = (RedNavLabel) findViewById(ComponentIds.nav_label_1);
        title = (TextView) findViewById(ComponentIds.item_title_1);
        subtitle = (TextView) findViewById(ComponentIds.sub_title_1);
        tagLabel = (TagLabel) findViewById(ComponentIds.item1_tag);
        albumBg = findViewById(ComponentIds.album_endfix);
        coverMask = findViewById(ComponentIds.cover_mask);
        grade = (TextView) findViewById(ComponentIds.album_grade);
        subTitle2 = (TextView) findViewById(ComponentIds.sub_title_2);
        gradeImg = (IconView) findViewById(ComponentIds.album_grade_img);
       	mDivider = findViewById(ComponentIds.album_divider);
        iconMusician = (IdentificationLabel) findViewById(ComponentIds.itv_yinyueren);
    }

    @Override
    public void bindItem(Object item, int position, int listId, int index) {
        if(item instanceof AlbumModel) {
            AlbumModel albumModel = (AlbumModel)item;
            bindData(albumModel);
        }
    }

}
