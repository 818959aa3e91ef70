/*
 * Lists the catalog items fetched from the URL given to newInstance. onCreateView sets up the list
 * and queues a Volley StringRequest on the application's shared queue. The response goes to
 * showResponse, which parses it with Gson into a ThemeResponse. It then either fills the list
 * through ThemeAdapter or, as a network error also does, hides the list and shows the message
 * view. Tapping a row opens that item's store page through openStore.
 */
package com.talvelor.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.roshan.apps.dynamic.notch.R;
import com.talvelor.application.LauncherApp;
import com.talvelor.entity.ThemeItem;
import com.talvelor.entity.ThemeResponse;

import java.util.List;
import java.util.Locale;

/**
 * One store tab: the items of its catalog URL, each opening its store page.
 */
public class ThemeFragment extends Fragment {

    public RecyclerView list;
    public TextView message;

    /**
     * The URL travels in the arguments bundle, so it is still there when the system recreates the
     * fragment.
     */
    public static ThemeFragment newInstance(String url) {
        ThemeFragment fragment = new ThemeFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_theme, container, false);
        list = view.findViewById(R.id.rv_themes);
        message = view.findViewById(R.id.tv_message);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        // A request is queued each time the view is created. Both callbacks use list and message,
        // which are assigned just above. Any network error leads to the same message view, and its
        // details are dropped.
        LauncherApp.getInstance().getRequestQueue().add(new StringRequest(requireArguments().getString("url"),
                this::showResponse, error -> showMessage()));
        return view;
    }

    public void showResponse(String body) {
        ThemeResponse response;
        try {
            // Gson throws a RuntimeException on malformed JSON and returns null for an empty body.
            // Both cases end in the same failure path below.
            response = new Gson().fromJson(body, ThemeResponse.class);
        } catch (RuntimeException e) {
            response = null;
        }
        // Three cases lead to the message: a body that did not parse, a response flagged
        // unsuccessful, and a missing data list. An empty data list still reaches the adapter and
        // simply shows no rows.
        if (response == null || !response.isSuccess() || response.getData() == null) {
            showMessage();
            return;
        }
        list.setAdapter(new ThemeAdapter(response.getData()));
    }

    /**
     * Swaps the list out for the message view.
     */
    private void showMessage() {
        list.setVisibility(View.GONE);
        message.setVisibility(View.VISIBLE);
    }

    /** The item's store page, in the store app when one handles market: links, else on the web. */
    public void openStore(ThemeItem item) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + item.getPackage()));
        // resolveActivity returns null when no installed app handles market: links. In that case
        // the same package id is opened as a Play web URL instead.
        if (intent.resolveActivity(requireContext().getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + item.getPackage()));
        }
        startActivity(intent);
    }

    private final class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<ThemeItem> items;

        ThemeAdapter(List<ThemeItem> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An anonymous subclass is enough because ViewHolder is abstract, and binding looks
            // its views up by id on itemView each time.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The stats line formats the rating to one decimal in Locale.US, so 4.56 shows as
            // "4.6" with a dot on every device locale.
            ThemeItem item = items.get(position);
            View row = holder.itemView;
            // Glide loads the thumbnail asynchronously. A recycled row's earlier load into the
            // same ImageView is replaced by this one, so an old thumbnail does not land on the new
            // item.
            Glide.with(row).load(item.getThumbnailUrl()).into((ImageView) row.findViewById(R.id.iv_theme_thumb));
            ((TextView) row.findViewById(R.id.tv_theme_name)).setText(item.getName());
            ((TextView) row.findViewById(R.id.tv_theme_stats)).setText(getString(R.string.theme_stats,
                    String.format(Locale.US, "%.1f", item.getRating()), item.getDownloadCount()));
            // The lambda captures this item, so a tap opens the store page of the item bound most
            // recently.
            row.setOnClickListener(view -> openStore(item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
