// Stand-in for MobTech's SMS-code SDK (sign-in service, served only by MobTech's own repository):
// it sends no SMS. getVerificationCode only records the number asked for.
package cn.smssdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
    /** "country-phone" of each code asked for, in order. */
    public static final List<String> requested = new CopyOnWriteArrayList<>();

    private SMSSDK() {
    }

    /** Asks the SMS service to send a code to the phone number of the country (area) code. */
    public static void getVerificationCode(String country, String phone) {
        // Unlike MobTech's SDK, no registered event handler is told any outcome.
        requested.add(country + "-" + phone);
    }
}
