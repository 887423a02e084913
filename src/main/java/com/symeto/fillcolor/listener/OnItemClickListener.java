/*
 * Click callback carrying the clicked view, its position and an untyped data item.
 */
package com.symeto.fillcolor.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position, Object data);
}
