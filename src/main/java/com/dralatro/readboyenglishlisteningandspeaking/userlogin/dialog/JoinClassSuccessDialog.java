/*
 * Shows a dialog that reports a student account and its initial password, and it cannot be
 * cancelled. The constructor inflates the layout and finds the two text views. show(account, pwd)
 * writes both values and then displays the dialog. Only the confirm button closes it.
 */
package com.dralatro.readboyenglishlisteningandspeaking.userlogin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dralatro.readboyenglishlisteningandspeaking.R;

public class JoinClassSuccessDialog extends Dialog {

    TextView tvStudentAccount;
    TextView tvPwd;

    public JoinClassSuccessDialog(Context context) {
        super(context);
        init();
    }

    private void init() {
        setCancelable(false);
        setContentView(R.layout.dialog_join_class_success);
        tvStudentAccount = findViewById(R.id.student_account);
        tvPwd = findViewById(R.id.student_password);
        findViewById(R.id.btn_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Both text views are found in the constructor, so this can be called at any time after
     * construction. A label is put in front of each value.
     */
    public void show(String studentAccount, String pwd) {
        tvStudentAccount.setText("学生账号:    " + studentAccount);
        tvPwd.setText("初始密码:    " + pwd);
        show();
    }

    @Override
    public void show() {
        super.show();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
