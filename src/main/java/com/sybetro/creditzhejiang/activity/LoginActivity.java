/*
 * Logs a user in after checking that the username and password are not empty. The request also
 * carries the login type, the platform "android" and the stored registration id. When the server
 * replies with code "0", the screen stores the login flag, the token and the full response, then
 * closes. Any other code or a failed request dismisses the progress dialog and shows a message.
 * The register button offers a personal or a unit registration screen.
 */
package com.sybetro.creditzhejiang.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybetro.creditzhejiang.R;
import com.sybetro.creditzhejiang.common.BaseActivity;
import com.sybetro.creditzhejiang.common.MyApplication;
import com.sybetro.creditzhejiang.common.MyConstants;
import com.sybetro.creditzhejiang.http.HttpURL;
import com.sybetro.creditzhejiang.listener.HttpCallback;
import com.sybetro.creditzhejiang.request.HttpRequestLogin;
import com.sybetro.creditzhejiang.utils.Check;
import com.sybetro.creditzhejiang.utils.MyDataUtils;
import com.sybetro.creditzhejiang.utils.ReflectionUtil;
import com.sybetro.creditzhejiang.view.ProgressDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    //返回
    private ImageView viwe_tilte_left_Iv;
    //标题
    private TextView viwe_tilte_tilte_Tv;
    //用户名
    private EditText login_userName_Ev;
    //密码
    private EditText login_password_Ev;
    //登录
    private Button login_but;
    //登录
    private Button login_but_W;
    //注册
    private Button login_register_but;

    private ProgressDialog dialog;

    /**
     * Login category sent as usercat; set by whichever login button was pressed just before
     * login() runs.
     */
    private String loginType;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.viwe_tilte_left_Iv:
                finish();
                break;
            case R.id.login_but:
                // login_but sends "w" and login_but_W sends "a"; both share one request path.
                loginType = "w";
                login();
                break;
            case R.id.login_but_W:
                loginType = "a";
                login();
                break;
            case R.id.login_register_but:
                final String[] items = {"个人用户注册", "非企业法人注册"};
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle("请选择需要注册用户的类型")
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = null;
                                // Item 0 opens personal registration with type "p", item 1 opens
                                // unit registration with type "o".
                                switch (which) {
                                    case 0:
                                        intent = new Intent(LoginActivity.this, PersonalRegisterActivity.class);
                                        intent.putExtra("type", "p");
                                        break;
                                    case 1:
                                        intent = new Intent(LoginActivity.this, UnitRegisterActivity.class);
                                        intent.putExtra("type", "o");
                                        break;
                                }
                                startActivity(intent);
                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * 登录请求
     */
    private void login() {
        // Only empty fields are rejected; nothing else is checked before the request.
        if (Check.isEmpty(login_userName_Ev.getText().toString())) {
            showToast("用户名不能为空");
        } else if (Check.isEmpty(login_password_Ev.getText().toString())) {
            showToast("密码不能为空");
        } else {
            //请求登录
            dialog = new ProgressDialog(this);
            dialog.setMessage("正在登录...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            HttpRequestLogin params = new HttpRequestLogin();
            params.setUseraccount(login_userName_Ev.getText().toString());
            params.setUserpwd(login_password_Ev.getText().toString());
            params.setUsercat(loginType);
            params.setPlatform("android");
            // The registration id is read from APPINFO storage and sent as a string.
            params.setRegistrationid(MyDataUtils.getData(this, MyConstants.APPINFO, MyConstants.REGISTERID, String.class).toString());
            request.doQuestByPostMethod(HttpURL.LONGIN, params, new HttpCallback() {
                @Override
                public void success(String result) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // The server's message is shown for every parsed reply, success or not.
                        showToast(object.getString("message"));
                        // Only code "0" counts as success; any other code keeps the screen open.
                        if (object.getString("code").equals("0")) {
                            dialog.dismiss("登录成功");
                            //登录成功，保存状态为已登录,保存登录的token
                            Map<String, Object> loginMap = new HashMap<String, Object>();
                            Map<String, Object> isLogin = new HashMap<String, Object>();
                            // IS_LOGIN is the flag the info screen reads to decide between server
                            // and local follow handling.
                            isLogin.put(MyConstants.IS_LOGIN, true);
                            MyDataUtils.putData(LoginActivity.this, MyConstants.BASEINFO, isLogin);

                            Map<String, Object> tokenMap = new HashMap<String, Object>();
                            tokenMap.put(MyConstants.TOKEN, object.getString("token"));
                            // The token is kept in its own SETTOKEN store, apart from BASEINFO.
                            MyDataUtils.putData(LoginActivity.this, MyConstants.SETTOKEN, tokenMap);

                            Map<String, Object> map = new HashMap<String, Object>();
                            // The raw response JSON is kept whole under LOGIN_JSON in BASEINFO.
                            map.put(MyConstants.LOGIN_JSON, result);
                            MyDataUtils.putData(LoginActivity.this, MyConstants.BASEINFO, map);
                            //登录成功后，关闭该页面
                            finish();
                        } else {
                            showToast(object.getString("message"));
                            dialog.dismiss();
                        }
                    } catch (JSONException e) {
                        // An unreadable reply dismisses the dialog and shows a data error.
                        e.printStackTrace();
                        dialog.dismiss();
                        showToast("数据异常");
                    }
                }

                @Override
                public void fail(String result) {
                    dialog.dismiss();
                    showToast("失败");
                }
            });
        }
    }

    @Override
    public void initContentView() {
        // Adds this screen to the app-wide activity list before its layout is set.
        MyApplication.listActivity.add(this);
        setContentView(R.layout.activity_login);
        // The widget fields have no other assignment here, so their values come from
        // ReflectionUtil.initViews.
        ReflectionUtil.initViews(this);
    }

    @Override
    public void initView() {
        viwe_tilte_tilte_Tv.setText("登录信用浙江");
    }

    @Override
    public void initListener() {
        viwe_tilte_left_Iv.setOnClickListener(this);
        login_but.setOnClickListener(this);
        login_register_but.setOnClickListener(this);
        login_but_W.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }
}
