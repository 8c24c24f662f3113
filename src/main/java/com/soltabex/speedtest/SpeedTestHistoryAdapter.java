/*
 * Binds speed test results held in Realm results to rows of the history list, one row per result.
 * onCreateViewHolder inflates the row layout and caches its child views in SpeedTestViewHolder.
 * onBindViewHolder reads the result at a position and fills in the network icon, speeds, latency,
 * date and time. The row count is the size of the result set passed in at construction.
 */
package com.soltabex.speedtest;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.lib.realmObjects.SpeedTestResultObject;
import com.soltabex.lib.utils.DateUtil;

import io.realm.RealmResults;

public class SpeedTestHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    Context context;
    RealmResults<SpeedTestResultObject> mSpeedTestResultObjects;

    public SpeedTestHistoryAdapter(Context context, RealmResults<SpeedTestResultObject> speedTestResultObjects) {
        this.context = context;
        this.mSpeedTestResultObjects = speedTestResultObjects;
    }

    @Override
    public int getItemCount() {
        return mSpeedTestResultObjects.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates SpeedTestViewHolder.
        SpeedTestViewHolder viewHolder = (SpeedTestViewHolder) holder;
        // Both icons are set on every bind so a recycled row never keeps the icon of its previous
        // result; a mobile result shows the data icon, any other shows wifi.
        if (mSpeedTestResultObjects.get(position).isMobileNetwork()) {
            viewHolder.dataIcon.setVisibility(View.VISIBLE);
            viewHolder.wifiIcon.setVisibility(View.GONE);
        } else {
            viewHolder.dataIcon.setVisibility(View.GONE);
            viewHolder.wifiIcon.setVisibility(View.VISIBLE);
        }
        // Speeds are shown as the raw number with no unit or rounding, while latency is rounded to
        // a whole number, so 23.6 shows as 24.
        viewHolder.download.setText(mSpeedTestResultObjects.get(position).getDownloadSpeed() + "");
        viewHolder.upload.setText(mSpeedTestResultObjects.get(position).getUploadSpeed() + "");
        viewHolder.latency.setText(Math.round(mSpeedTestResultObjects.get(position).getLatency()) + "");
        // The same stored millisecond timestamp is split into a day, short month and year string
        // and a 12-hour clock time with an AM/PM marker.
        viewHolder.date.setText(DateUtil.getDateInDesiredFormatFromMillis("dd MMM, yyyy", mSpeedTestResultObjects.get(position).getDateTime()));
        viewHolder.time.setText(DateUtil.getDateInDesiredFormatFromMillis("hh:mm aa", mSpeedTestResultObjects.get(position).getDateTime()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.speed_test_history_items, parent, false);
        return new SpeedTestViewHolder(view);
    }

    /**
     * Holds the row's child views, looked up once at creation, so binding avoids repeated
     * findViewById calls.
     */
    private class SpeedTestViewHolder extends RecyclerView.ViewHolder {
        ImageView wifiIcon, dataIcon;
        TextView date, time, upload, download, latency;

        public SpeedTestViewHolder(View itemView) {
            super(itemView);
            wifiIcon = (ImageView) itemView.findViewById(R.id.wifi_icon);
            dataIcon = (ImageView) itemView.findViewById(R.id.data_icon);
            date = (TextView) itemView.findViewById(R.id.date);
            time = (TextView) itemView.findViewById(R.id.time);
            download = (TextView) itemView.findViewById(R.id.download);
            upload = (TextView) itemView.findViewById(R.id.upload);
            latency = (TextView) itemView.findViewById(R.id.latency);
        }
    }
}
