/*
 * A five-star rating dialog. Tapping a star stores a rating of 1 to 5 and redraws the stars and
 * the rate button. The rate button is dimmed and gray while the rating is 0. Pressing rate with 0
 * shows a toast, with 4 or 5 opens the app's store page, and with 1 to 3 opens FeedbackDialog
 * carrying the rating. FeedbackDialog's cancel reopens this dialog with that rating, so it is kept
 * across both dialogs.
 */
package info.myapp.allemailaccess.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import info.myapp.allemailaccess.R;

public class RateUsDialog extends Dialog implements android.view.View.OnClickListener {

    /**
     * 0 means no star chosen yet. The one-argument constructor leaves it at 0.
     */
    private Integer rating = 0;
    private Context context;
    private TextView rateButton;
    private TextView cancelButton;
    private ImageView starOne;
    private ImageView starTwo;
    private ImageView starThree;
    private ImageView starFour;
    private ImageView starFive;

    public RateUsDialog(Context context) {
        super(context);
        this.context = context;

    }

    /**
     * currentRating must not be null, because showRating's switch and the check in onClick unbox
     * it.
     */
    public RateUsDialog(Context context, Integer currentRating) {
        super(context);
        this.context = context;
        rating = currentRating;
    }

    /**
     * Values outside 0 to 5 match no case and leave the button and stars as they are. Case 0 only
     * dims the button and leaves the star images as the layout drew them.
     */
    private void showRating(Integer rating){

        switch(rating){
            case 1:
                setRateButtonStyle(1.0F, R.color.button_green);
                selectOneStar();
                break;
            case 2:
                setRateButtonStyle(1.0F, R.color.button_green);
                selectTwoStars();
                break;
            case 3:
                setRateButtonStyle(1.0F, R.color.button_green);
                selectThreeStars();
                break;
            case 4:
                setRateButtonStyle(1.0F, R.color.button_green);
                selectFourStars();
                break;
            case 5:
                setRateButtonStyle(1.0F, R.color.button_green);
                selectFiveStars();
                break;
            case 0:
                setRateButtonStyle(0.3F, R.color.button_gray);
                break;
        }
    };

    private void openPlayStore(){
        // Tries the market: scheme first, which a store app handles. If no app takes it, the catch
        // falls back to the store's web page opened as an http link.
        Uri marketUri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
        try {
            context.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,  Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    private void setRateButtonStyle(float alpha, int color) {
        rateButton.setAlpha(alpha);
        // color is a color resource id, resolved through the context's resources.
        rateButton.setTextColor(context.getResources().getColor(color));
    }

    private void openFeedbackDialog(){
        // The current rating goes along so that cancelling feedback can rebuild this dialog with
        // the same stars.
        FeedbackDialog dialog = new FeedbackDialog(context, rating);
        dialog.show();
    }

    /**
     * Each select method sets all five images, not just the new ones. Going from 4 to 2 therefore
     * turns stars three to five back to unselected.
     */
    private void selectFiveStars(){
        starOne.setImageResource(R.drawable.ic_btn_star_1_selected);
        starTwo.setImageResource(R.drawable.ic_btn_star_2_selected);
        starThree.setImageResource(R.drawable.ic_btn_star_3_selected);
        starFour.setImageResource(R.drawable.ic_btn_star_4_selected);
        starFive.setImageResource(R.drawable.ic_btn_star_5_selected);
    }

    private void selectFourStars(){
        starOne.setImageResource(R.drawable.ic_btn_star_1_selected);
        starTwo.setImageResource(R.drawable.ic_btn_star_2_selected);
        starThree.setImageResource(R.drawable.ic_btn_star_3_selected);
        starFour.setImageResource(R.drawable.ic_btn_star_4_selected);
        starFive.setImageResource(R.drawable.ic_btn_star_5_unselected);
    }

    private void selectOneStar(){
        starOne.setImageResource(R.drawable.ic_btn_star_1_selected);
        starTwo.setImageResource(R.drawable.ic_btn_star_2_unselected);
        starThree.setImageResource(R.drawable.ic_btn_star_3_unselected);
        starFour.setImageResource(R.drawable.ic_btn_star_4_unselected);
        starFive.setImageResource(R.drawable.ic_btn_star_5_unselected);
    }

    private void selectThreeStars(){
        starOne.setImageResource(R.drawable.ic_btn_star_1_selected);
        starTwo.setImageResource(R.drawable.ic_btn_star_2_selected);
        starThree.setImageResource(R.drawable.ic_btn_star_3_selected);
        starFour.setImageResource(R.drawable.ic_btn_star_4_unselected);
        starFive.setImageResource(R.drawable.ic_btn_star_5_unselected);
    }

    private void selectTwoStars(){
        starOne.setImageResource(R.drawable.ic_btn_star_1_selected);
        starTwo.setImageResource(R.drawable.ic_btn_star_2_selected);
        starThree.setImageResource(R.drawable.ic_btn_star_3_unselected);
        starFour.setImageResource(R.drawable.ic_btn_star_4_unselected);
        starFive.setImageResource(R.drawable.ic_btn_star_5_unselected);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rateBtn:
                // Threshold example: a rating of 3 goes to feedback, and 4 goes to the store.
                if(rating == 0){
                    Toast.makeText(context, "please enter valid rating", Toast.LENGTH_SHORT).show();
                } else {
                    if(rating > 3){
                        openPlayStore();
                        dismiss();
                    } else {
                        openFeedbackDialog();
                        dismiss();
                    }
                }
                break;

            case R.id.cancelBtn:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rate_us_custom_dialog);

        rateButton = findViewById(R.id.rateBtn);
        cancelButton = findViewById(R.id.cancelBtn);

        starOne = findViewById(R.id.starOne);
        starTwo = findViewById(R.id.starTwo);
        starThree = findViewById(R.id.starThree);
        starFour = findViewById(R.id.starFour);
        starFive = findViewById(R.id.starFive);

        // Must run after the findViewById calls, because it writes to rateButton and the star
        // views. Running it here also draws a rating that was passed in.
        showRating(rating);

        starOne.setOnClickListener((view) -> {
            rating = 1;
            showRating(rating);
        });

        starTwo.setOnClickListener((view) -> {
            rating = 2;
            showRating(rating);
        });

        starThree.setOnClickListener((view) -> {
            rating = 3;
            showRating(rating);
        });

        starFour.setOnClickListener((view) -> {
            rating = 4;
            showRating(rating);
        });

        starFive.setOnClickListener((view) -> {
            rating = 5;
            showRating(rating);
        });
        rateButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

}
