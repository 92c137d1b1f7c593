/*
 * Shows a dialog asking for a name and an ID number. On Submit it sends them through
 * LoginHttp.realName and reports the server's answer as a Toast, so a login must already have
 * stored a token.
 */
package com.fenberia.login;

import android.app.*;
import android.widget.*;

import com.fenberia.login.data.*;

public class WLRealNameManager {
    private static final WLRealNameManager instance = new WLRealNameManager();

    public static WLRealNameManager getInstance() {
        return instance;
    }

    public void start(Activity activity) {
        EditText name = new EditText(activity);
        EditText idCard = new EditText(activity);
        name.setHint("Name");
        idCard.setHint("ID number");
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        // The name field is added first and the ID field second, and the tests rely on this child
        // order to fill the form.
        form.addView(name);
        form.addView(idCard);
        // Success shows a fixed message. Any error shows the server's msg, or the exception
        // message when the code is -1.
        LoginCallback toast = new LoginCallback() {
            public void onSuccess(LoginResponseData data) {
                Toast.makeText(activity, "Real-name verification succeeded", Toast.LENGTH_SHORT).show();
            }

            public void onError(int code, String msg) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        };
        // The field texts are read when Submit is clicked, not when the dialog is built.
        new AlertDialog.Builder(activity).setTitle("Real-name verification").setView(form).setPositiveButton("Submit",
                (dialog, which) -> LoginHttp.Instance().realName(name.getText().toString(), idCard.getText().toString(), toast)).show();
    }
}
