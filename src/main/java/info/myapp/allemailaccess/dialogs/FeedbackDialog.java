/*
 * Collects free-text feedback and sends it through an email app chosen by the user. The body is
 * the typed text plus device info from EmailProviderLoader. Cancel reopens RateUsDialog with the
 * rating this dialog was given, so the two dialogs pass the rating back and forth.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import info.myapp.allemailaccess.EmailProviderLoader;
import info.myapp.allemailaccess.R;

public class FeedbackDialog extends Dialog implements android.view.View.OnClickListener {
    /**
     * Not changed here. It is only handed back to RateUsDialog on cancel.
     */
    private Integer rating = 0;
    private Context context;
    private TextView submitButton;
    private TextView cancelButton;
    private EditText feedbackText;
    public FeedbackDialog(Context context, Integer currentRating) {
        super(context);
        this.context = context;
        this.rating = currentRating;
    }


    private void sendFeedbackEmail(String feedback){
        String subject = context.getResources().getString(R.string.get_in_touch);
        // ACTION_SENDTO with a bare mailto: URI limits the chooser to apps that handle email.
        Intent in = new Intent(Intent.ACTION_SENDTO);
        in.setData(Uri.parse("mailto:"));
        in.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@mail.example" });
        in.putExtra(Intent.EXTRA_SUBJECT, subject);
        in.putExtra(Intent.EXTRA_TEXT, feedback + "\n\n" + EmailProviderLoader.buildDeviceInfo(context));
        try {
            context.startActivity(Intent.createChooser(in, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context,"There are no email clients installed.",Toast.LENGTH_SHORT).show();
        }
    }

    private void openRateUsDialog(){
        RateUsDialog dialog = new RateUsDialog(context, rating);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submitBtn:
                // With empty text no email is started. The toast shows, and the dismiss below
                // still closes the dialog.
                if(!feedbackText.getText().toString().isEmpty()){
                    sendFeedbackEmail(feedbackText.getText().toString());
                    dismiss();
                } else {
                    Toast.makeText(context, "Your feedback sent .. thank you", Toast.LENGTH_SHORT).show();
                }
                dismiss();
                break;
            case R.id.cancelBtnFeedback:
                // Passing the stored rating lets the rate dialog open with the same stars
                // selected.
                openRateUsDialog();
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.feedback_dialog);
        submitButton = findViewById(R.id.submitBtn);
        cancelButton = findViewById(R.id.cancelBtnFeedback);
        feedbackText = findViewById(R.id.feedbackText);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }
}
