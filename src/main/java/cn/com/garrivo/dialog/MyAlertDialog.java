/*
 * Builds a confirm dialog entirely in code: a rounded card holding a title, a message, a thin rule
 * and a row of two equal-width buttons with a divider between them. The constructor creates every
 * view hidden. setTitle, setMsg and the two button setters fill in text, reveal their part and
 * return this for chaining. show() then sets the divider and displays the dialog. Parts never set
 * stay GONE and take no space, so a dialog with only a message and a positive button shows one
 * button across the full row.
 */
package cn.com.garrivo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garrivo.R;

/**
 * @Description 提示确认框：标题、内容，以及“取消”“确定”两个按钮。按钮先执行各自的监听再关闭对话框。
 */
public class MyAlertDialog {

    /**
     * Every view and each dp conversion reads from this, so it must be set before builder() runs,
     * as the constructor does.
     */
    private Context context;
    /**
     * Created once in builder() and reused. The button click handlers dismiss this same instance.
     */
    private Dialog dialog;
    private TextView mTitleView;
    private TextView mMsgView;
    private View mButtonDivider;
    private TextView mNegativeButton;
    private TextView mPositiveButton;

    public MyAlertDialog(Context context) {
        this.context = context;
        builder();
    }

    /**
     * Converts dp to pixels with the screen density and truncates toward zero. At density 2.75,
     * dp(8) gives 22 and dp(44) gives 121.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Buttons start GONE, so only setNegativeButton or setPositiveButton can make one appear.
     */
    private TextView newButton() {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.parseColor("#037BFF"));
        button.setVisibility(View.GONE);
        return button;
    }

    private void builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        // The white rounded shape is the card's only background, so the corners come from this
        // drawable.
        root.setBackground(background);

        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleView.setTextColor(Color.BLACK);
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleView.setPadding(dp(16), dp(16), dp(16), 0);
        mTitleView.setVisibility(View.GONE);
        root.addView(mTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mMsgView = new TextView(context);
        mMsgView.setGravity(Gravity.CENTER);
        mMsgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mMsgView.setTextColor(Color.parseColor("#333333"));
        mMsgView.setPadding(dp(16), dp(12), dp(16), dp(16));
        mMsgView.setVisibility(View.GONE);
        root.addView(mMsgView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#DDDDDD"));
        // The height is 1 raw pixel, not 1 dp, so the rule stays one pixel thin on every density.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        mNegativeButton = newButton();
        mPositiveButton = newButton();
        mButtonDivider = new View(context);
        mButtonDivider.setBackgroundColor(Color.parseColor("#DDDDDD"));
        mButtonDivider.setVisibility(View.GONE);
        // Width 0 with weight 1 makes the two buttons split the row evenly. When one is GONE, the
        // other takes the whole row.
        buttons.addView(mNegativeButton, new LinearLayout.LayoutParams(0, dp(44), 1));
        // 1 pixel wide and as tall as the row, which the 44dp buttons set.
        buttons.addView(mButtonDivider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(mPositiveButton, new LinearLayout.LayoutParams(0, dp(44), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The content must be set before the window's attributes are read and changed below.
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(root);
        // The dialog takes 80% of the screen width.
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // On a screen 1080 pixels wide, the dialog is 864 pixels wide.
        p.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(p);
    }

    public MyAlertDialog setTitle(String title) {
        // A second call replaces the text. The title stays visible once it has been set.
        mTitleView.setText(title);
        mTitleView.setVisibility(View.VISIBLE);
        return this;
    }

    public MyAlertDialog setMsg(String msg) {
        mMsgView.setText(msg);
        mMsgView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * A null listener just closes the dialog.
     */
    public MyAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        bindButton(mNegativeButton, text, listener);
        return this;
    }

    /**
     * A null listener just closes the dialog.
     */
    public MyAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        bindButton(mPositiveButton, text, listener);
        return this;
    }

    /**
     * setOnClickListener keeps a single listener, so binding the same button again keeps only the
     * latest text and listener.
     */
    private void bindButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // Runs after the caller's listener, so that listener still sees the dialog
                // showing.
                dialog.dismiss();
            }
        });
    }

    /**
     * The divider is decided only here. A button set after show() leaves the divider out of date
     * until show() is called again.
     */
    public void show() {
        // The line between the buttons shows only when there are two of them.
        boolean both = mNegativeButton.getVisibility() == View.VISIBLE
                && mPositiveButton.getVisibility() == View.VISIBLE;
        mButtonDivider.setVisibility(both ? View.VISIBLE : View.GONE);
        dialog.show();
    }
}
