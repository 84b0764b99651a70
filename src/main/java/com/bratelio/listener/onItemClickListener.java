/*
 * Callback interface that reports the position of an item the user clicked.
 */
package com.bratelio.listener;

public interface onItemClickListener {
    void onItemOlick(int position);
}
