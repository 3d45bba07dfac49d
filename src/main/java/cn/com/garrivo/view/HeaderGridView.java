package cn.com.garrivo.view;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView 支持添加表头：每个表头独占一整行。
 * <p>
 * A header row takes as many adapter positions as there are columns: the header sits in the first
 * cell and invisible placeholders of the same height fill the rest. With 2 columns and one header,
 * the first item of the wrapped adapter is at position 2.
 */
public class HeaderGridView extends GridView {

    /**
     * Holds one header view and measures itself across the full grid width.
     */
    private class HeaderRow extends FrameLayout {

        HeaderRow(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int fullWidth = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                    - HeaderGridView.this.getPaddingRight();
            // Before the grid has a width of its own, the cell width it offers is used.
            if (fullWidth > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(fullWidth, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Invisible cell beside a header; it takes the height of the header of its row, since the
     * grid takes a row's height from the last cell laid out in it.
     */
    private static class Placeholder extends View {

        View header;

        Placeholder(Context context) {
            super(context);
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int height = header == null ? 0 : header.getMeasuredHeight();
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }

    private final List<HeaderRow> mHeaders = new ArrayList<>();

    /**
     * The column count asked for (setNumColumns or android:numColumns, which GridView's
     * constructor applies); no initializer, so that value is kept. 0 or AUTO_FIT: not fixed.
     */
    private int mRequestedColumns;

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Adds a view shown above the items, across the full width. Call it before setAdapter (or
     * while the adapter is null).
     */
    public void addHeaderView(View v) {
        ListAdapter adapter = getAdapter();
        if (adapter != null && !(adapter instanceof HeaderAdapter)) {
            throw new IllegalStateException("addHeaderView must be called before setAdapter");
        }
        HeaderRow row = new HeaderRow(getContext());
        row.addView(v);
        mHeaders.add(row);
        if (adapter != null) {
            ((HeaderAdapter) adapter).notifyDataSetChanged();
        }
    }

    public int getHeaderViewCount() {
        return mHeaders.size();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mHeaders.isEmpty() || adapter == null) {
            super.setAdapter(adapter);
        } else {
            HeaderAdapter headerAdapter = new HeaderAdapter(adapter);
            headerAdapter.setNumColumns(mRequestedColumns > 0 ? mRequestedColumns : getNumColumns());
            super.setAdapter(headerAdapter);
        }
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        mRequestedColumns = numColumns;
        ListAdapter adapter = getAdapter();
        if (numColumns > 0 && adapter instanceof HeaderAdapter) {
            ((HeaderAdapter) adapter).setNumColumns(numColumns);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The column count is known only after measuring (auto_fit); a change re-lays the grid.
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderAdapter) {
            ((HeaderAdapter) adapter).setNumColumns(getNumColumns());
        }
    }

    /**
     * Puts the header rows in front of the wrapped adapter's items.
     */
    private class HeaderAdapter implements WrapperListAdapter {

        private final ListAdapter mAdapter;
        private final DataSetObservable mObservable = new DataSetObservable();
        private int mNumColumns = 1;

        HeaderAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        void setNumColumns(int numColumns) {
            if (numColumns < 1) {
                numColumns = 1;
            }
            if (numColumns != mNumColumns) {
                mNumColumns = numColumns;
                notifyDataSetChanged();
            }
        }

        void notifyDataSetChanged() {
            mObservable.notifyChanged();
        }

        private int headerPositions() {
            return mHeaders.size() * mNumColumns;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public int getCount() {
            return headerPositions() + mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            if (position < headerPositions()) {
                return null;
            }
            return mAdapter.getItem(position - headerPositions());
        }

        @Override
        public long getItemId(int position) {
            if (position < headerPositions()) {
                return -1;
            }
            return mAdapter.getItemId(position - headerPositions());
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < headerPositions()) {
                HeaderRow header = mHeaders.get(position / mNumColumns);
                if (position % mNumColumns == 0) {
                    return header;
                }
                Placeholder placeholder = convertView instanceof Placeholder ? (Placeholder) convertView
                        : new Placeholder(parent.getContext());
                placeholder.header = header;
                return placeholder;
            }
            return mAdapter.getView(position - headerPositions(), convertView, parent);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerPositions()) {
                // Headers are never recycled; placeholders have a type of their own after the
                // wrapped adapter's types.
                return position % mNumColumns == 0 ? AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER
                        : mAdapter.getViewTypeCount();
            }
            return mAdapter.getItemViewType(position - headerPositions());
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount() + 1;
        }

        @Override
        public boolean isEmpty() {
            return getCount() == 0;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            if (position < headerPositions()) {
                return false;
            }
            return mAdapter.isEnabled(position - headerPositions());
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mObservable.registerObserver(observer);
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mObservable.unregisterObserver(observer);
            mAdapter.unregisterDataSetObserver(observer);
        }
    }
}
