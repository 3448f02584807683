/*
 * Draws one cell per Table and fetches each cell's QR picture the first time the cell is drawn.
 * Three collections share the tables index: loadedFlags (fetch ended), paths (saved file or null)
 * and pending (request in flight). getView starts fetch. The reply writes the file, records its
 * path and calls done, which clears pending, sets the flag and redraws so getView decodes the
 * file. The tables list must keep its size, because the per-position lists are sized to it once,
 * in the constructor.
 */
package com.zj.mpocket.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.model.Table;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The QR codes of one batch of tables, a cell per table. Each cell fetches its picture from the
 * server (MerchantApi.downloadTableQrcode) and keeps it in a file; its flag in loadedFlags turns
 * true once the fetch has ended. With autoLoad on, the pictures are saved to the device's pictures
 * folder, where the gallery finds them. A tap on a fetched cell hands its file to the listener.
 */
public class OrderImageAdapter extends BaseAdapter {

    public interface OnImageOpenListener {
        void openImage(String path);
    }

    private Context context;
    private List<Table> tables;
    private boolean autoLoad;
    private List<Boolean> loadedFlags = new ArrayList<>();
    private List<String> paths = new ArrayList<>();
    /**
     * Positions with a request in flight; prevents a second request when a cell is drawn again
     * before its reply.
     */
    private Set<Integer> pending = new HashSet<>();
    private OnImageOpenListener listener;

    public OrderImageAdapter(Context context, List<Table> tables, boolean autoLoad) {
        this.context = context;
        this.tables = tables;
        this.autoLoad = autoLoad;
        for (int i = 0; i < tables.size(); i++) {
            loadedFlags.add(false);
            paths.add(null);
        }
    }

    public void setOnImageOpenListener(OnImageOpenListener listener) {
        this.listener = listener;
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    /**
     * Returns the live list, so a caller's edits act on the adapter directly.
     */
    public List<Boolean> getLoadedFlags() {
        return loadedFlags;
    }

    /** A false flag makes the cell fetch its picture again when it is next drawn. */
    public void setLoadedFlags(List<Boolean> loadedFlags) {
        // The new list must hold an entry for every table, or getView fails on get(position).
        // pending is left as it is, so a cell whose request is still running isn't fetched a
        // second time.
        this.loadedFlags = loadedFlags;
    }

    @Override
    public int getCount() {
        return tables.size();
    }

    @Override
    public Object getItem(int position) {
        return tables.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_table_qrcode, null);
        }
        ((TextView) convertView.findViewById(R.id.table_name)).setText(tables.get(position).getName());
        ImageView image = (ImageView) convertView.findViewById(R.id.table_qrcode);
        final String path = paths.get(position);
        // The saved file is decoded on every draw; a cell without a file shows no picture.
        image.setImageBitmap(path == null ? null : BitmapFactory.decodeFile(path));
        // path is captured at draw time, so a cell becomes tappable only with the redraw that
        // follows its fetch.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && path != null) {
                    listener.openImage(path);
                }
            }
        });
        // HashSet.add returns false for a position already pending. With three tables: drawing
        // cell 0 adds 0 and fetches, a redraw before the reply skips it, and the reply removes 0
        // and sets its flag so later draws don't fetch.
        if (!loadedFlags.get(position) && pending.add(position)) {
            fetch(position);
        }
        return convertView;
    }

    private void fetch(final int position) {
        final Table table = tables.get(position);
        MerchantApi.downloadTableQrcode(context, table.getIds(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // autoLoad is read when the reply arrives, so a setAutoLoad call between request
                // and reply decides the folder: the shared pictures folder, or else the app's
                // private cache.
                File folder = autoLoad
                        ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                        : context.getCacheDir();
                // The name comes from the table's ids, so fetching the same table again overwrites
                // its earlier file.
                File file = new File(folder, "table_" + table.getIds() + ".jpg");
                try {
                    // mkdirs returns false when the folder already exists. A folder that can't be
                    // made surfaces as the IOException below.
                    folder.mkdirs();
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        out.write(responseBody);
                    } finally {
                        // Runs even when write throws, so the stream is closed on every path.
                        out.close();
                    }
                    // Reached only after a successful write; after an IOException the path stays
                    // null and the cell stays blank.
                    paths.set(position, file.getPath());
                    if (autoLoad) {
                        // Asks the media scanner to index the new file so gallery apps list it.
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // done runs after success and failure alike, so a true flag means the fetch ended,
                // not that a picture exists. A failed cell is fetched again only after
                // setLoadedFlags puts false back.
                done(position);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                done(position);
            }
        });
    }

    private void done(int position) {
        pending.remove(position);
        loadedFlags.set(position, true);
        // Redraws every cell, which decodes each saved file again and lets getView pick up the new
        // path.
        notifyDataSetChanged();
    }
}
