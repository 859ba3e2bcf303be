/*
 * Contract for an object that creates and binds one kind of RecyclerView holder, with reserved
 * view-type constants for a header and an empty layout.
 */
package com.quanolin.zpy.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public interface ViewProducer {

	/**
	 * 头部
	 */
	int VIEW_TYPE_HEADER = 1<<29;

	/**
	 * 空布局
	 */
	int VIEW_TYPE_EMPTY = 1<<30;

	/**
	 * 创建holder
	 */
	RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);
	/**
	 * Receives only the holder, no adapter position.
	 */
	void onBindViewHolder(RecyclerView.ViewHolder holder);

	/**
	 * 默认的空布局填充
	 */
	class DefaultEmptyViewHolder extends RecyclerView.ViewHolder {

		public DefaultEmptyViewHolder(View itemView) {
			super(itemView);
		}
	}
}
