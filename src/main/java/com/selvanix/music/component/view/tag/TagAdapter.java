/*
 * Turns a list of TagModel into TagView rows and handles taps on them. Each bind sets the title,
 * then picks behaviour from the model's flags. Disabled tags react to nothing, deletable tags show
 * a delete icon that removes the tag and notifies the listener, and other tags select themselves
 * on tap and ask the scroll callback to center them. Selection and removal change the list in
 * place and redraw every row.
 */
package com.selvanix.music.component.view.tag;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.component.tag.TagView;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends RecyclerView.Adapter {

    private Context context;
    private final HorizontalScrollTagLayout.SlideTagListener listener;
    private List<TagModel> tags = new ArrayList<>();
    private HorizontalScrollTagLayout.HorizontalScrollTagCallback scrollCallback;

    TagAdapter(Context context, HorizontalScrollTagLayout.SlideTagListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public List<TagModel> getTags() {
        return tags;
    }

    /**
     * Replaces the contents in place and redraws, keeping the same list object that getTags
     * returns; the models themselves stay shared with the caller.
     */
    public void setTags(@NonNull List t) {
        if (tags == null) {
            tags = new ArrayList<>();
        } else {
            tags.clear();
        }
        tags.addAll(t);
        notifyDataSetChanged();
    }

    public TagViewHolder createTagViewHolder(ViewGroup parent, int viewType) {
        TagView view = (TagView) LayoutInflater.from(parent.getContext()).inflate(ComponentResources.ComponentLayouts.component_horizontal_item_tag, parent, false);
        return new TagViewHolder(view);
    }

    public void bindItem(final TagViewHolder holder, final int position) {
        final TagModel model = tags.get(holder.getAdapterPosition());
        if (model != null) {
            holder.tagView.setTagTitle(model.title);
            // Cleared first because a recycled TagView keeps the click listener of the row it
            // showed before.
            holder.tagView.setOnClickListener(null);
            if (model.isEnable) {

                if (model.isDeletable) {
                    holder.tagView.setOnDeleteListener(createDeleteListener(position, model));
                    holder.tagView.showDeleteIcon();
                } else {
                    holder.tagView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener hears only taps on a tag that is not already selected,
                            // while selection and scrolling run on every tap.
                            if (!model.isSelected && listener != null) {
                                listener.onItemClick(position, model);
                            }
                            selectItem(position);
                            if (scrollCallback != null) {
                                // Delay in milliseconds before the row scrolls the tag to the
                                // centre.
                                scrollCallback.smoothScrollToPosition(position, 120);
                            }
                        }
                    });
                    holder.tagView.hideDeleteIcon();
                }
            } else {
                holder.tagView.hideDeleteIcon();
            }

            // Deletable tags are drawn as selected, like selected ones, but only when
            // highlightable. A selected or deletable tag that is not highlightable gets no
            // setTagSelected call at all.
            if (model.isSelected || model.isDeletable) {
                if (model.isHighlightable) {
                    holder.tagView.setTagSelected(true);
                }
            } else {
                holder.tagView.setTagSelected(false);
            }
        }
    }

    @NonNull
    private View.OnClickListener createDeleteListener(final int position, final TagModel model) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal goes by TagModel.equals, so the first tag with the same id and type is
                // removed, even if it is a different object.
                removeTag(model);
                if (listener != null) {
                    listener.onItemDelete(position, model);
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public void selectItem(int position) {
        // Leaves at most one tag selected: with four tags, selectItem(2) sets index 2 and clears
        // 0, 1 and 3, and a position outside the list clears every tag.
        for (int i = 0; i < tags.size(); i++) {
            if (position == i) {
                if (!tags.get(i).isSelected) {
                    tags.get(i).isSelected = true;
                }
            } else {
                tags.get(i).isSelected = false;
            }
        }
        notifyDataSetChanged();
    }

    private void removeTag(TagModel model) {
        tags.remove(model);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TagViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTagViewHolder(parent, viewType);
    }

    public void setScrollCallback(HorizontalScrollTagLayout.HorizontalScrollTagCallback callback) {
        this.scrollCallback = callback;
    }

}
