/*
 * Shows a dialog that lists email providers; when one is tapped, it starts an activity with that
 * provider's address and closes itself. The provider list passed to the constructor is attached to
 * the RecyclerView only in onCreate, which the framework calls when the dialog is first created or
 * shown.
 */
package info.myapp.allemailaccess.aftercall;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import info.myapp.allemailaccess.ExtWebviewFragment;
import info.myapp.allemailaccess.R;
import info.myapp.allemailaccess.providerlist.ProviderList;
import info.myapp.allemailaccess.provider2.EmailProvider;

public class EmailChooserDialog extends Dialog {
    private RecyclerView emailList;
    private Context context;
    private EmailListAdapter adapter;
    private ProviderList emails;

    public EmailChooserDialog(Context context, ProviderList emails, String flow) {
        super(context);
        this.context = context;
        this.emails = emails;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_email);

        emailList = findViewById(R.id.my_recycler);
        emailList.setLayoutManager(new LinearLayoutManager(context));

        // Tapping an entry passes its address as the Url extra along with a fixed aftercall extra,
        // starts the component and then dismisses the dialog.
        adapter = new EmailListAdapter(context, emails, new EmailListAdapter.OnEmailClickListener() {
            @Override
            public void onEmailClick(EmailProvider emailProvider, int position) {
                Intent intent = new Intent(context, ExtWebviewFragment.class);
                intent.putExtra("Url", emailProvider.getAddress());
                intent.putExtra("aftercall", "aftercall");
                context.startActivity(intent);
                invalidateOptionsMenu();
                dismiss();
            }
        });

        emailList.setAdapter(adapter);
    }
}
