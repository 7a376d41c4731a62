/*
 * Shows a RecyclerView list built from a ProviderList in which each entry is either an
 * EmailProvider, drawn as a checkable row, or an ad entry, drawn through a Facebook Audience
 * Network native banner layout. getItemViewType maps the class of each entry to view type 0 or 1,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it from the entry at
 * that position. A checkbox change made by the user writes the new state into the EmailProvider
 * and is then forwarded to an OnAccountCheckListener. Ad entries whose isVisible returns true are
 * collapsed to zero height and reported by position to an OnBannerErrorListener. updateAds swaps
 * the whole list and rebinds every row.
 */
package info.myapp.allemailaccess.adapter;

import android.content.Context;
import android.text.Layout;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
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
 * Adapter listing email providers with checkboxes, mixed with native banner ads.
 */
public class MixedAdAdapter extends BaseListAdapter {

    private static final String TAG = "MixedAdAdapter";
    private Context context;
    private ProviderList adsList;
    private OnAccountCheckListener listener;
    /**
     * Set only while onBindViewHolder pushes the stored selection into a checkbox, so the change
     * listener can tell that programmatic change from a user tap; it is shared by all rows, which
     * works only because one bind finishes before the next begins.
     */
    private boolean isBinding;
    private final OnBannerErrorListener errorListener;
    /**
     * Margins in pixels, read once from dimension resources in the constructor and applied around
     * every shown ad row.
     */
    private final float verticalMargin;
    private final float horizontalMargin;

    public MixedAdAdapter(Context context, ProviderList list, OnAccountCheckListener listener,
                          OnBannerErrorListener errorListener) {
        this.context = context;
        this.adsList = list;
        this.listener = listener;
        this.errorListener = errorListener;

        verticalMargin = context.getResources().getDimension(
                R.dimen.native_ad_item_margin_top_bottom);
        horizontalMargin = context.getResources().getDimension(
                R.dimen.native_ad_item_margin_left_right);

    }

    /**
     * Replaces the backing list and calls notifyDataSetChanged, so every visible row is rebound
     * from the new list and the position-based ids take on new meanings.
     */
    public void updateAds(ProviderList list) {
        this.adsList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return adsList.size();
    }

    /**
     * The id is the position itself, so it follows a slot rather than an entry; inserting or
     * removing an entry shifts the id of every entry after it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Type 0 marks an EmailProvider row; any other entry, null included, gets type 1 and is bound
     * as an ad row.
     */
    @Override
    public int getItemViewType(int i) {
        if (adsList.get(i) instanceof EmailProvider)
            return 0;
        else
            return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_edit, parent, false);
                return new ListItemViewHolder(view);
            }
            default: { // native ad items
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.native_ads_layout, parent, false);
                return new NativeAdViewHolder(view);
            }
        }
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                final ListItemViewHolder viewHolder = (ListItemViewHolder) holder;
                // Looked up by the same position that produced type 0, so the entry here is
                // expected to be an EmailProvider.
                final EmailProvider provider = adsList.getEmailProvider(position);


                viewHolder.titleView.setText(provider.getName());
                viewHolder.subtitleView.setText(provider.getDescription());
                // The icon value is passed as an image resource id, so it must be a valid drawable
                // id.
                viewHolder.iconView.setImageResource(provider.getIcon());
                viewHolder.checkBox.setContentDescription("Provider: " + provider.getName());
                // The flag brackets setChecked because a recycled holder still carries the
                // listener from its previous bind; without it, restoring this row's stored state
                // would fire that old listener and write into the previous row's provider.
                isBinding = true;
                viewHolder.checkBox.setChecked(provider.isSelected());
                isBinding = false;
                // A new listener is attached on each bind and captures this row's provider; a user
                // change stores the state in the provider first, then tells the listener whether
                // the account was checked or unchecked.
                viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                        if (!isBinding) {
                            provider.setSelected(checked);
                            if (listener != null) {
                                if (checked) {
                                    listener.onAccountChecked(provider);
                                } else {
                                    listener.onAccountUnchecked(provider);
                                }
                            }
                        }
                    }
                });

                // A tap anywhere on the row flips the checkbox, which runs the change listener
                // above, so row taps and checkbox taps take the same path.
                viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewHolder.checkBox.setChecked(!viewHolder.checkBox.isChecked());
                    }
                });
                break;
            default:
                NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder) holder;
                NativeAdProvider nativeBannerAd = adsList.getAdProvider(position);
                // A null ad entry is left untouched, with whatever size, visibility and content
                // the recycled holder had from its previous bind.
                if (nativeBannerAd != null) {
                    // isVisible returning true is the failure case here: the row is hidden, the
                    // error listener is told the position, and the row is then given zero height.
                    if (nativeBannerAd.isVisible()) {
                        Log.w(TAG, "NativeBannerError due to: " + nativeBannerAd.getPlacementId());

                        nativeAdViewHolder.mainHolder.setVisibility(View.GONE);

                        if (errorListener != null) {
                            errorListener.onBannerError(position);
                        }

                        // Full width and zero height, set on top of GONE, keep the collapsed
                        // holder taking no space.
                        ViewGroup.LayoutParams lparams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, 0);
                        nativeAdViewHolder.mainHolder.setLayoutParams(lparams);
                        nativeAdViewHolder.mainHolder.invalidate();
                    } else {

                        // A shown ad undoes any earlier collapse of this holder: it is made
                        // visible and given the list-item height and margins again.
                        nativeAdViewHolder.mainHolder.setVisibility(View.VISIBLE);
                        Log.d(TAG, "nativeBannerAd.toString()" + nativeBannerAd.toString());
                        // For example, a list_item_height of 72 dp at density 2.0 gives 144.0 from
                        // getDimension and 144 after the cast; fractional pixel values are
                        // truncated toward zero.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, (int) context.getResources()
                                .getDimension(R.dimen.list_item_height));
                        layoutParams.bottomMargin = (int) verticalMargin;
                        layoutParams.topMargin = (int) verticalMargin;
                        layoutParams.leftMargin = (int) horizontalMargin;
                        layoutParams.rightMargin = (int) horizontalMargin;

                        nativeAdViewHolder.mainHolder.setLayoutParams(layoutParams);
                        nativeAdViewHolder.mainHolder.invalidate();
                        // Bound and registered on every bind, since a recycled or different holder
                        // may show this ad; the clicked flag marks it as bound, even when binding threw.
                        try {
                            nativeBannerAd = adsList.getAdProvider(position);
                            // The same ad object is passed both as the base for the AdChoices view
                            // and as the banner whose texts are shown.
                            nativeAdViewHolder.bindAd(nativeBannerAd.getNativeAd(), nativeBannerAd.getNativeAd(), context);
                            nativeAdViewHolder.registerClickable(nativeBannerAd.getNativeAd());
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
     * Holds the views of one provider row, found once by id when the row layout is inflated and
     * reused on every bind.
     */
    public static class ListItemViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView subtitleView;
        ImageView iconView;
        ImageView secondaryIcon;
        CheckBox checkBox;
        LinearLayout listItemContainer;
        LinearLayout itemLayout;

        public ListItemViewHolder(View itemView) {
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
     * Holds the views of one ad row; onBindViewHolder calls bindAd to fill them from an ad and
     * then registerClickable so taps on them reach the ad.
     */
    public static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        private static final String TAG = "NativeAdViewHolder";
        private TextView titleView;
        private TextView bodyView;
        private TextView simpleTextView;
        private Button ctaButton;
        private RelativeLayout adChoicesContainer;
        private MediaView mediaView;
        private LinearLayout mainHolder;


        public NativeAdViewHolder(View itemView) {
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
         * Fills the ad row: any earlier AdChoices view is replaced, the advertiser name is passed
         * through DeviceUtils.truncate with a limit of 20, the body is shown and checked again
         * after layout, and the call-to-action font size is chosen by text length.
         */
        public void bindAd(NativeAdBase nativeAdBase, NativeBannerAd nativeBannerAd, Context context) {
            // Add the AdChoices icon
            AdOptionsView adOptionsView = new AdOptionsView(context, nativeAdBase, new NativeAdLayout(context));
            // Clearing first keeps a rebound holder from stacking one AdChoices view per bind.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView);
            // Set the Text.
            if (nativeBannerAd.getAdvertiserName() != null) {
                titleView.setText(DeviceUtils.truncate(nativeBannerAd.getAdvertiserName(), 20));
            }
            bodyView.setText(nativeBannerAd.getAdBodyText());
            // Visibility is reset because the layout check below may have hidden the body during
            // an earlier bind of this holder.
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
                            // For example, a 60-character body cut on its last line is hidden,
                            // while a 100-character body that is cut stays shown with its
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
            // sp, 17 to 20 gives 8 sp, and 21 or more gives 7 sp; "Install Now", 11 characters,
            // gets 10 sp.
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
            clickableViews.add(simpleTextView);
            clickableViews.add(bodyView);

            if (itemView != null && mediaView != null) {
                nativeBannerAd.registerViewForInteraction(itemView, mediaView, clickableViews);
            }
        }


    }

    /**
     * Called only for user changes, after the provider's selected flag has already been updated.
     */
    public interface OnAccountCheckListener {
        void onAccountChecked(EmailProvider provider);

        void onAccountUnchecked(EmailProvider provider);
    }

    /**
     * Receives the adapter position of an ad row that was collapsed because its entry's isVisible
     * returned true.
     */
    public interface OnBannerErrorListener {
        void onBannerError(int position);
    }

}
