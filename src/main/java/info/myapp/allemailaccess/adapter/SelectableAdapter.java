/*
 * Shows a ProviderList as a RecyclerView of EmailProvider rows and native banner ad rows, choosing
 * the view type from each entry's class as MixedAdAdapter does. A row tap goes to an
 * OnItemClickListener with the provider and the position it was bound at. Each row's background is
 * tinted from a SparseBooleanArray of positions that callers read and change through
 * getSelectedItems. Ad entries whose isVisible returns true are given zero height and reported to
 * the shared OnBannerErrorListener; other ads get the list-item height and are bound and
 * registered. setAccounts, removeAccount and clearSelection each rebind the whole list.
 */
package info.myapp.allemailaccess.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;

import info.myapp.allemailaccess.R;
import info.myapp.allemailaccess.providerlist.ProviderList;
import info.myapp.allemailaccess.provider2.DeviceUtils;
import info.myapp.allemailaccess.provider2.EmailProvider;
import info.myapp.allemailaccess.provider2.NativeAdProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the user's accounts with selectable items, mixed with native banner ads.
 */
public class SelectableAdapter extends BaseListAdapter {

    private static final String TAG = "SelectableAdapter";
    private ProviderList accounts;
    private Context context;
    /**
     * Keys are adapter positions and a true value tints the row; this class only reads the map and
     * replaces it in clearSelection, so a change made by a caller shows once rows are rebound.
     */
    private SparseBooleanArray selectedItems;
    private OnItemClickListener listener;
    private final MixedAdAdapter.OnBannerErrorListener errorListener;

    public SelectableAdapter(Context context, ProviderList accounts, OnItemClickListener listener,
                             MixedAdAdapter.OnBannerErrorListener errorListener) {
        this.context = context;
        this.accounts = accounts;
        this.listener = listener;
        this.selectedItems = new SparseBooleanArray();
        this.errorListener = errorListener;
    }

    /**
     * Returns null for a position at or past the end instead of throwing; a negative position is
     * still passed to the list.
     */
    public Object getItem(int position) {
        if (accounts.size() <= position) {
            return null;
        }
        return accounts.get(position);
    }

    /**
     * Returns the field itself, so the caller's changes take effect at the next bind, until
     * clearSelection swaps in a new map.
     */
    public SparseBooleanArray getSelectedItems() {
        return selectedItems;
    }

    /**
     * Removes the provider from the list object this adapter holds and rebinds everything;
     * selectedItems keys are positions and are not shifted, so a selection after the removed entry
     * now tints the row one place earlier.
     */
    public void removeAccount(EmailProvider provider) {
        accounts.indexOf(provider);
        accounts.remove(provider);
        notifyDataSetChanged();
    }

    /**
     * A fresh map rather than clearing the old one, so a map a caller got earlier from
     * getSelectedItems no longer affects the rows.
     */
    public void clearSelection() {
        this.selectedItems = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    @Override
    public int getItemViewType(int i) {
        if (accounts.get(i) instanceof EmailProvider)
            return 0;
        else return 1;
    }

    /**
     * Replaces the list reference; the selection map is kept, so its positions now point at
     * entries of the new list.
     */
    public void setAccounts(ProviderList accounts) {
        this.accounts = accounts;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(EmailProvider provider, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case 0:
                View view1 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item, parent, false);
                return new SelectableItemViewHolder(view1);
            default:
                View view2 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.native_ads_layout, parent, false);
                return new SelectableNativeAdViewHolder(view2);
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);

        switch (viewType) {
            case 0:
                final SelectableItemViewHolder itemViewHolder = (SelectableItemViewHolder) holder;
                // Cast straight from the list, relying on type 0 having been chosen because this
                // entry is an EmailProvider.
                final EmailProvider emailProvider = (EmailProvider) accounts.get(position);


                itemViewHolder.titleView.setText(emailProvider.getName());
                itemViewHolder.subtitleView.setText(emailProvider.getDescription());
                itemViewHolder.iconView.setImageResource(emailProvider.getIcon());
                // The position reported is the one captured at this bind, not looked up again when
                // the click happens.
                itemViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onItemClick(emailProvider, position);
                            Log.d("onClick", "onClick: "+position);
                        }
                    }
                });
                // Set on every bind, selected or not, so a recycled row never keeps the tint from
                // its previous position.
                itemViewHolder.itemLayout.setBackgroundColor(
                        Color.parseColor(selectedItems.get(position) ? "#c3e4d0" : "#ffffff"));
                Log.d(TAG, "onBindViewHolder: id = "+emailProvider.getPosition());
                Log.d(TAG, "onBindViewHolder: getProviderName = "+emailProvider.getName());



                break;
            default:
                SelectableNativeAdViewHolder selectableNativeAdViewHolder = (SelectableNativeAdViewHolder) holder;
                NativeAdProvider nativeBannerAd = accounts.getAdProvider(position);
                // A null ad entry is left untouched, keeping whatever size and content the
                // recycled holder had before.
                if (nativeBannerAd != null) {
                    // The failure case: unlike MixedAdAdapter the view is not set to GONE, only
                    // given full width and zero height, and the listener is told the position
                    // afterwards.
                    if (nativeBannerAd.isVisible()) {

                        Log.w(TAG, "NativeBannerError due to: " + nativeBannerAd.getPlacementId());


                        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, 0);
                        selectableNativeAdViewHolder.mainHolder.setLayoutParams(lparams);
                        selectableNativeAdViewHolder.mainHolder.invalidate();

                        if (errorListener != null) {
                            errorListener.onBannerError(position);
                        }

                    } else {
                        // A shown ad gets the list-item height again with no margins, undoing a
                        // collapse left by an earlier bind of this holder; visibility is not
                        // changed here.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                (int) context.getResources().getDimension(R.dimen.list_item_height));
                        selectableNativeAdViewHolder.mainHolder.setLayoutParams(layoutParams);
                        selectableNativeAdViewHolder.mainHolder.invalidate();

                        Log.d(TAG, "nativeBannerAd.toString()" + nativeBannerAd.toString());
                        // Bound on every bind, since a recycled or different holder may show this
                        // ad; the clicked flag marks it as bound, even if binding failed with a null ad.
                        try {
                            nativeBannerAd = accounts.getAdProvider(position);
                            // This holder's bindAd takes the banner only and uses it both for the
                            // AdChoices view and for the texts.
                            selectableNativeAdViewHolder.bindAd(nativeBannerAd.getNativeAd(), context);
                            selectableNativeAdViewHolder.registerClickable(nativeBannerAd.getNativeAd());
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        nativeBannerAd.setClicked(true);
                    }

                }
                break;
        }

    }

    /**
     * Holds the views of one account row, found once by id when the row layout is inflated and
     * reused on every bind.
     */
    public static class SelectableItemViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView subtitleView;
        ImageView iconView;
        ImageView secondaryIcon;
        CheckBox checkBox;
        LinearLayout listItemContainer;
        LinearLayout itemLayout;

        public SelectableItemViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.title);
            listItemContainer = itemView.findViewById(R.id.list_item_container);
            subtitleView = itemView.findViewById(R.id.subtitle);
            iconView = itemView.findViewById(R.id.icon);
            itemLayout = itemView.findViewById(R.id.llitem);
            secondaryIcon = itemView.findViewById(R.id.imageView1);
            checkBox = itemView.findViewById(R.id.checkbox);
        }

    }

    /**
     * Holds the views of one ad row; onBindViewHolder calls bindAd and then registerClickable on
     * it, in that order.
     */
    public static class SelectableNativeAdViewHolder extends RecyclerView.ViewHolder {

        /**
         * The tag is taken from MixedAdAdapter.NativeAdViewHolder, so log lines from both ad
         * holders carry the same name.
         */
        private static final String TAG = MixedAdAdapter.NativeAdViewHolder.class.getSimpleName();
        private TextView titleView;
        private TextView bodyView;
        private TextView simpleTextView;
        private Button ctaButton;
        private RelativeLayout adChoicesContainer;
        private MediaView mediaView;
        private LinearLayout mainHolder;

        public SelectableNativeAdViewHolder(View itemView) {
            super(itemView);

            ctaButton = itemView.findViewById(R.id.native_ad_button);
            bodyView = itemView.findViewById(R.id.native_ad_body_text_view);
            titleView = itemView.findViewById(R.id.native_ad_title_text_view);
            mediaView = itemView.findViewById(R.id.native_ad_image_view);
            adChoicesContainer = itemView.findViewById(R.id.native_ad_choice_container);
            simpleTextView = itemView.findViewById(R.id.native_ad_simple_text);
            mainHolder = itemView.findViewById(R.id.mainholder);
        }

        /**
         * Fills the ad row: any earlier AdChoices view is replaced, the advertiser name goes
         * through DeviceUtils.truncate with a limit of 20, the body is shown and checked again
         * after layout, and the call-to-action font size is chosen by text length.
         */
        public void bindAd(NativeBannerAd nativeBannerAd, Context context) {
            // Add the AdChoices icon
            AdOptionsView adOptionsView = new AdOptionsView(context,
                    nativeBannerAd, new NativeAdLayout(context));
            // Clearing first keeps a rebound holder from stacking one AdChoices view per bind.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView);
            // Set the Text.
            if (nativeBannerAd.getAdvertiserName() != null) {
                titleView.setText(DeviceUtils.truncate(nativeBannerAd.getAdvertiserName(), 20));
            }

            bodyView.setText(nativeBannerAd.getAdBodyText());
            // Reset because the layout check below may have hidden the body during an earlier bind
            // of this holder.
            bodyView.setVisibility(View.VISIBLE);
            final ViewTreeObserver viewTreeObserver = bodyView.getViewTreeObserver();
            // once laid out, hide a short body text that still got ellipsized
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Layout layout = bodyView.getLayout();
                    if (layout != null) {
                        bodyView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int lines = layout.getLineCount();
                        if (lines > 0) {
                            // Only the last line is checked, since with a line limit the ellipsis
                            // falls there; getEllipsisCount gives how many characters were cut
                            // from it.
                            int ellipsisCount = layout.getEllipsisCount(lines - 1);
                            int textLength = bodyView.length();
                            // For example, a 50-character body cut on its last line is hidden,
                            // while an 80-character body that is cut stays shown with its
                            // ellipsis.
                            if (ellipsisCount > 0 && textLength < 72) {
                                Log.d(TAG, "Text is ellipsized");
                                bodyView.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        Log.d(TAG, "EmptyLayout");
                    }

                }
            });
            ctaButton.setText(nativeBannerAd.getAdCallToAction());

            // Font size steps down with length: under 9 characters gives 13 sp, 9 to 16 gives 10
            // sp, 17 to 20 gives 8 sp, and 21 or more gives 7 sp; an 18-character label gets 8 sp.
            int callToActionCount = ctaButton.getText().length();
            if (callToActionCount < 9) {
                ctaButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

            } else if (callToActionCount >= 9 && callToActionCount < 17) {
                ctaButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else if (callToActionCount >= 17 && callToActionCount < 21) {
                ctaButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            } else {
                ctaButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
            }
        }


        /**
         * Registers the whole row with the ad, using mediaView as its media view and the five
         * listed views as the ones whose taps count as clicks; if mediaView was not found in the
         * layout, nothing is registered.
         */
        public void registerClickable(NativeBannerAd nativeBannerAd) {
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(titleView);
            clickableViews.add(ctaButton);
            clickableViews.add(mediaView);
            clickableViews.add(bodyView);
            clickableViews.add(simpleTextView);

            if (itemView != null && mediaView != null) {
                nativeBannerAd.registerViewForInteraction(itemView, mediaView, clickableViews);
            }

        }


    }

}
