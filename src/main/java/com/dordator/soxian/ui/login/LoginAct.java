/*
 * Signs a user in by phone number, with either a password or an SMS code, and then routes them to
 * a home screen. The user must tick the agreement row before any login or code request, and
 * switching between the two forms plays a flip animation guarded by isAni. A successful login
 * saves the phone number for prefill and asks the server whether the user belongs to a company.
 * The answer leads to company selection, a main screen chosen by user type, or JwMainActivity; a
 * failed lookup leads to the identity screen. The SMS button is locked by a 60-second countdown,
 * and the back key needs two presses within five seconds to leave the app.
 */
package com.dordator.soxian.ui.login;

import android.animation.Animator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.transition.Fade;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dordator.soxian.R;
import com.dordator.soxian.app.MyApp;
import com.dordator.soxian.common.db.AppConfigDao;
import com.dordator.soxian.common.db.PrivacyPDao;
import com.dordator.soxian.common.db.company.CompanyDao;
import com.dordator.soxian.common.db.login.LoginDao;
import com.dordator.soxian.common.listener.ActionCallbackListener;
import com.dordator.soxian.common.manager.LoginManager;
import com.dordator.soxian.common.manager.RmManager;
import com.dordator.soxian.common.model.EntityData;
import com.dordator.soxian.common.model.company.CompBaseInfoResp;
import com.dordator.soxian.common.model.company.CompanyModel;
import com.dordator.soxian.common.model.login.BaseCompModel;
import com.dordator.soxian.common.model.login.IsCompUserModel;
import com.dordator.soxian.common.model.login.LoginModel;
import com.dordator.soxian.common.utils.DialogUtils;
import com.dordator.soxian.common.utils.SSLUtil;
import com.dordator.soxian.common.utils.SharedPreferencesHelper;
import com.dordator.soxian.common.utils.StringUtils;
import com.dordator.soxian.common.utils.ViewUitls;
import com.dordator.soxian.ui.JwMainActivity;
import com.dordator.soxian.ui.MainActivity;
import com.dordator.soxian.ui.MainHrActivity;
import com.dordator.soxian.ui.MainInterViewActivity;
import com.dordator.soxian.ui.base.BaseAct;
import com.dordator.soxian.ui.login.choosecomp.ChooseCompAct;
import com.dordator.soxian.ui.recruitment.web.RmTransparentWebAct;
import com.dordator.soxian.ui.recruitment.web.RmWebAct;

import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * All tappable controls share this activity as their click listener, so onClick dispatches on the
 * view id.
 */
public class LoginAct extends BaseAct implements View.OnClickListener {
    /**
     * ButterKnife.bind in onCreate fills these view fields from the layout, so they stay null
     * until setContentView and bind have both run.
     */
    @BindView(R.id.iv_agree)
    ImageView iv_agree;

    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    @BindView(R.id.tv_register)
    TextView tv_register;

    /**
     * The SMS-code form. It and ll_login_pw are swapped by showLoginCode and showLoginPw, which
     * hide one before showing the other.
     */
    @BindView(R.id.ll_login_code)
    LinearLayout ll_login_code;

    @BindView(R.id.et_phone)
    EditText et_phone;

    @BindView(R.id.et_nm)
    EditText et_nm;

    @BindView(R.id.et_pw)
    EditText et_pw;

    @BindView(R.id.et_phone_code)
    EditText et_phone_code;

    /**
     * createView removes its key listener, so the user cannot type into it.
     */
    @BindView(R.id.et_zone)
    EditText et_zone;

    /**
     * Requests an SMS code, and shows the remaining seconds while isCnting is true.
     */
    @BindView(R.id.tv_code)
    TextView tv_code;

    @BindView(R.id.tv_fogot_pw)
    TextView tv_fogot_pw;

    @BindView(R.id.ll_login_pw)
    LinearLayout ll_login_pw;

    @BindView(R.id.tv_change_login)
    TextView tv_change_login;

    @BindView(R.id.tv_login)
    TextView tv_login;

    @BindView(R.id.ll_agree)
    LinearLayout ll_agree;

    /**
     * Holds the agreement sentence with the two tappable links built in createView.
     */
    @BindView(R.id.tv_protocol)
    TextView tv_protocol;

    /**
     * Delay in milliseconds before leaving this screen after the company lookup, used by
     * getIsCompUser and toIdentity.
     */
    private final int WELCOME_DISPLAY_LENGHT = 500;

    /**
     * 是否密码登录（或验证码登录）
     */
    private boolean isPwLogin = true;

    /**
     * Last successful login response. initView and the alias retry in mAliasCallback read its user
     * id, so it must be set before either runs.
     */
    private LoginModel loginModel;
    /**
     * Request code for the register screen; onActivityResult only hands results to super.
     */
    public final static int TOREGISTER = 20003;

    /**
     * True for five seconds after the first back-key press; a second press inside that window
     * leaves the app.
     */
    private boolean isExit = false;
    /**
     * True while a form flip runs. It is set when a switch starts and cleared when the flip-in
     * ends or is cancelled, and taps on tv_change_login are ignored meanwhile.
     */
    private boolean isAni = false;

    /**
     * The running SMS countdown, replaced on each new start and cancelled in onDestroy.
     */
    private PhoneCount phoneCount;
    /**
     * While true, taps on tv_code send no new code request.
     */
    private boolean isCnting = false;

    /**
     * Whether the agreement row is ticked. Both login and code requests stop with a message while
     * it is false.
     */
    private boolean isAgree = false;
    /**
     * Extra from the launching intent, forwarded to the register screen only when it equals "Y".
     */
    private String isRecruitment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);
        // Binding must come after setContentView, because it looks the views up in the layout just
        // set.
        ButterKnife.bind(this, this);
        isRecruitment = getIntent().getStringExtra("isRecruitment");
        createView();
    }

    private void createView() {
        // The screen fades in over 500 ms.
        getWindow().setEnterTransition(new Fade().setDuration(500));
        ll_back.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tv_change_login.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_code.setOnClickListener(this);
        tv_fogot_pw.setOnClickListener(this);
        et_zone.setKeyListener(null);
        ll_agree.setOnClickListener(this);
        // The number last used for password login is kept under the key "loginPw" in a preference
        // file of the same name. A missing or empty value leaves the field blank.
        String data_nm = (String) new SharedPreferencesHelper(mContext, "loginPw").getSharedPreference("loginPw", null);
        if (!StringUtils.isEmpty(data_nm)) {
            et_nm.setText(data_nm);
        }
        // Same prefill for the SMS form, from the "loginSms" preference file and key.
        String data_phone = (String) new SharedPreferencesHelper(mContext, "loginSms").getSharedPreference("loginSms", null);
        if (!StringUtils.isEmpty(data_phone)) {
            et_phone.setText(data_phone);
        }

        // The dialog appears only when PrivacyPDao holds no stored config.
        showPrivacyPolicy(false);


        // Worked offsets: splitting on "用户协议" leaves a first part of 7 characters ("已阅读并同意" plus a
        // space), so the first link covers 7 to 11. Splitting on "隐私政策" leaves a first part of 14
        // characters, so the second link covers 14 to 18, the end of the text. Each span is 4
        // characters long, the length of each term.
        String content = "已阅读并同意 用户协议 和 隐私政策";
        String[] array = content.split("用户协议");
        int start = 0;
        if (array.length > 1) {
            start = array[0].length();
        }
        String[] array1 = content.split("隐私政策");
        int start1 = 0;
        if (array1.length > 0) {
            start1 = array1[0].length();
        }
        // Each link gets a color span and a clickable span. updateDrawState sets the same color
        // again, so the link keeps that color instead of the default link color.
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(content);
        ForegroundColorSpan span = new ForegroundColorSpan(mContext.getColor(R.color.color_064BC0));
        ssBuilder.setSpan(span, start, start + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssBuilder.setSpan(new ClickableSpan() {
                              @Override
                              public void onClick(View widget) {
                                  Intent intent = new Intent(mContext, RmTransparentWebAct.class);
                                  // The user-agreement address is the http_ssl string resource
                                  // plus the page name, opened in RmTransparentWebAct.
                                  intent.putExtra("url", mContext.getString(R.string.http_ssl) + "app_register_protocol.html");
                                  mContext.startActivity(intent);
                              }

                              @Override
                              public void updateDrawState(TextPaint ds) {
                                  super.updateDrawState(ds);
                                  ds.setColor(mContext.getColor(R.color.color_064BC0));
                              }
                          }
                , start, start + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_064BC0));
        ssBuilder.setSpan(span1, start1, start1 + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssBuilder.setSpan(new ClickableSpan() {
                              @Override
                              public void onClick(View widget) {
                                  Intent intent = new Intent(mContext, RmTransparentWebAct.class);
                                  // The privacy-policy address comes whole from the privacy_plicy
                                  // string resource.
                                  intent.putExtra("url", mContext.getString(R.string.privacy_plicy));
                                  mContext.startActivity(intent);
                              }

                              @Override
                              public void updateDrawState(TextPaint ds) {
                                  super.updateDrawState(ds);
                                  ds.setColor(mContext.getResources().getColor(R.color.color_064BC0));
                              }
                          }
                , start1, start1 + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod makes the clickable spans react to taps. The highlight color is fully
        // transparent, so a tapped link shows no background.
        tv_protocol.setMovementMethod(LinkMovementMethod.getInstance());
        tv_protocol.setHighlightColor(0x00000000);
        tv_protocol.setText(ssBuilder);
    }

    /**
     * Returns at once when PrivacyPDao has a stored config in the app database; otherwise it shows
     * the dialog, passing isCancelContinue through. Both callbacks are empty, so this screen takes
     * no action on the user's choice.
     */
    public void showPrivacyPolicy(boolean isCancelContinue) {
        if (PrivacyPDao.getConfig(AppConfigDao.getDb()) != null) {
            return;
        }
        ViewUitls.showPrivacyPolicyDialog(mContext, isCancelContinue, new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
            }
        });
    }

    /**
     * Hides lyout1 and shows lyout2, which slides down 100 px from above while fading in, both
     * over 300 ms in one set. fillAfter keeps the end state once the set finishes.
     */
    private void createChangeAni(final LinearLayout lyout1, final LinearLayout lyout2) {
        lyout1.setVisibility(View.GONE);
        lyout2.setVisibility(View.VISIBLE);

        TranslateAnimation animtrans = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -100
                , Animation.ABSOLUTE, 0);
        animtrans.setDuration(300);
        animtrans.setAnimationListener(null);
        animtrans.setInterpolator(new AccelerateInterpolator());
        animtrans.setRepeatCount(0);
        animtrans.setRepeatMode(Animation.RESTART);
        animtrans.setFillAfter(true);
        AlphaAnimation alpha = new AlphaAnimation(0, 1f);
        alpha.setDuration(300);
        alpha.setAnimationListener(null);
        alpha.setRepeatCount(0);
        alpha.setRepeatMode(Animation.RESTART);
        alpha.setFillAfter(true);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(animtrans);
        animationSet.addAnimation(alpha);
        lyout2.setAnimation(animationSet);
        animationSet.start();

        // At 320 ms, just after the 300 ms animation, lyout2 is set visible again. The timer
        // thread may not touch views, so the change is posted to the UI thread.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        lyout2.setVisibility(View.VISIBLE);
                    }
                });
            }
        };
        timer.schedule(task, 320);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_agree:
                // Toggles the tick state and swaps the check icon to match.
                if (isAgree) {
                    isAgree = false;
                    iv_agree.setImageDrawable(getDrawable(R.drawable.icon_login_gx));
                } else {
                    isAgree = true;
                    iv_agree.setImageDrawable(getDrawable(R.drawable.icon_login_gx_a));
                }
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_register:
                toRegister();
                break;
            case R.id.tv_change_login:
                // A switch is ignored while a flip runs, since isAni stays true until the flip-in
                // of showLoginPw or showLoginCode ends.
                if (isAni) {
                    return;
                }
                // The visible form flips out over 500 ms, and only when that ends is the other
                // form flipped in. The label always names the mode the next tap would switch to,
                // so entering password mode sets it to the code-login text.
                if (!isPwLogin) {
                    tv_change_login.setText("手机验证码登录");
                    isPwLogin = true;
                    isAni = true;
                    YoYo.with(Techniques.FlipOutX)
                            .duration(500)
                            .repeat(0)
                            .withListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    showLoginPw();
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            })
                            .playOn(findViewById(R.id.ll_login_code));
                } else {
                    tv_change_login.setText("密码登录");
                    isPwLogin = false;
                    isAni = true;
                    YoYo.with(Techniques.FlipOutX)
                            .duration(500)
                            .repeat(0)
                            .withListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    showLoginCode();
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            })
                            .playOn(findViewById(R.id.ll_login_pw));
                }
                break;
            case R.id.tv_login:
                // The agreement check comes first, then isPwLogin picks which login runs.
                if (!isAgree) {
                    DialogUtils.showMessage(mContext, "请勾选页面下面的\"已阅读并同意 用户协议 和 隐私政策\"");
                    return;
                }
                if (isPwLogin) {
                    loginWithPw();
                } else {
                    loginWithSms();
                }
                break;
            case R.id.tv_code:
                // Taps during the countdown do nothing, so no second code is requested before it
                // ends.
                if (!isCnting) {
                    getCodeAction();
                }
                break;
            case R.id.tv_fogot_pw:
                Intent intent = new Intent(mContext, RmWebAct.class);
                // Opens the forgot-password web page: SSLUtil's base web URL plus "forgotpw".
                intent.putExtra("url", SSLUtil.getWebUrl(LoginAct.this) + "forgotpw");
                startActivity(intent);
                break;
        }
    }

    private void showLoginCode() {
        // Visibility is swapped before the flip-in, so the animation plays on a form that is
        // already shown. Clearing isAni at end or cancel lets the user switch again.
        ll_login_pw.setVisibility(View.GONE);
        ll_login_code.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.FlipInX)
                .duration(500)
                .repeat(0)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isAni = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        isAni = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .playOn(findViewById(R.id.ll_login_code));
    }

    private void showLoginPw() {
        // Mirror of showLoginCode for the password form.
        ll_login_code.setVisibility(View.GONE);
        ll_login_pw.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.FlipInX)
                .duration(500)
                .repeat(0)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isAni = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        isAni = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .playOn(findViewById(R.id.ll_login_pw));
    }

    private void getCodeAction() {
        // The agreement is checked, then the phone must pass isMobilePhone and be exactly 11
        // characters. The countdown starts only in onSuccess, so after a failed request tv_code
        // can be tapped again.
        if (!isAgree) {
            DialogUtils.showMessage(mContext, "请勾选页面下面的\"已阅读并同意 用户协议 和 隐私政策\"");
            return;
        }
        if (!StringUtils.isMobilePhone(et_phone.getText().toString()) || et_phone.getText().toString().length() != 11) {
            DialogUtils.showMessage(mContext, "请输入正确的手机号码");
            return;
        }
        LoginManager.getInstance().getCode(mContext, et_phone.getText().toString(), "3", new ActionCallbackListener<EntityData>() {
            @Override
            public void onSuccess(EntityData data) {
                startPhoneCount();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
            }
        });
    }

    public void startPhoneCount() {
        // 60,000 ms with 1,000 ms ticks. The label shows whole seconds left, truncated, for
        // example 59,400 ms shows 59. A countdown still running from an earlier request is stopped
        // first.
        cancelPhoneCount();
        phoneCount = new PhoneCount(1 * 60 * 1000, 1000);
        phoneCount.start();
        // From here on, taps on tv_code are refused until onFinish or cancelPhoneCount clears the
        // flag.
        isCnting = true;
    }

    public void cancelPhoneCount() {
        // With no countdown started there is nothing to cancel, but isCnting is always cleared.
        if (phoneCount != null)
            phoneCount.cancel();
        isCnting = false;
    }

    /**
     * An inner class, so its callbacks can update tv_code and clear isCnting of this activity.
     */
    class PhoneCount extends CountDownTimer {

        public PhoneCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // At the end the label turns back to a retry prompt in the accent color, and code
            // requests are allowed again.
            tv_code.setText("重新获取");
            tv_code.setTextColor(getResources().getColor(R.color.color_ff4c14));
            isCnting = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division yields whole seconds, which fill the lb_count_format resource shown
            // in grey.
            tv_code.setText(String.format(getString(R.string.lb_count_format), millisUntilFinished / 1000 + ""));
            tv_code.setTextColor(getResources().getColor(R.color.color_a8a8a8));
        }
    }

    private void toRegister() {
        Intent intent = new Intent(mContext, RegisterAct.class);
        // The isRecruitment marker is forwarded only when it is "Y"; any other value, null
        // included, is left off.
        if ("Y".equals(isRecruitment)) intent.putExtra("isRecruitment", "Y");
        startActivityForResult(intent, TOREGISTER);
    }

    private void loginWithPw() {
        // The account must pass isMobilePhone and be exactly 11 characters. The password must be 6
        // to 20 characters inclusive: 5 is refused, 6 and 20 are accepted.
        if (!StringUtils.isMobilePhone(et_nm.getText().toString()) || et_nm.getText().toString().length() != 11) {
            DialogUtils.showMessage(mContext, "请输入正确的手机号码");
            return;
        }
        if (et_pw.getText().toString().length() < 6 || et_pw.getText().toString().length() > 20) {
            DialogUtils.showMessage(mContext, "请输入正确的登录密码");
            return;
        }
        LoginManager.getInstance().loginWithPw(mContext, et_nm.getText().toString(), et_pw.getText().toString(), new ActionCallbackListener<LoginModel>() {
            @Override
            public void onSuccess(LoginModel data) {
                loginModel = data;
                // The global user type is replaced only when the server sent one; otherwise
                // mApp.userType keeps its earlier value.
                if (loginModel.getUserType() != null) {
                    mApp.userType = Integer.parseInt(loginModel.getUserType());
                }
                // The number is saved only after a successful login, and createView uses it to
                // prefill et_nm next time.
                new SharedPreferencesHelper(mContext, "loginPw").put("loginPw", et_nm.getText().toString());
                getIsCompUser();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
            }
        });
    }

    private void loginWithSms() {
        // Only the phone number is checked here; the code goes to the server exactly as typed.
        if (!StringUtils.isMobilePhone(et_phone.getText().toString()) || et_phone.getText().toString().length() != 11) {
            DialogUtils.showMessage(mContext, "请输入正确的手机号码");
            return;
        }
        // On success this follows loginWithPw: keep the model, update the user type, save the
        // number under "loginSms", then look up the company. Login failures take no action here.
        LoginManager.getInstance().loginWithSms(mContext, et_phone.getText().toString(), et_phone_code.getText().toString(), new ActionCallbackListener<LoginModel>() {
            @Override
            public void onSuccess(LoginModel data) {
                loginModel = data;
                if (loginModel.getUserType() != null) {
                    mApp.userType = Integer.parseInt(loginModel.getUserType());
                }
                new SharedPreferencesHelper(mContext, "loginSms").put("loginSms", et_phone.getText().toString());
                getIsCompUser();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
            }
        });
    }

    private void initView() {
        // The push alias is the user id, with no tags, and mAliasCallback handles the result. Any
        // running countdown is stopped and its label reset, since the screen is about to be left.
        JPushInterface.setAliasAndTags(MyApp.getContext(), loginModel.getUserId(), null, mAliasCallback);
        if (phoneCount != null) {
            phoneCount.cancel();
            tv_code.setText("重新获取");
            tv_code.setTextColor(getResources().getColor(R.color.color_ff4c14));
        }
    }

    private void getIsCompUser() {
        // Chooses the next screen from the server answer. A "Y" company flag leads to selection or
        // toFunc, any other answer to toJw, and a failed request to toIdentity.
        LoginManager.getInstance().getIsCompUser(mContext, new ActionCallbackListener<IsCompUserModel>() {
            @Override
            public void onSuccess(IsCompUserModel data) {
                if (data != null && "Y".equals(data.getIsCompUser())) {
                    // The screen change waits WELCOME_DISPLAY_LENGHT, while initView below runs at
                    // once, so alias setup and the countdown stop happen before the new screen
                    // appears.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // More than one company opens ChooseCompAct in a new task with the top
                            // cleared. Otherwise the first company entry goes to toFunc.
                            if (data.getCompInfo() != null && data.getCompInfo().size() > 1) {
                                Intent intent = new Intent(LoginAct.this, ChooseCompAct.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                        Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else {
                                toFunc(data.getCompInfo().get(0));
                            }

                        }
                    }, WELCOME_DISPLAY_LENGHT);
                    initView();
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toJw();
                        }
                    }, WELCOME_DISPLAY_LENGHT);
                    initView();
                }
                // SDK setup runs after either success branch; the failure path through toIdentity
                // does not reach it.
                MyApp.getInstance().initSdk();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                toIdentity();
            }
        });
    }

    /**
     * initView runs first. After 500 ms IdentityAct starts with a scene transition, and this
     * activity finishes one second later, so the transition begins from a screen that still
     * exists.
     */
    private void toIdentity() {
        initView();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(LoginAct.this, IdentityAct.class),
                        ActivityOptions.makeSceneTransitionAnimation(LoginAct.this).toBundle());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            }
        }, WELCOME_DISPLAY_LENGHT);
    }

    private void toJw() {
        // For users not marked as company users. JwMainActivity replaces the task, and online
        // status is reported with type "0" and the stored login user id in the company-id slot.
        Intent intent = new Intent(this, JwMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        uploadOnlineUser("0", LoginDao.getLoginUserId(AppConfigDao.getDb()));
    }

    /**
     * Saves the company as the current one, sets the global user type, then opens a main screen by
     * type. "1" and "5" open MainActivity, "2" and "6" open MainHrActivity, and "4" opens
     * MainInterViewActivity. Any other type starts nothing and reports nothing.
     */
    private void toFunc(BaseCompModel baseModel) {

        CompanyModel model = new CompanyModel();
        model.setCompId(baseModel.getCompId());
        model.setCompName(baseModel.getCompName());
        model.setUserType(baseModel.getUserType());
        model.setCurrentComp("Y");
        CompanyDao.save(AppConfigDao.getDb(), model);

        mApp.userType = baseModel.getUserType();
        // Prefixing "" turns the user type into text so each branch can compare it with a string
        // literal.
        if ("1".equals("" + baseModel.getUserType())) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            uploadOnlineUser("" + baseModel.getUserType(), baseModel.getCompId());
        } else if ("2".equals("" + baseModel.getUserType())) {
            Intent intent = new Intent(this, MainHrActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            uploadOnlineUser("" + baseModel.getUserType(), baseModel.getCompId());
        } else if ("4".equals("" + baseModel.getUserType())) {
            Intent intent = new Intent(this, MainInterViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            uploadOnlineUser("" + baseModel.getUserType(), baseModel.getCompId());
        } else if ("5".equals("" + baseModel.getUserType())) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // The reported type here is the type with "1" appended, so 5 is sent as "51". The
            // type-6 branch below appends "2" and sends "62"; types 1, 2 and 4 are sent unchanged.
            uploadOnlineUser(baseModel.getUserType() + "1", baseModel.getCompId());
        } else if ("6".equals("" + baseModel.getUserType())) {
            Intent intent = new Intent(this, MainHrActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            uploadOnlineUser(baseModel.getUserType() + "2", baseModel.getCompId());
        }
    }

    /**
     * The report is sent and then ignored: both callbacks are empty, so neither a result nor an
     * error changes anything here. Prefixing "" makes a null userType go out as the text "null".
     */
    private void uploadOnlineUser(String userType, String compId) {
        RmManager.getInstance().uploadOnlineUser(mContext, "" + userType, compId, new ActionCallbackListener<CompBaseInfoResp>() {
            @Override
            public void onSuccess(CompBaseInfoResp data) {

            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Handles the push-alias result. Code 0 needs nothing; code 6002 retries with the same user id
     * and this same callback, so retries continue as long as that code keeps coming back.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {

            switch (code) {
                case 0:
                    break;
                case 6002:
                    // 延迟 5 秒后重新设置别名
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            JPushInterface.setAliasAndTags(MyApp.getContext(), loginModel.getUserId(), null, mAliasCallback);

                        }
                    }, 1000 * 5);

                    break;
                default:
                    String logs = "Failed with errorCode = " + code;
            }

        }
    };

    @Override
    protected void onDestroy() {
        // Stopping the countdown keeps its ticks from updating tv_code after the activity is gone.
        super.onDestroy();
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and handled by onExit; every other key gets the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onExit() {
        // The first press shows a toast and opens a 5000 ms window. A second press within it sends
        // the user to the home screen and ends the process with System.exit(0).
        if (!isExit) {
            isExit = true;
            showLongToast(getString(R.string.msg_exit_click_again));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 5000);
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            System.exit(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The register result for TOREGISTER gets no handling of its own; it only goes to super.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
