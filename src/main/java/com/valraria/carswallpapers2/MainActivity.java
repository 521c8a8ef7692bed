/*
 * Builds its whole screen in code, with no layout: a ListView filled from a names array becomes
 * the content view. The same array backs both the adapter and the click listener, so a row's
 * position indexes straight into it.
 */
package com.valraria.carswallpapers2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Launcher screen: lists the wallpapers "m1" to "m22" and opens Show with the one tapped as its
 * "image_name" extra.
 */
public class MainActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String[] names = new String[22];
        for (int i = 0; i < names.length; i++) {
            // Index 0 holds "m1", so position 4 maps to "m5", as MainActivityTest expects.
            names[i] = "m" + (i + 1);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, Show.class);
                // Show receives only this name, under the "image_name" key.
                intent.putExtra("image_name", names[position]);
                startActivity(intent);
            }
        });
        setContentView(list);
    }
}
