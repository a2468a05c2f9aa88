// Stand-in for android.support.v7.recyclerview.extensions.DiffCallback (early paging API, gone
// from support 28): tells whether two list items are the same entry and have the same contents.
package android.support.v7.recyclerview.extensions;

import android.support.annotation.NonNull;

public abstract class DiffCallback<T> {

    public abstract boolean areItemsTheSame(@NonNull T oldItem, @NonNull T newItem);

    public abstract boolean areContentsTheSame(@NonNull T oldItem, @NonNull T newItem);
}
