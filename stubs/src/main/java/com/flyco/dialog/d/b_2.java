// Stand-in for FlycoDialog's NormalDialog (com.flyco.dialog.widget) under its obfuscated name:
// a title, a text and one to three buttons. b(String) = content, a(boolean) = isTitleShow,
// a(String) = title, a(int) = btnNum, a(String[]) = btnText, a(a_2...) = setOnBtnClickL.
// A button without a listener dismisses the dialog.
package com.flyco.dialog.d;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.b.a_2;

public class b_2 extends Dialog {

    String content = "";
    boolean titleShow = true;
    String title = "温馨提示";
    int btnNum = 2;
    String[] btnTexts = {"取消", "确定", "继续"};
    a_2[] listeners = {};

    public b_2(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public b_2 b(String content) {
        this.content = content;
        return this;
    }

    public b_2 a(boolean titleShow) {
        this.titleShow = titleShow;
        return this;
    }

    public b_2 a(String title) {
        this.title = title;
        return this;
    }

    public b_2 a(int btnNum) {
        this.btnNum = Math.max(1, Math.min(3, btnNum));
        return this;
    }

    public b_2 a(String[] texts) {
        String[] all = btnTexts.clone();
        System.arraycopy(texts, 0, all, 0, Math.min(texts.length, all.length));
        btnTexts = all;
        return this;
    }

    public void a(a_2... listeners) {
        this.listeners = listeners;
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
        for (int i = 0; i < btnNum; i++) {
            final int index = i;
            Button button = new Button(getContext());
            button.setText(btnTexts[i]);
            button.setOnClickListener(v -> {
                if (index < listeners.length && listeners[index] != null) {
                    listeners[index].a();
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
