/*
 * Backs a list or spinner with one row per File in the array it is given. Each row shows the
 * file's name as black text on white, and a row's position serves as its id.
 */
package com.solvoza.textourdu.urdtext_util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;

/** Lists the given files by name; getItem returns the File itself. */
public class FileManAdapter extends BaseAdapter {

    private final Context context;
    private final File[] files;

    public FileManAdapter(Context context, File[] files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.length;
    }

    @Override
    public Object getItem(int position) {
        return files[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv;
        // A recycled row is reused only when it is a TextView, so padding and colours are set only
        // when a new row is built, and each call just sets the name.
        if (convertView instanceof TextView) {
            tv = (TextView) convertView;
        } else {
            tv = new TextView(context);
            tv.setPadding(16, 16, 16, 16);
            tv.setTextColor(Color.BLACK);
            tv.setBackgroundColor(Color.WHITE);
        }
        tv.setText(files[position].getName());
        return tv;
    }
}
