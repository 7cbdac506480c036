/*
 * Opens the earnings sub-screen for one grid cell, passing the adapter's section name as "title"
 * and the cell's action code as "action". The adapter's package-private context, section and items
 * fields are read when the click happens.
 */
package com.sytera.app.adapter;

import android.content.Intent;
import android.view.View;

import com.sytera.app.ui.TotalEarningsSubActivity;

class GridItemClickListener implements View.OnClickListener {

    final TotalEarningsGridAdapter adapter;
    final int position;

    GridItemClickListener(TotalEarningsGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, TotalEarningsSubActivity.class);
        intent.putExtra("title", adapter.section);
        intent.putExtra("action", adapter.items.get(position).getAction());
        adapter.context.startActivity(intent);
    }

}
