/*
 * Dialog button handler that just cancels the dialog it belongs to; the activity passed in is not
 * stored.
 */
package app.translation;

import android.content.DialogInterface;

import com.quanorix.englishtospanishtranslator.ListActivity;

public class CancelClickListener implements DialogInterface.OnClickListener {

    public CancelClickListener(ListActivity activity) {}

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
