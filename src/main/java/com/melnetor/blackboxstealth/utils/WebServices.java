package com.melnetor.blackboxstealth.utils;

import android.os.Handler;
import android.os.Looper;

import com.melnetor.blackboxstealth.Activities.CreateAccountActivity;
import com.melnetor.blackboxstealth.Activities.DeviceActivity;
import com.melnetor.blackboxstealth.Activities.LoginActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

//Calls to the WebTrack account service: each runs on its own thread and answers through the callback
//of the screen waiting for it, on the UI thread; "" when the service refuses or can't be reached
public class WebServices {

    //Base address of the service, ending in "/"; set by the start, never named in the code
    public static String WebTrackAddress = "";

    public static void Login(String Email, String Password) {
        Call("Login", true, Email, Password, "email", Email, "password", Password);
    }

    public static void CreateAccount(String FirstName, String LastName, String PhoneNumber, String Email, String Password) {
        Call("CreateAccount", true, Email, Password, "first", FirstName, "last", LastName,
                "phone", PhoneNumber, "email", Email, "password", Password);
    }

    public static void CheckMacAddress(String MacAddress) {
        Call("CheckMacAddress", false, "", "", "mac", MacAddress);
    }

    public static void CheckUnlocks(String MacAddress) {
        Call("CheckUnlocks", false, "", "", "mac", MacAddress);
    }

    //Sends the request off the UI thread, then hands the answer to the service's callback on the UI thread
    private static void Call(final String Service, final boolean Post, final String Email, final String Password, final String... Fields) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String Answer = Request(Service, Post, Fields);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (Service.equals("Login")) {
                            LoginActivity.WsLoginReturn(Answer, Email, Password);
                        } else if (Service.equals("CreateAccount")) {
                            CreateAccountActivity.WSCallBack(Answer, Email, Password);
                        } else if (Service.equals("CheckMacAddress")) {
                            DeviceActivity.WSCallback(Answer);
                        } else {
                            DeviceActivity.WSCallBack2(Answer);
                        }
                    }
                });
            }
        }).start();
    }

    //One plain HTTP request with form fields (name, value, name, value...); the first line of the answer, or ""
    private static String Request(String Service, boolean Post, String... Fields) {
        HttpURLConnection Connection = null;
        try {
            String Form = "";
            for (int i = 0; i < Fields.length; i += 2) {
                Form += (i == 0 ? "" : "&") + Fields[i] + "=" + URLEncoder.encode(Fields[i + 1], "UTF-8");
            }
            Connection = (HttpURLConnection) new URL(WebTrackAddress + Service + (Post ? "" : "?" + Form)).openConnection();
            Connection.setConnectTimeout(10000);
            Connection.setReadTimeout(10000);
            if (Post) {
                Connection.setDoOutput(true);
                Connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream Out = Connection.getOutputStream();
                Out.write(Form.getBytes("UTF-8"));
                Out.close();
            }
            if (Connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            BufferedReader Reader = new BufferedReader(new InputStreamReader(Connection.getInputStream(), "UTF-8"));
            String Answer = Reader.readLine();
            Reader.close();
            return Answer == null ? "" : Answer.trim();
        } catch (Exception e) {
            return "";
        } finally {
            if (Connection != null) {
                Connection.disconnect();
            }
        }
    }
}
