/*
 * Callback contract reporting a chosen image's path and its position index.
 */
package com.symeto.fillcolor.listener;

public interface DescribeListener {
    void onImageSelected(String path, int index);
}
