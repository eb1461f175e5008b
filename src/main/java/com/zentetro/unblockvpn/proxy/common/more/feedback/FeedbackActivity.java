/*
 * Screen where the user types feedback and sends it through an email app. onCreate wires the
 * screen in order: layout, view lookup, a character counter, a LiveData observer, and the toolbar
 * menu click handler that submits. A submit is rejected when the text is empty or less than a
 * second has passed since the last one. Otherwise an email chooser opens with the text as its
 * body, and posting to submitResult makes the observer show a success toast and clear the field.
 */
package com.zentetro.unblockvpn.proxy.common.more.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import com.telsavio.telsavio.activity.ToolbarActivity;
import com.zentetro.unblockvpn.proxy.R;
import com.zentetro.unblockvpn.proxy.util.ActivityLauncher;
import com.zentetro.unblockvpn.proxy.util.ContextHolder;
import com.zentetro.unblockvpn.proxy.util.ToastUtils;

import java.util.Date;
import java.util.regex.Pattern;

public class FeedbackActivity extends ToolbarActivity {

    private static final String EMAIL_REGEX =
            "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
    private EditText contentEditText;
    private TextView numberTextView;
    /**
     * Time of the last accepted submit in milliseconds since the epoch, null until the first one.
     * It lives only in this instance, so a recreated activity starts with no cooldown.
     */
    private Long  lastSubmitTime = null;
    /**
     * Carries the submitted text only as a signal; the observer ignores the value.
     */
    private MutableLiveData<Object> submitResult = new MutableLiveData<>();


    /**
     * Only looks up the two views. It must run after setContentView and before the watcher is
     * bound, because the watcher uses both views.
     */
    private void initToolbar() {
        // 初始化Views
        contentEditText = findViewById(R.id.content_feedback_editText);
        numberTextView = findViewById(R.id.number_about_textView);
    }

    private Boolean isValidEmail(String email) {
        return Pattern.matches(EMAIL_REGEX, email);
    }

    private void bindTextWatcher() {
        // 绑定监听器
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter reads length/2000, e.g. "57/2000". The toast appears each time the
                // length lands on exactly 2000.
                if(s.length() > 0) {
                    numberTextView.setText(s.length() + "/2000");
                }else {
                    numberTextView.setText("0/2000");
                }
                if(s.length() == 2000) {
                    ToastUtils.showResToast(R.string.activity_feedback_prompt);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    private void observeSubmitResult() {
        // 观察结果并响应
        submitResult.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object result) {
                ToastUtils.showResToast(R.string.activity_feedback_success);
                contentEditText.setText("");

            }
        });
    }

    private void setupToolbar() {
        // 设置 Toolbar
        setTitle(getResources().getString(R.string.setting_help_feedback));
        getToolbar().setOnMenuItemClickListener(
                new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        String feedbackContent = contentEditText.getText().toString();
                        if (TextUtils.isEmpty(feedbackContent)) {
                            ToastUtils.showResToast(
                                    R.string.activity_feedback_content_null);
                            return true;
                        }
                        // The time is stored only for accepted submits, so rejected taps do not
                        // push the cooldown back. Every branch returns true to mark the click as
                        // handled.
                        if (FeedbackChecks.isCooldownElapsed(lastSubmitTime)) {
                            submitFeedback(feedbackContent);
                            lastSubmitTime = new Date().getTime();
                        } else {
                            ToastUtils.showResToast(
                                    R.string.activity_feedback_prompt_time);
                        }
                        return true;
                    }
                });
    }

    public static void launch(@NonNull Context context) {
        ActivityLauncher.start(context, new Intent(context, FeedbackActivity.class));
    }

    private void sendByEmail(Context context, String content) {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/email");
        // Sets the recipient, a subject with the package name appended, and the feedback as the
        // body; the chooser lets the user pick a mail app.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {"feedback@support.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "FeedBack" + " (" + context.getPackageName() + ")");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        context.startActivity(Intent.createChooser(intent, "Send mail..."));
    }

    private void submitFeedback(String content) {
        sendByEmail(this, content);
        submitResult.setValue(content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        // 初始化 ContextHolder
        ContextHolder.setAppContext(getApplicationContext());
        initToolbar();
        // 绑定文本监听器
        bindTextWatcher();
        // 观察提交结果
        observeSubmitResult();
        // 设置 Toolbar 提交按钮点击事件
        setupToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 加载菜单
        getMenuInflater().inflate(R.menu.feedback_menu, menu);
        // Returning true shows the inflated menu, whose item triggers the submit through the
        // toolbar listener.
        return true;
    }
}
