/*
 * Generic holder that creates its item view by reflection. initView reads the subclass's first
 * type argument, calls that class's Context constructor and sets match-parent width with
 * wrap-content height. bindData then gives each non-null model and the stored item to
 * CellBinder.bindSingleItem, so initView must run first.
 */
package com.selvanix.music.component.biz.headline.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.selvanix.music.component.biz.BaseModel;
import com.selvanix.music.component.biz.headline.HeadLineBaseItem;
import com.selvanix.music.component.viewbinder.BaseLegoViewHolder;
import com.selvanix.music.component.viewbinder.CellBinder;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class HeadLinewBaseViewHolder<T extends HeadLineBaseItem, D extends BaseModel> extends BaseLegoViewHolder {

    private T item;

    @Override
    public View initView(ViewGroup viewGroup) {
        // The item view class is taken from the subclass's first type argument
        Type sType = getClass().getGenericSuperclass();
        // Only a direct subclass that fixes the type arguments passes this check; for a deeper
        // subclass the generic superclass is a plain Class, and item stays null.
        if (sType instanceof ParameterizedType) {
            Class<T> tClass = (Class<T>) ((ParameterizedType) sType).getActualTypeArguments()[0];
            try {
                // The item class needs a constructor taking only a Context; otherwise the
                // exception is caught below.
                Constructor<T> constructor = tClass.getDeclaredConstructor(Context.class);
                constructor.setAccessible(true);
                item = constructor.newInstance(viewGroup.getContext());
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                item.setLayoutParams(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return item;
    }

    @Override
    public void bindData(Object data, int pos, @Nullable Bundle payload) {
        if (data != null) {
            // The cast is unchecked and erased, so it never fails here.
            D model = (D) data;
            CellBinder.bindSingleItem(pos, item, model, onItemTrackListener);
        }
    }
}
