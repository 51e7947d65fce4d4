// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter, written from the app's calls: a
// RecyclerView.Adapter over a list kept by reference (getData() is the live list), rows inflated
// from the layout id given to the constructor and filled by convert(), header views, an empty
// view shown while the list is empty, the item-child click listener (positions are data indexes,
// headers not counted; the listener is generic, as the app's code implements it), and load-more:
// a footer row that, when it is shown because the list was scrolled to its end, asks the
// RequestLoadMoreListener for more (once, until loadMoreComplete).
package com.chad.library.adapter.base;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemChildClickListener<T> {
        void onItemChildClick(BaseQuickAdapter<T, ? extends BaseViewHolder> adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 0x10000111;
    private static final int TYPE_LOAD_MORE = 0x10000222;
    private static final int TYPE_EMPTY = 0x10000555;

    private static final int LOAD_MORE_DEFAULT = 1;
    private static final int LOAD_MORE_LOADING = 2;

    protected int mLayoutResId;
    protected List<T> mData;

    private LinearLayout headerLayout;
    private FrameLayout emptyLayout;
    private OnItemChildClickListener<T> onItemChildClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnable;
    private int loadMoreStatus = LOAD_MORE_DEFAULT;
    private TextView loadMoreView;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    // ---- data

    public List<T> getData() {
        return mData;
    }

    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    // ---- header and empty view

    /** Adds a view above the rows; returns its index among the header views. */
    public int addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(header);
        int index = headerLayout.getChildCount() - 1;
        notifyDataSetChanged();
        return index;
    }

    public int getHeaderLayoutCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    /** Shows the layout (inflated against parent, the RecyclerView) while the list is empty. */
    public void setEmptyView(int layoutResId, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        ViewGroup.LayoutParams viewLp = view.getLayoutParams();
        emptyLayout = new FrameLayout(parent.getContext());
        emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                viewLp != null ? viewLp.height : ViewGroup.LayoutParams.MATCH_PARENT));
        emptyLayout.addView(view);
        notifyDataSetChanged();
    }

    private boolean isEmptyShown() {
        return emptyLayout != null && mData.isEmpty();
    }

    // ---- listeners

    public void setOnItemChildClickListener(OnItemChildClickListener<T> listener) {
        onItemChildClickListener = listener;
    }

    void dispatchItemChildClick(View view, BaseViewHolder holder) {
        int position = holder.getAdapterPosition() - getHeaderLayoutCount();
        if (onItemChildClickListener != null && position >= 0 && position < mData.size()) {
            onItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    // ---- load more

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        loadMoreEnable = true;
        loadMoreStatus = LOAD_MORE_DEFAULT;
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enable) {
        boolean shownBefore = isLoadMoreShown();
        loadMoreEnable = enable;
        if (enable) {
            loadMoreStatus = LOAD_MORE_DEFAULT;
        }
        if (shownBefore != isLoadMoreShown()) {
            notifyDataSetChanged();
        }
    }

    /** The page asked for has arrived: the footer may ask again when it is next shown. */
    public void loadMoreComplete() {
        setLoadMoreStatus(LOAD_MORE_DEFAULT);
    }

    private void setLoadMoreStatus(int status) {
        loadMoreStatus = status;
        updateLoadMoreView();
    }

    private boolean isLoadMoreShown() {
        return loadMoreListener != null && loadMoreEnable && !mData.isEmpty();
    }

    private void updateLoadMoreView() {
        if (loadMoreView == null) {
            return;
        }
        switch (loadMoreStatus) {
            case LOAD_MORE_LOADING:
                loadMoreView.setText("正在加载...");
                break;
            default:
                loadMoreView.setText("");
                break;
        }
    }

    private void requestLoadMore() {
        if (!isLoadMoreShown() || loadMoreStatus != LOAD_MORE_DEFAULT) {
            return;
        }
        setLoadMoreStatus(LOAD_MORE_LOADING);
        // Posted, so the listener never changes the adapter while the RecyclerView lays out.
        loadMoreView.post(new Runnable() {
            @Override
            public void run() {
                if (isLoadMoreShown() && loadMoreStatus == LOAD_MORE_LOADING) {
                    loadMoreListener.onLoadMoreRequested();
                }
            }
        });
    }

    // ---- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        if (isEmptyShown()) {
            return getHeaderLayoutCount() + 1;
        }
        return getHeaderLayoutCount() + mData.size() + (isLoadMoreShown() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderLayoutCount();
        if (position < headerCount) {
            return TYPE_HEADER;
        }
        if (isEmptyShown()) {
            return TYPE_EMPTY;
        }
        return position - headerCount < mData.size() ? TYPE_ITEM : TYPE_LOAD_MORE;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        K holder;
        switch (viewType) {
            case TYPE_HEADER:
                holder = createBaseViewHolder(detach(headerLayout));
                break;
            case TYPE_EMPTY:
                holder = createBaseViewHolder(detach(emptyLayout));
                break;
            case TYPE_LOAD_MORE:
                holder = createBaseViewHolder(createLoadMoreView(parent));
                break;
            default:
                holder = createBaseViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false));
                break;
        }
        holder.setAdapter(this);
        return holder;
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_ITEM:
                convert(holder, mData.get(position - getHeaderLayoutCount()));
                break;
            case TYPE_LOAD_MORE:
                loadMoreView = (TextView) holder.itemView;
                updateLoadMoreView();
                // The footer is being shown: the list has reached its end.
                requestLoadMore();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            // Header, empty view and footer take a whole row of a grid.
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup itemLookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_ITEM
                            ? itemLookup.getSpanSize(position) : grid.getSpanCount();
                }
            });
        }
    }

    private TextView createLoadMoreView(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /** A header or empty view is one view; take it from a holder made before, if any. */
    private static View detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        return view;
    }
}
