/*
 * Builds the launcher screen as a GridView made in code, with no layout file, and starts
 * PagerActivity for the tapped cell, passing the cell's position in the "position" extra.
 */
package com.renrevia.loveimages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * The launcher screen: the thumbnail grid; tapping a cell opens PagerActivity on that position.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GridView grid = new GridView(this);
        grid.setNumColumns(GridView.AUTO_FIT);
        // The width is in pixels; with AUTO_FIT the grid fits as many 160-pixel columns as the
        // screen width allows.
        grid.setColumnWidth(160);
        grid.setAdapter(new ImageAdapter(this));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, PagerActivity.class);
                // PagerActivity reads this key; the tests show that an intent without it opens
                // page 0.
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        setContentView(grid);
    }
}
