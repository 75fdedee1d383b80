/*
 * Shows the recent files in an alert dialog with a Close button. When there are files,
 * onCreateDialog() gives the list an adapter plus click and long-click listeners, which read back
 * files and listView. With none, it shows a text message instead.
 */
package com.obtelin.photomessenger;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

public class RecentFilesDialog extends android.support.v4.app.DialogFragment {
    Context context;
    /**
     * Shared with the click listeners and DeleteConfirmListener. They index it by row position,
     * and DeleteConfirmListener replaces it after a delete.
     */
    File[] files;

    ListView listView;
    int selectedPosition = -1;

    /**
     * Only the context is kept; the adapter built in onCreateDialog() takes the dialog's own activity,
     * which a dialog that the framework recreates has too.
     */
    public void attachContext(Context context, int selectedPosition) {
        this.context = context;
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
    }

    @Override
    @SuppressLint("NewApi")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with no parent because the AlertDialog supplies the container through
        // setView().
        View view = inflater.inflate(R.layout.recentdesign_dialog, null);
        listView = view.findViewById(R.id.lvRecentWork);

        // true is the flag both this dialog and DeleteConfirmListener pass; the fragment lists
        // with false.
        files = HomeActivity.listRecentFiles(true, getResources());
        if (files != null) {
            listView.setAdapter(new RecentFilesAdapter(getActivity(), files));

            listView.setLongClickable(true);
            listView.setOnItemLongClickListener(new RecentItemLongClickListener(this));
            listView.setOnItemClickListener(new RecentItemClickListener(this));
        } else {
            // Without files no listeners are set, and the message goes into the surrounding
            // layout.
            RelativeLayout rel = view.findViewById(R.id.relRecent);
            TextView tvl = new TextView(getActivity().getApplicationContext());
            tvl.setTextColor(Color.BLACK);
            tvl.setText(" There is no .spmg file.");
            rel.addView(tvl);
        }

        AlertDialog.Builder builder;
        // The builder constructor that takes a theme exists from Honeycomb on; older versions get
        // the default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            builder = new AlertDialog.Builder(getActivity(), R.style.DialogAlert);
        } else {
            builder = new AlertDialog.Builder(getActivity());
        }
        builder.setView(view).setTitle("Open File").setPositiveButton("Close", new DialogCloseListener(this));
        return builder.create();
    }
}
