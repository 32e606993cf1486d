package com.melnetor.blackboxstealth.utils;

public class WebServices {

    public static void Login(String Email, String Password) {
    }

    public static void CreateAccount(String FirstName, String LastName, String PhoneNumber, String Email, String Password) {
    }

    public static void CheckMacAddress(String MacAddress) {
    }

    public static void CheckUnlocks(String MacAddress) {
    }
}
