// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): only the members this app calls.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int HEADER_VIEW = 0x7f000111, FOOTER_VIEW = 0x7f000333, EMPTY_VIEW = 0x7f000555;

    protected Context mContext;
    private final int mLayoutResId;
    private List<T> mData;
    private View mHeaderView, mFooterView, mEmptyView;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private RequestLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnable, mLoading, mLoadEnd, mAnimate;
    private int mLastAnimated = -1;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<>() : data;
    }

    public BaseQuickAdapter(int layoutResId) { this(layoutResId, null); }

    protected abstract void convert(K helper, T item);

    public List<T> getData() { return mData; }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        mLoading = mLoadEnd = false;
        mLastAnimated = -1;
        notifyDataSetChanged();
    }

    public void replaceData(Collection<? extends T> data) {
        if (data != mData) {
            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(T data) {
        mData.add(data);
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        // Only one header view is held and a later call replaces it, whereas the library stacks
        // every added header in a LinearLayout.
        mHeaderView = header;
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        // Only one footer view is held and a later call replaces it, whereas the library stacks
        // every added footer in a LinearLayout.
        mFooterView = footer;
        notifyDataSetChanged();
    }

    int getHeaderCount() { return mHeaderView == null ? 0 : 1; }

    public View getEmptyView() { return mEmptyView; }

    public void setEmptyView(View emptyView) {
        if (emptyView.getLayoutParams() == null) {
            emptyView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    public OnItemClickListener getOnItemClickListener() { return mOnItemClickListener; }

    public void setOnItemClickListener(OnItemClickListener listener) { mOnItemClickListener = listener; }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) { mOnItemLongClickListener = listener; }

    public OnItemChildClickListener getOnItemChildClickListener() { return mOnItemChildClickListener; }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) { mOnItemChildClickListener = listener; }

    /** The listener is called when the last item is bound, until loadMoreComplete/loadMoreEnd. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        mLoadMoreEnable = true;
    }

    public void setEnableLoadMore(boolean enable) { mLoadMoreEnable = enable; }

    public void loadMoreComplete() { mLoading = false; }

    /** The page failed: the listener is asked again the next time the last item is bound. */
    public void loadMoreFail() { mLoading = false; }

    public void loadMoreEnd() { loadMoreEnd(false); }

    /** No more pages: stops asking (this stand-in shows no load-more footer, so gone has no effect). */
    public void loadMoreEnd(boolean gone) {
        mLoading = false;
        mLoadEnd = true;
    }

    public void bindToRecyclerView(RecyclerView recyclerView) { recyclerView.setAdapter(this); }

    /** Items fade in the first time they are shown. */
    public void openLoadAnimation() { mAnimate = true; }

    private boolean showsEmpty() { return mEmptyView != null && mData.isEmpty(); }

    @Override
    public int getItemCount() { return showsEmpty() ? 1 : getHeaderCount() + mData.size() + (mFooterView == null ? 0 : 1); }

    @Override
    public int getItemViewType(int position) {
        if (showsEmpty()) return EMPTY_VIEW;
        if (position < getHeaderCount()) return HEADER_VIEW;
        if (position >= getHeaderCount() + mData.size()) return FOOTER_VIEW;
        return getDefItemViewType(position - getHeaderCount());
    }

    protected int getDefItemViewType(int position) { return 0; }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == HEADER_VIEW) return createBaseViewHolder(mHeaderView);
        if (viewType == FOOTER_VIEW) return createBaseViewHolder(mFooterView);
        if (viewType == EMPTY_VIEW) return createBaseViewHolder(mEmptyView);
        return onCreateDefViewHolder(parent, viewType);
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @SuppressWarnings("unchecked")
    private K createBaseViewHolder(View view) {
        BaseViewHolder holder = new BaseViewHolder(view);
        holder.mAdapter = this;
        return (K) holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == HEADER_VIEW || type == FOOTER_VIEW || type == EMPTY_VIEW) return;
        int index = position - getHeaderCount();
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(v ->
                mOnItemClickListener.onItemClick(this, v, holder.getAdapterPosition() - getHeaderCount()));
        }
        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(v ->
                mOnItemLongClickListener.onItemLongClick(this, v, holder.getAdapterPosition() - getHeaderCount()));
        }
        convert(holder, mData.get(index));
        if (mLoadMoreEnable && mLoadMoreListener != null && !mLoading && !mLoadEnd && index == mData.size() - 1) {
            mLoading = true;
            holder.itemView.post(mLoadMoreListener::onLoadMoreRequested);
        }
        if (mAnimate && index > mLastAnimated) {
            mLastAnimated = index;
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f).setDuration(300).start();
        }
    }

    /** Expands the expandable item at this adapter position, inserting its sub items below it. */
    public void expand(int position) {
        int index = position - getHeaderCount();
        int count = expandAt(index);
        notifyItemChanged(position);
        notifyItemRangeInserted(position + 1, count);
    }

    /** Collapses the expandable item at this adapter position, removing its sub items. */
    public void collapse(int position) {
        int index = position - getHeaderCount();
        T item = getItem(index);
        if (!(item instanceof AbstractExpandableItem) || !((AbstractExpandableItem<?>) item).isExpanded()) return;
        AbstractExpandableItem<?> expandable = (AbstractExpandableItem<?>) item;
        expandable.setExpanded(false);
        int count = expandable.getSubItems().size();
        mData.subList(index + 1, index + 1 + count).clear();
        notifyItemChanged(position);
        notifyItemRangeRemoved(position + 1, count);
    }

    public void expandAll() {
        for (int i = mData.size() - 1; i >= 0; i--) expandAt(i);
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    private int expandAt(int index) {
        T item = getItem(index);
        if (!(item instanceof AbstractExpandableItem) || ((AbstractExpandableItem<?>) item).isExpanded()) return 0;
        AbstractExpandableItem<T> expandable = (AbstractExpandableItem<T>) item;
        expandable.setExpanded(true);
        mData.addAll(index + 1, expandable.getSubItems());
        return expandable.getSubItems().size();
    }
}
