/*
 * Supplies one fixed row showing the login label; tapping it opens authentication. The activity
 * given to the constructor is passed through onCreateViewHolder into the holder, whose static
 * click handler uses it.
 */
package com.mirotra.customer.core.homescreen.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.yumasoft.ypos.itsushi.customer.R;

public class LoginAdapter extends RecyclerView.Adapter {

    /**
     * Activity used to open authentication when the row is tapped.
     */
    private final FragmentActivity fragment;

    public LoginAdapter(FragmentActivity fragment) {
        this.fragment = fragment;
    }

    public void bindItem(LoginViewHolder holder, int position) {
        holder.label.setText(ResourceUtils.getString(R.string.homescreen_login));
    }

    /**
     * Static, so it keeps no reference to the adapter; the activity it needs is passed in.
     */
    public static class LoginViewHolder extends RecyclerView.ViewHolder {

        TextView label;

        public LoginViewHolder(View v, FragmentActivity fragment) {
            super(v);
            label = v.findViewById(R.id.homescreen_login);
            v.setOnClickListener((view) ->
            {
                onLoginClicked(fragment, view);
            });
        }

        private static void onLoginClicked(FragmentActivity fragment, View view) {
            ActivityNavigator.openAuth(fragment);
        }
    }

    @Override
    public LoginAdapter.LoginViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.home_screen_login_li, parent, false);
        return new LoginAdapter.LoginViewHolder(view, fragment);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((LoginAdapter.LoginViewHolder)viewHolder, position);
    }

    @Override
    public int getItemCount() {
        // The adapter always has exactly one row.
        return 1;
    }
}
