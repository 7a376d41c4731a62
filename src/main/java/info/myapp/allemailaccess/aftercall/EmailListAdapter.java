/*
 * Adapts a ProviderList to RecyclerView rows and forwards row taps to a caller-supplied
 * OnEmailClickListener. onCreateViewHolder inflates one list_item row and caches its child views
 * in an EmailViewHolder. onBindViewHolder fills the title, subtitle and icon from the provider at
 * that position and sets the tap handler. The row count always equals the list's size.
 */
package info.myapp.allemailaccess.aftercall;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.myapp.allemailaccess.R;
import info.myapp.allemailaccess.adapter.BaseListAdapter;
import info.myapp.allemailaccess.providerlist.ProviderList;
import info.myapp.allemailaccess.provider2.EmailProvider;

public class EmailListAdapter extends BaseListAdapter {
    private ProviderList emails;
    private OnEmailClickListener listener;

    public interface OnEmailClickListener {
        void onEmailClick(EmailProvider emailProvider, int position);
    }

    /**
     * The list is kept by reference, so changes to it appear only after the RecyclerView is
     * notified and rebinds.
     */
    public EmailListAdapter(Context context, ProviderList providerList, OnEmailClickListener listener) {
        this.emails = providerList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return emails.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the item layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        return new EmailViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates EmailViewHolder instances.
        EmailViewHolder emailViewHolder = (EmailViewHolder) holder;

        // Bind email details
        EmailProvider emailProvider = emails.getEmailProvider(position);
        emailViewHolder.titleView.setText(emailProvider.getName());
        emailViewHolder.subtitleView.setText(emailProvider.getDescription());
        // getIcon() is passed to setImageResource, so it must hold a drawable resource ID for each
        // entry.
        emailViewHolder.iconView.setImageResource(emailProvider.getIcon());

        // Set click listener for the item
        emailViewHolder.itemLayout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEmailClick(emailProvider, position);
                Log.d("onClick", "onClick: "+ position);
            }
        });
    }

    /**
     * Looks up each child view once per inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    public static class EmailViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView subtitleView;
        ImageView iconView;
        LinearLayout itemLayout; // Reference to the layout
        ImageView trailingImage;
        CheckBox checkBox;
        public EmailViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            subtitleView = itemView.findViewById(R.id.subtitle);
            iconView = itemView.findViewById(R.id.icon);
            itemLayout = itemView.findViewById(R.id.llitem); // Initialize the layout
            trailingImage = itemView.findViewById(R.id.imageView1);
            checkBox = itemView.findViewById(R.id.checkbox);

        }
    }
}
