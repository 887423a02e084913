// Stand-in for FlycoDialog's ActionSheetDialog (com.flyco.dialog.widget) under its obfuscated
// name: a bottom sheet with an optional title, a list of items and a cancel button.
// a(String) = title, a(float) = titleTextSize_SP, a(b_2) = setOnOperItemClickL.
package com.flyco.dialog.d;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.b.b_2;

public class a_2 extends Dialog {

    final String[] items;
    String title = "";
    float titleSize = 14.5f;
    b_2 listener;

    public a_2(Context context, String[] items, View animateView) {
        super(context);
        this.items = items;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public a_2 a(String title) {
        this.title = title;
        return this;
    }

    public a_2 a(float size) {
        titleSize = size;
        return this;
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (title != null && title.length() > 0) {
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(20, 30, 20, 30);
            root.addView(titleView);
        }
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.a(parent, view, position, id);
            }
        });
        root.addView(list);
        Button cancel = new Button(getContext());
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel);
        setContentView(root);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
