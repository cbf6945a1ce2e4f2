// Stand-in for SweetToastDialog of the SweetAlert fork the app was built on: the served
// SweetAlertDialog 1.3 plus the one call the fork added, changeAlertTypeAndDismiss, which turns a
// shown dialog (usually the progress one) into a result toast that closes itself.
// The fork's extra alert types 7, 9 and 10 need nothing here: SweetAlertDialog 1.3 shows any type
// it does not know as a plain dialog with its title and the confirm button.
package cn.pedant.SweetAlert;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SweetToastDialog extends SweetAlertDialog {

    /** How long the result stays up before it closes itself. */
    private static final long TOAST_TIME = 1500;

    public SweetToastDialog(Context context) {
        super(context);
    }

    public SweetToastDialog(Context context, int alertType) {
        super(context, alertType);
    }

    /** Shows the title with the icon of the given type (e.g. ERROR_TYPE, SUCCESS_TYPE), then closes. */
    public void changeAlertTypeAndDismiss(int alertType, String titleText) {
        changeAlertType(alertType);
        setTitleText(titleText);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (isShowing()) {
                dismissWithAnimation();
            }
        }, TOAST_TIME);
    }
}
