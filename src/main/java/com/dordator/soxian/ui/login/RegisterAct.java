/*
 * Drives a registration screen with a phone number, a requested code, a password, an agreement
 * checkbox and a clickable agreement line. onCreate sets the layout and binds the views, then
 * createView wires the click handling and builds the styled link text. Requesting a code validates
 * the number and the agreement and calls LoginManager.getCode. On success it starts a 60-second
 * PhoneCount whose ticks rewrite the code button, and isCnting blocks new requests while the
 * countdown runs. Registering validates the agreement, password length and number before
 * LoginManager.register, and the success dialog closes the screen.
 */
package com.dordator.soxian.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dordator.soxian.R;
import com.dordator.soxian.common.listener.ActionCallbackListener;
import com.dordator.soxian.common.manager.LoginManager;
import com.dordator.soxian.common.model.EntityData;
import com.dordator.soxian.common.model.login.LoginModel;
import com.dordator.soxian.common.utils.DialogUtils;
import com.dordator.soxian.common.utils.StringUtils;
import com.dordator.soxian.ui.base.BaseAct;
import com.dordator.soxian.ui.recruitment.web.RmTransparentWebAct;
import com.dordator.soxian.ui.recruitment.web.RmWebAct;

public class RegisterAct extends BaseAct implements View.OnClickListener {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_phone_code)
    EditText et_phone_code;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.et_pw)
    EditText et_pw;
    @BindView(R.id.et_zone)
    EditText et_zone;
    @BindView(R.id.tv_protocol)
    TextView tv_protocol;
    @BindView(R.id.ll_agree)
    LinearLayout ll_agree;
    @BindView(R.id.iv_agree)
    ImageView iv_agree;
    /**
     * Value of the intent extra "isRecruitment", read in createView; it is null if the caller sent
     * none.
     */
    private String isRecruitment;
    /**
     * Current countdown: null until the first code request succeeds, and replaced on each start.
     */
    private PhoneCount phoneCount;
    /**
     * True from the start of a countdown until its onFinish; while it is true, taps on tv_code
     * send no request.
     */
    private boolean isCnting = false;
    /**
     * Agreement checkbox state, toggled by ll_agree and required by both getCodeAction and
     * registerAction.
     */
    private boolean isAgree = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_register);
        // Must follow setContentView, because the generated binding looks up views in the window's
        // content.
        ButterKnife.bind(this, RegisterAct.this);
        createView();
    }


    private void createView() {
        isRecruitment = this.getIntent().getStringExtra("isRecruitment");
        ll_back.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tv_code.setOnClickListener(this);
        tv_protocol.setOnClickListener(this);
        // With no key listener the zone field takes no keyboard input.
        et_zone.setKeyListener(null);
        ll_agree.setOnClickListener(this);


        final String specialStrHead_YDBB = "已阅读并同意 ";
        final String specialStrHead_YHXYOne = "用户协议";
        final String specialStrHead_QY = " 和 ";
        final String specialStrHead_YS1 = "隐私政策";

        // The pieces join into one 18-character string: 7 for the lead-in with its trailing space,
        // 4 for each link label and 3 for the joiner.
        String originalStr = specialStrHead_YDBB + specialStrHead_YHXYOne + specialStrHead_QY + specialStrHead_YS1;

        String specialStr_YHXY = "用户协议";
        String specialStr_YSZC = "隐私政策";

        // Each span starts at the length of the text before its label. For the first label the
        // split yields the 7-character lead-in, so its spans cover 7 to 11. For the second label,
        // split drops the trailing empty part and leaves one piece of length 14, so its spans
        // cover 14 to 18. The labels are used as regular expressions, which works because they
        // contain no metacharacters.
        String[] splitStr_YHXY = originalStr.split(specialStr_YHXY);
        String[] splitStr_YFXZ = originalStr.split(specialStr_YSZC);

        int indexYHXY = 0;
        int indexYSZC = 0;
        if (splitStr_YHXY.length > 1) {
            indexYHXY = splitStr_YHXY[0].length();
        }

        if (splitStr_YFXZ.length > 0) {
            indexYSZC = splitStr_YFXZ[0].length();
        }

        SpannableStringBuilder spanStr = new SpannableStringBuilder(originalStr);
        // The colour span and the click span cover the same range. The click span's
        // updateDrawState sets the colour again because ClickableSpan's default drawing applies
        // the link colour and underline.
        ForegroundColorSpan span1 = new ForegroundColorSpan(mContext.getColor(R.color.color_064BC0));
        spanStr.setSpan(span1, indexYHXY, indexYHXY + specialStr_YHXY.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the user agreement page, built from the http_ssl base string plus a fixed
                // page name.
                Intent intentMy = new Intent(mContext, RmTransparentWebAct.class);
                intentMy.putExtra("url", mContext.getString(R.string.http_ssl) + "app_register_protocol.html");
                mContext.startActivity(intentMy);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getColor(R.color.color_064BC0));
            }
        };
        spanStr.setSpan(clickableSpan, indexYHXY, indexYHXY + specialStr_YHXY.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan span2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_064BC0));
        spanStr.setSpan(span2, indexYSZC, indexYSZC + specialStr_YSZC.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, RmTransparentWebAct.class);
                // The privacy link uses a complete URL resource rather than a base plus page name.
                intent.putExtra("url", mContext.getString(R.string.privacy_plicy));
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.color_064BC0));
            }
        };
        spanStr.setSpan(clickableSpan2, indexYSZC, indexYSZC + specialStr_YSZC.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps to the click spans, and a transparent highlight hides the
        // tint on press.
        tv_protocol.setMovementMethod(LinkMovementMethod.getInstance());
        tv_protocol.setHighlightColor(Color.TRANSPARENT);
        tv_protocol.setText(spanStr);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_login:
                finish();
                break;
            case R.id.tv_code:
                if (!isCnting) {
                    getCodeAction();
                }

                break;
            case R.id.tv_register:
                registerAction();
                break;
            // The protocol view also has its own click listener, which opens the agreement page in
            // RmWebAct rather than RmTransparentWebAct.
            case R.id.tv_protocol:
                Intent intent = new Intent(mContext, RmWebAct.class);
                intent.putExtra("url", mContext.getString(R.string.http_ssl) + "app_register_protocol.html");
                startActivity(intent);

                break;
            case R.id.ll_agree:
                // Flips the agreement flag and swaps the checkbox icon to match.
                if (isAgree) {
                    isAgree = false;
                    iv_agree.setImageDrawable(getDrawable(R.drawable.icon_login_gx));
                } else {
                    isAgree = true;
                    iv_agree.setImageDrawable(getDrawable(R.drawable.icon_login_gx_a));
                }
                break;
        }
    }

    private void getCodeAction() {
        // Checks run in order: exactly 11 characters, then StringUtils.isMobilePhone, then the
        // agreement. The first failure shows a message and stops, so a 10-digit number is rejected
        // before the agreement is checked.
        if (et_phone.getText().toString().length() != 11) {
            DialogUtils.showMessage(this.mContext, "请输入正确的手机号码");
            return;
        }

        if (!StringUtils.isMobilePhone(et_phone.getText().toString())) {
            DialogUtils.showMessage(this.mContext, "请输入正确的手机号码");
            return;
        }

        if (!isAgree) {
            DialogUtils.showMessage(this.mContext, "请勾选页面下面的\"已阅读并同意 用户协议 和 隐私政策\"");
            return;
        }

        // The countdown starts only on success; a failed request leaves tv_code open for another
        // try.
        LoginManager.getInstance().getCode(mContext, et_phone.getText().toString(), "1", new ActionCallbackListener<EntityData>() {
            @Override
            public void onSuccess(EntityData data) {
                startPhoneCount();
            }

            @Override
            public void onFailure(String errorCode, String message) {

            }
        });
    }

    private void registerAction() {
        // The order differs from getCodeAction: agreement first, then password length 6 to 20
        // inclusive (5 or 21 characters fail), then the phone number.
        if (!isAgree) {
            DialogUtils.showMessage(this.mContext, "请勾选页面下面的\"已阅读并同意 用户协议 和 隐私政策\"");
            return;
        }

        if (et_pw.getText().toString().length() < 6 || et_pw.getText().toString().length() > 20) {
            DialogUtils.showMessage(this.mContext, "请输入6-20位字母数字组合的密码");
            return;
        }

        if (!StringUtils.isMobilePhone(et_phone.getText().toString()) || et_phone.getText().toString().length() != 11) {
            DialogUtils.showMessage(this.mContext, "请输入正确的手机号码");
            return;
        }

        // Sends the phone, the password and the code field's text. On success a dialog is shown,
        // and the screen closes only after the user confirms.
        LoginManager.getInstance().register(mContext, et_phone.getText().toString(), et_pw.getText().toString(), et_phone_code.getText().toString(), new ActionCallbackListener<LoginModel>() {
            @Override
            public void onSuccess(LoginModel data) {
                SweetAlertDialog alertDialog = new SweetAlertDialog(mContext, 9);
                alertDialog.setTitleText("你已注册成功，请重新登录");
                alertDialog.show();
                alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Stops any countdown and restores the button text and colour that
                        // onFinish would set, before finishing.
                        if(phoneCount != null){
                            phoneCount.cancel();
                            tv_code.setText("重新获取");
                            tv_code.setTextColor(getResources().getColor(R.color.color_ff4c14));
                        }

                        finish();
                    }
                });


            }

            @Override
            public void onFailure(String errorCode, String message) {

            }
        });

    }

    public void startPhoneCount() {
        // 60 000 ms in total, with a tick every 1000 ms. A countdown still running from an earlier
        // request is stopped first.
        cancelPhoneCount();
        phoneCount = new PhoneCount(60 * 1000, 1000);
        phoneCount.start();
        // Set after start, so later taps on tv_code are ignored until onFinish clears it.
        isCnting = true;
    }

    /**
     * Does nothing when no countdown was ever started; otherwise it stops the timer without
     * clearing phoneCount or isCnting.
     */
    public void cancelPhoneCount() {
        if (phoneCount != null) {
            phoneCount.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the timer from calling back into tv_code after the activity is
        // destroyed.
        cancelPhoneCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * An inner class, so its callbacks can reach tv_code, isCnting and the resources of the
     * enclosing activity.
     */
    class PhoneCount extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public PhoneCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the request label and its active colour, and reopens tv_code for taps.
            tv_code.setText("重新获取");
            tv_code.setTextColor(getResources().getColor(R.color.color_ff4c14));
            isCnting = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows the whole seconds left, truncated (59 500 ms gives 59), formatted through
            // lb_count_format, with the button greyed while counting.
            tv_code.setText(String.format(getString(R.string.lb_count_format), millisUntilFinished / 1000 + ""));
            tv_code.setTextColor(getResources().getColor(R.color.color_a8a8a8));
        }
    }

}
