package com.umeng.analytics.game;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Umeng game analytics SDK, which is not served here. Nothing is sent anywhere:
 * each call is kept as a line ("startLevel:<level>", "buy:<item>:<amount>:<price>", ...) in
 * {@link #records}, so that the app's own code can be run and looked at.
 */
public class UMGameAgent {

    public static final List<String> records = new ArrayList<String>();

    private static synchronized void record(String line) {
        records.add(line);
    }

    public static void startLevel(String level) {
        record("startLevel:" + level);
    }

    public static void finishLevel(String level) {
        record("finishLevel:" + level);
    }

    public static void failLevel(String level) {
        record("failLevel:" + level);
    }

    public static void buy(String item, int amount, float price) {
        record("buy:" + item + ":" + amount + ":" + price);
    }

    public static void use(String item, int amount, float price) {
        record("use:" + item + ":" + amount + ":" + price);
    }

    public static void bonus(float amount, int source) {
        record("bonus:" + amount + ":" + source);
    }

    public static void bonus(String item, int amount, float price, int source) {
        record("bonus:" + item + ":" + amount + ":" + price + ":" + source);
    }

    public static void onProfileSignIn(String userId) {
        record("profileSignIn:" + userId);
    }

    public static void setPlayerLevel(int level) {
        record("playerLevel:" + level);
    }
}
