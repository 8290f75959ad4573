/*
 * Binds a list of LocationItem entries to carousel rows, loading each row's flag through Glide and
 * showing its name. RecyclerView calls onCreateViewHolder to inflate row_carousel, then
 * onBindViewHolder to fill the row and attach a click handler. Taps go to the listener given to
 * setOnItemSelectedListener, which must be set before any row is tapped because the handler calls
 * it directly.
 */
package com.garralia.adp;

import app.bootstrap.AppSettings;
import app.bootstrap.LocationItem;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garralia.R;

import java.util.List;

public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.LocationViewHolder> {

    public List<LocationItem> locations;
    public LocationAdapter.onItemSelected listener;
    public Activity activity;

    public LocationAdapter(Activity activity, List<LocationItem> locations) {
        this.locations = locations;
        this.activity = activity;

    }

    @Override
    public void onBindViewHolder(final LocationViewHolder holder, final int position) {


        // The country is lowercased and trimmed before the flag lookup, so " US " and "us" pass
        // the same argument to getFlagResource.
        Glide.with(activity).load(AppSettings.getFlagResource(locations.get(position).getCountry().toLowerCase().trim())).into(holder.flagImage);

        holder.titleText.setText(locations.get(position).getName());
        // The listener receives the item and the position captured when this row was bound.
        holder.itemLayout.setOnClickListener(v -> listener.onItemSelected(locations.get(position), position));
    }

    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new LocationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_carousel, parent, false));
    }

    public void setOnItemSelectedListener(onItemSelected listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor; the adapter keeps that reference, so changes
        // to the list appear only after the caller notifies the adapter.
        return locations.size();
    }


    public interface onItemSelected {
        void onItemSelected(LocationItem locationItem, int position);
    }

    public class LocationViewHolder extends RecyclerView.ViewHolder {

        /**
         * Variable Declaration
         */
        public TextView titleText;
        public ImageView flagImage;
        public RelativeLayout itemLayout;

        public LocationViewHolder(View v) {
            super(v);

            flagImage = v.findViewById(R.id.imgFlag);
            titleText = v.findViewById(R.id.lblTitle);
            itemLayout = v.findViewById(R.id.relItem);

        }
    }
}
