// Stand-in for FlycoDialog's NormalDialog (com.flyco.dialog.widget): a title, a text and one to
// three buttons. Texts and listeners go to the buttons as in the library: one to the middle button
// (the one a single-button dialog shows), two to left and right, three to left, right and middle.
// A button without a listener dismisses the dialog.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

public class NormalDialog extends Dialog {

    String content = "";
    boolean titleShow = true;
    String title = "温馨提示";
    int btnNum = 2;
    // left, right, middle
    String[] btnTexts = {"取消", "确定", "继续"};
    OnBtnClickL[] listeners = new OnBtnClickL[3];

    public NormalDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public NormalDialog content(String content) {
        this.content = content;
        return this;
    }

    public NormalDialog isTitleShow(boolean titleShow) {
        this.titleShow = titleShow;
        return this;
    }

    public NormalDialog title(String title) {
        this.title = title;
        return this;
    }

    public NormalDialog btnNum(int btnNum) {
        // Out-of-range counts are clamped here, so 0 gives 1 and 5 gives 3; the library throws
        // IllegalStateException for a count outside 1 to 3.
        this.btnNum = Math.max(1, Math.min(3, btnNum));
        return this;
    }

    public NormalDialog btnText(String... texts) {
        place(texts, btnTexts);
        return this;
    }

    public void setOnBtnClickL(OnBtnClickL... listeners) {
        place(listeners, this.listeners);
    }

    private static void place(Object[] given, Object[] slots) {
        if (given.length == 1) {
            slots[2] = given[0];
        } else {
            System.arraycopy(given, 0, slots, 0, Math.min(given.length, slots.length));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(30, 30, 30, 20);
        if (titleShow) {
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            titleView.setTextSize(20);
            root.addView(titleView);
        }
        TextView contentView = new TextView(getContext());
        contentView.setText(content);
        contentView.setPadding(0, 20, 0, 20);
        root.addView(contentView);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        int[] shown = btnNum == 1 ? new int[]{2} : btnNum == 2 ? new int[]{0, 1} : new int[]{0, 2, 1};
        for (final int slot : shown) {
            Button button = new Button(getContext());
            button.setText(btnTexts[slot]);
            button.setOnClickListener(v -> {
                if (listeners[slot] != null) {
                    listeners[slot].onBtnClick();
                } else {
                    dismiss();
                }
            });
            buttons.addView(button);
        }
        root.addView(buttons);
        setContentView(root);
    }
}
