/*
 * Wraps the caller's adapter so each row view sits in a SwipeRow with its menu laid out past the
 * right edge, and drags one row left to reveal that menu. onInterceptTouchEvent records the down
 * point and the touched row; the first move past the touch slop, seen in either touch handler,
 * fixes the gesture as a vertical scroll or a horizontal swipe. During a swipe the row's offset
 * follows the finger, and on release it snaps fully open or shut. mOpenRow tracks the single open
 * row so a later down can close it, and button clicks go to OnMenuItemClickListener.
 */
package cn.com.garrivo.view.SwipeMenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * 支持侧滑菜单的 ListView：向左滑动一行露出 SwipeMenuCreator 建立的菜单按钮，点击按钮回调
 * OnMenuItemClickListener。行的普通点击仍走 setOnItemClickListener。
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /**
         * position is the adapter position of the row, index the item's place in its menu.
         * Returning false closes the menu.
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Gesture state: NONE until a move passes the slop, then SWIPE or VERTICAL; checkSwipeStart
     * never changes it again until the next ACTION_DOWN resets it, and a swipe also resets it on
     * up or cancel.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_SWIPE = 1;
    private static final int STATE_VERTICAL = 2;
    /**
     * A touch that only closes the open menu; the rest of the gesture is swallowed.
     */
    private static final int STATE_CLOSING = 3;

    /**
     * Length in milliseconds of every smoothScrollTo animation, opening or closing.
     */
    private static final int ANIMATION_DURATION = 200;

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    /**
     * The caller's adapter, kept unwrapped so canSwipe can ask a BaseSwipListAdapter per position;
     * getAdapter() returns the SwipeAdapter instead.
     */
    private ListAdapter mOriginalAdapter;

    /**
     * Distance in pixels a finger must move before the gesture counts as a swipe or a scroll.
     */
    private final int mTouchSlop;
    /**
     * Down point of the current gesture in list coordinates; every move is measured from it.
     */
    private float mDownX;
    private float mDownY;
    private int mTouchState = STATE_NONE;
    /**
     * Row under the finger at ACTION_DOWN, or null when no SwipeRow is there.
     */
    private SwipeRow mTouchRow;
    /**
     * Offset of mTouchRow at the down, so dragging an open row continues from where it stands:
     * with a 200 px menu open, moving 50 px right gives 200 - 50 = 150.
     */
    private int mStartOffset;
    /**
     * At most one row shows its menu at a time.
     */
    private SwipeRow mOpenRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        // Passing the list view style attribute keeps platform ListView styling for instances
        // created from code or XML.
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Builds the menu of each new row; set it before setAdapter.
     */
    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        // The creator runs only when SwipeAdapter builds a new SwipeRow; rows already built keep
        // their menus.
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mOriginalAdapter = adapter;
        // Any open row belongs to the previous adapter, so the record is dropped.
        mOpenRow = null;
        // A null adapter is passed through unwrapped.
        super.setAdapter(adapter == null ? null : new SwipeAdapter(adapter));
    }

    private SwipeRow rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        // pointToPosition gives INVALID_POSITION when no row contains the point.
        if (position == INVALID_POSITION) {
            return null;
        }
        // Subtracting the first visible position turns the adapter position into a child index.
        View child = getChildAt(position - getFirstVisiblePosition());
        // A child that is not a SwipeRow yields null, so it is never swiped.
        return child instanceof SwipeRow ? (SwipeRow) child : null;
    }

    private boolean canSwipe(SwipeRow row) {
        // A row with no items or a total width of 0 cannot open.
        if (row == null || row.getMenuWidth() <= 0) {
            return false;
        }
        // For a BaseSwipListAdapter its getSwipEnableByPosition answer for the row's position
        // decides; with any other adapter every row with a menu can swipe.
        if (mOriginalAdapter instanceof BaseSwipListAdapter) {
            return ((BaseSwipListAdapter) mOriginalAdapter).getSwipEnableByPosition(row.mPosition);
        }
        return true;
    }

    /**
     * Decides, once per gesture, whether it is a horizontal swipe of the touched row or a
     * vertical scroll.
     */
    private boolean checkSwipeStart(MotionEvent ev) {
        // Only the first qualifying move decides; once classified, or while closing a menu,
        // nothing changes.
        if (mTouchState != STATE_NONE) {
            return false;
        }
        float dx = Math.abs(ev.getX() - mDownX);
        float dy = Math.abs(ev.getY() - mDownY);
        // Ties go to vertical: with slop 16, dx 20 and dy 20 become a scroll.
        if (dy > mTouchSlop && dy >= dx) {
            mTouchState = STATE_VERTICAL;
            return false;
        }
        // A horizontal move on a row that cannot swipe leaves the state NONE, so later moves are
        // checked again.
        if (dx > mTouchSlop && dx > dy && canSwipe(mTouchRow)) {
            mTouchState = STATE_SWIPE;
            // Stops a running open or close animation so its updates do not overwrite the offset
            // set by the finger.
            mTouchRow.cancelAnimation();
            // Keeps scrolling parents from intercepting the rest of this horizontal gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN always reaches this method, so every gesture starts with a fresh
                // down point, state and touched row.
                mDownX = ev.getX();
                mDownY = ev.getY();
                mTouchState = STATE_NONE;
                mTouchRow = rowAt(ev.getX(), ev.getY());
                // A touch anywhere but on the open menu's buttons only closes that menu.
                if (mOpenRow != null && !(mOpenRow == mTouchRow && mOpenRow.isInMenu(ev.getX()))) {
                    mOpenRow.smoothScrollTo(0);
                    mOpenRow = null;
                    mTouchState = STATE_CLOSING;
                    // Returning true takes the whole gesture from the children, so no row sees a
                    // press or click; onTouchEvent then consumes it in STATE_CLOSING.
                    return true;
                }
                // Touching the buttons of an open 200 px menu starts the drag from 200; with no
                // row under the finger it is 0.
                mStartOffset = mTouchRow != null ? mTouchRow.mOffset : 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Intercepting a move sends ACTION_CANCEL to the touched child, and the rest of
                // the gesture comes to onTouchEvent.
                if (checkSwipeStart(ev)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Every event after a closing down is consumed until up or cancel ends that gesture.
        if (mTouchState == STATE_CLOSING) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mTouchState = STATE_NONE;
            }
            return true;
        }
        // When no child consumed the down, later moves reach only this method, so the swipe is
        // classified here as well.
        if (action == MotionEvent.ACTION_MOVE && checkSwipeStart(ev)) {
            // The list's own press and scroll handling ends here for this gesture.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (mTouchState == STATE_SWIPE) {
            if (action == MotionEvent.ACTION_MOVE) {
                // Dragging left grows the offset: down at x 300, now at 240, start 0 gives 60 px,
                // and setOffset clamps it to 0..menu width.
                mTouchRow.setOffset(mStartOffset + (int) (mDownX - ev.getX()));
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // The menu snaps open once more than half of it shows.
                if (mTouchRow.mOffset > mTouchRow.getMenuWidth() / 2) {
                    // With a 200 px menu, release at offset 101 opens to 200, and release at 100
                    // closes to 0.
                    mTouchRow.smoothScrollTo(mTouchRow.getMenuWidth());
                    // This row becomes the single open row, which the next down elsewhere closes.
                    mOpenRow = mTouchRow;
                } else {
                    mTouchRow.smoothScrollTo(0);
                    if (mOpenRow == mTouchRow) {
                        mOpenRow = null;
                    }
                }
                // Ending the swipe here lets the next gesture be classified afresh.
                mTouchState = STATE_NONE;
            }
            return true;
        }
        // Vertical scrolls and undecided gestures keep the ListView's normal handling, including
        // item clicks.
        return super.onTouchEvent(ev);
    }

    private void onMenuItemClick(SwipeRow row, int index) {
        // With no listener keepOpen is false, so each button click closes the menu.
        boolean keepOpen = mOnMenuItemClickListener != null
                && mOnMenuItemClickListener.onMenuItemClick(row.mPosition, row.mMenu, index);
        if (!keepOpen) {
            row.smoothScrollTo(0);
            if (mOpenRow == row) {
                mOpenRow = null;
            }
        }
    }

    /**
     * One list row: the adapter's view, with the menu laid out just beyond its right edge. Both
     * move left together by mOffset pixels.
     */
    private class SwipeRow extends ViewGroup {

        /**
         * The adapter's row view; setContent swaps it when SwipeAdapter rebinds a recycled row.
         */
        private View mContent;
        /**
         * One TextView per menu item, built once in the constructor and kept when the row is
         * reused.
         */
        private final LinearLayout mMenuView;
        private final SwipeMenu mMenu;
        /**
         * Adapter position this row was last bound to; SwipeAdapter sets it on every getView.
         */
        private int mPosition;
        /**
         * How far in px content and menu are shifted left: 0 is closed, getMenuWidth() fully open.
         */
        private int mOffset;
        /**
         * The running open or close animation, or null.
         */
        private ValueAnimator mAnimator;

        SwipeRow(Context context, View content, SwipeMenu menu) {
            super(context);
            mMenu = menu;
            mMenuView = new LinearLayout(context);
            mMenuView.setOrientation(LinearLayout.HORIZONTAL);
            List<SwipeMenuItem> items = menu.getMenuItems();
            // Buttons follow the menu's order left to right, so the first item sits next to the
            // content.
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                TextView itemView = new TextView(context);
                itemView.setGravity(Gravity.CENTER);
                itemView.setText(item.getTitle());
                // Title size is applied in sp, so it follows the user's font scale.
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                itemView.setTextColor(item.getTitleColor());
                if (item.getBackground() != null) {
                    itemView.setBackground(item.getBackground());
                }
                // Copied into a final local so each listener reports its own index.
                final int index = i;
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuItemClick(SwipeRow.this, index);
                    }
                });
                // Item width in px fixes the button width; MATCH_PARENT takes the row height set
                // in onMeasure.
                mMenuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(),
                        LinearLayout.LayoutParams.MATCH_PARENT));
            }
            addView(mMenuView);
            // setContent inserts the content at index 0, so the menu stays the last child.
            setContent(content);
        }

        void setContent(View content) {
            // When the adapter returns the view it was given, nothing is removed or added.
            if (mContent == content) {
                return;
            }
            if (mContent != null) {
                removeView(mContent);
            }
            mContent = content;
            addView(content, 0);
        }

        int getMenuWidth() {
            int width = 0;
            // Summed from item widths rather than the measured menu, so it holds before layout:
            // items of 180 and 120 px give 300.
            for (SwipeMenuItem item : mMenu.getMenuItems()) {
                width += item.getWidth();
            }
            return width;
        }

        /**
         * Whether x (in list coordinates) falls on the visible part of the menu.
         */
        boolean isInMenu(float x) {
            // x and getRight() are both in list coordinates: with a 300 px offset on a row whose
            // right edge is 1080, x from 780 on counts as menu.
            return mOffset > 0 && x >= getRight() - mOffset;
        }

        void setOffset(int offset) {
            // Clamped so the content never moves right and the menu never passes its full width:
            // with a 300 px menu, 350 becomes 300 and -20 becomes 0.
            mOffset = Math.max(0, Math.min(offset, getMenuWidth()));
            // Translation moves the drawn views without a new layout pass, so each drag step costs
            // no relayout.
            mContent.setTranslationX(-mOffset);
            mMenuView.setTranslationX(-mOffset);
        }

        void cancelAnimation() {
            if (mAnimator != null) {
                mAnimator.cancel();
                mAnimator = null;
            }
        }

        void smoothScrollTo(int offset) {
            cancelAnimation();
            // Starts from the current offset, so an interrupted drag or animation carries on
            // without a jump.
            mAnimator = ValueAnimator.ofInt(mOffset, offset);
            mAnimator.setDuration(ANIMATION_DURATION);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame goes through setOffset, so animated values are clamped as well.
                    setOffset((Integer) animation.getAnimatedValue());
                }
            });
            mAnimator.start();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The row takes the width the list offers; the menu lies outside that width.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            ViewGroup.LayoutParams lp = mContent.getLayoutParams();
            // A fixed positive layout height is used exactly; MATCH_PARENT, WRAP_CONTENT or no
            // params let the content choose its own height.
            int contentHeightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), contentHeightSpec);
            // The row is exactly as tall as its content, and the buttons take that height.
            int height = mContent.getMeasuredHeight();
            mMenuView.measure(MeasureSpec.makeMeasureSpec(getMenuWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            int height = b - t;
            mContent.layout(0, 0, width, height);
            // The menu starts at the row's right edge, outside its bounds, and comes into view
            // only through the negative translation.
            mMenuView.layout(width, 0, width + mMenuView.getMeasuredWidth(), height);
        }
    }

    /**
     * Wraps each view of the given adapter in a SwipeRow; everything else is the adapter's own.
     */
    private class SwipeAdapter implements WrapperListAdapter {

        private final ListAdapter mAdapter;

        SwipeAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row;
            // A recycled SwipeRow keeps the menu built for it, whatever position it now shows.
            if (convertView instanceof SwipeRow) {
                row = (SwipeRow) convertView;
                // The old content goes to the adapter as its convertView, so the adapter's own
                // recycling still works.
                row.setContent(mAdapter.getView(position, row.mContent, parent));
                // A row reused for another position comes back closed.
                if (row.mPosition != position) {
                    row.cancelAnimation();
                    row.setOffset(0);
                    // A reused row that was open no longer counts as open at its new position.
                    if (mOpenRow == row) {
                        mOpenRow = null;
                    }
                }
            } else {
                // Each new row gets its own menu from one creator call.
                SwipeMenu menu = new SwipeMenu(getContext());
                // Without a creator the menu is empty, so the row can never swipe.
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                row = new SwipeRow(getContext(), mAdapter.getView(position, null, parent), menu);
            }
            // Set on every path, so canSwipe and onMenuItemClick use the position now shown.
            row.mPosition = position;
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go straight to the wrapped adapter, so its change notices refresh the
            // list.
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // View types pass through unchanged, so a recycled row's content matches the type the
            // adapter expects.
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
