/*
 * Stand-in for the laundry operator's server (not the real server): configuration, locations,
 * sign-in, registration, SMS codes, password recovery, languages, ads, sub-accounts, logout.
 * Every answer is computed from the request and the in-memory State.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import standin.server.Http.Reply;
import standin.server.Http.Req;
import standin.server.State.Account;
import standin.server.State.Location;

final class Accounts {

    static final String[] KEY = {"x-api-key"};
    static final String[] TOKEN = {"token"};

    private Accounts() {
    }

    /**
     * Every handler reads and changes the one shared StandInServer.state, and the steps that must
     * not interleave lock on that same object with synchronized (st()).
     */
    private static State st() {
        return StandInServer.state;
    }

    // ---- shared checks ----------------------------------------------------------------------

    /** The location whose API key the request carries, or null. */
    static Location keyed(Req r) {
        return st().locationByKey(r.str(KEY));
    }

    /** The signed-in account of the request's token, or null. */
    static Account session(Req r) {
        String t = r.str(TOKEN);
        // An empty token gives no session without any lookup, so an account that logout left with
        // token "" can never be found by it again.
        return t.isEmpty() ? null : st().byToken(t);
    }

    static Reply expired() {
        // The answer of every handler that needs a signed-in account and finds none.
        return Reply.error(401, "Your session has expired. Please sign in again.");
    }

    /**
     * Amounts are kept as whole hundredths and sent unformatted, so a balance of 1250 goes out as
     * "1250", not "12.50".
     */
    static String money(long hundredths) {
        return String.valueOf(hundredths);
    }

    /** The account fields every sign-in and registration answer carries. */
    static JsonObject accountJson(Account a, String status) {
        // Status is a string here ("200") where message() puts a number; referral fields and
        // card_balance are always "0".
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("user_id", a.userId);
        o.addProperty("account_no", a.accountNo);
        o.addProperty("account_balance", money(a.balance));
        o.addProperty("token", a.token);
        o.addProperty("email", a.email);
        o.addProperty("phone", a.phone);
        o.addProperty("auto_refill", a.autoRefill ? "1" : "0");
        o.addProperty("bonus", money(a.bonus));
        o.addProperty("referring", "0");
        o.addProperty("referred", "0");
        o.addProperty("account_referred", "0");
        // An account without a card sends card_no as JSON null rather than an empty string.
        o.addProperty("card_no", a.cardNo.isEmpty() ? null : a.cardNo);
        o.addProperty("card_balance", "0");
        o.addProperty("user_level", a.userLevel);
        return o;
    }

    static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("message", text);
        return o;
    }

    // ---- configuration service ----------------------------------------------------------------

    static Reply vendorId(Req r) {
        // Maps a location code to its vendor id, answered as a bare JSON string.
        Location l = st().locationBySrc(r.str("src"));
        if (l == null) {
            return Reply.error(404, "Location code not found.");
        }
        return Reply.ok(new JsonPrimitive(l.vendorId));
    }

    static Reply apiKey(Req r) {
        Location l = st().locationByVendor(r.str("vendor_id"));
        if (l == null) {
            return Reply.error(404, "Vendor not found.");
        }
        return Reply.ok(new JsonPrimitive(l.apiKey));
    }

    static Reply washboardUrl(Req r) {
        Location l = st().locationByVendor(r.str("vendor_id"));
        if (l == null) {
            return Reply.error(404, "Vendor not found.");
        }
        JsonObject o = new JsonObject();
        // Both service addresses point at loopback on this server's own port, so the app's later
        // washboard and value-code calls come back to this server.
        o.addProperty("washboardUrl", "http://127.0.0.1");
        o.addProperty("washboardPort", String.valueOf(StandInServer.port()));
        o.addProperty("valueCodeUrl", "http://127.0.0.1");
        o.addProperty("valueCodePort", String.valueOf(StandInServer.port()));
        return Reply.ok(o);
    }

    // ---- location -------------------------------------------------------------------------------

    static Reply location(Req r) {
        // A valid API key is required, but with a src the answer is for that location, which need
        // not be the key's own; with no src it is the key's location.
        Location byKey = keyed(r);
        if (byKey == null) {
            return Reply.error(403, "Invalid API key.");
        }
        String src = r.str("src");
        Location l = src.isEmpty() ? byKey : st().locationBySrc(src);
        if (l == null) {
            return Reply.error(404, "Location code not found.");
        }
        JsonObject o = new JsonObject();
        // Copies keep the reply tree apart from the stored location, so adding status to the reply
        // cannot change the state.
        o.add("location", l.json.get("location").deepCopy());
        o.add("payment_method", l.json.get("payment_method").deepCopy());
        o.add("rooms", l.json.get("rooms").deepCopy());
        o.addProperty("status", 200);
        return Reply.ok(o);
    }

    static Reply displayInfo(Req r) {
        // The src location wins; the API key's location is used only when src finds none.
        Location l = st().locationBySrc(r.str("src"));
        if (l == null) {
            l = keyed(r);
        }
        if (!l.json.has("display")) {
            return Reply.error(405, "No display settings for this location.");
        }
        JsonObject o = new JsonObject();
        o.add("message", l.json.get("display").deepCopy());
        return Reply.ok(o);
    }

    static Reply uploadUserInfo(Req r) {
        Account a = session(r);
        if (a == null) {
            return expired();
        }
        String src = r.str("src");
        // An empty or unknown src is ignored and the reply is still "ok"; only a known code
        // replaces the account's location.
        if (!src.isEmpty() && st().locationBySrc(src) != null) {
            a.src = src;
        }
        return Reply.ok(message("ok"));
    }

    // ---- sign-in --------------------------------------------------------------------------------

    static Reply login(Req r) {
        String login = r.str("login");
        String pwd = r.str("password");
        // By default the account is looked up by its login; a request with a country code replaces
        // that with a phone lookup that must also match the country code, e.g. country "1" against
        // an account in "44" gives null and the 400 below.
        Account a = st().byLogin(login);
        if (!r.str("country_code").isEmpty()) { // a phone sign-in (UWash): the phone number in its country
            a = st().byPhone(r.str("phone"));
            a = a != null && a.countryCode.equals(r.str("country_code")) ? a : null;
        }
        // An account with an empty password can never sign in, even when the request's password is
        // empty too.
        if (a == null || !a.password.equals(pwd) || a.password.isEmpty()) {
            return Reply.error(400, "Incorrect email or password.");
        }
        String src = r.str("srcode");
        // The location code is checked before signIn, so a bad srcode leaves the session as it
        // was.
        if (!src.isEmpty()) {
            if (st().locationBySrc(src) == null) {
                return Reply.error(404, "Location code not found.");
            }
            a.src = src;
        }
        st().signIn(a);
        // The language is stored only after a successful sign-in and is not part of the answer.
        String lang = r.str("language");
        if (!lang.isEmpty()) {
            a.language = lang;
        }
        return Reply.ok(accountJson(a, "200"));
    }

    /** Sign-in through Facebook, Google, Atrium or CBORD: "206" when no account is linked yet. */
    static Reply thirdLogin(Req r) {
        String thirdId = r.str("userid");
        String source = r.str("source");
        String email = r.str("email");
        if (thirdId.isEmpty()) {
            return Reply.error(400, "The third-party user id is missing.");
        }
        // An existing account with the same email is linked by storing the source and id on it, so
        // the next sign-in finds it by byThirdParty directly.
        Account a = st().byThirdParty(source, thirdId);
        if (a == null && !email.isEmpty() && st().byEmail(email) != null) {
            a = st().byEmail(email);
            a.thirdSource = source;
            a.thirdId = thirdId;
        }
        // An unknown user is not an HTTP error: the body's "206" and user_id (the third-party id)
        // let the app go on to thirdPartyRegister.
        if (a == null) {
            JsonObject o = new JsonObject();
            o.addProperty("status", "206");
            o.addProperty("message", "Please register this account first.");
            o.addProperty("email", email);
            o.addProperty("user_id", thirdId); // the app registers the account under it
            return Reply.ok(o);
        }
        st().signIn(a);
        JsonObject o = accountJson(a, "200");
        o.addProperty("message", "ok");
        return Reply.ok(o);
    }

    static Reply shellKey(Req r) {
        Account a = session(r);
        if (a == null) {
            return expired();
        }
        JsonObject o = new JsonObject();
        // Two separate random hex values, not derived from the account or from each other.
        o.addProperty("message", st().hex(16));
        o.addProperty("encrypted", st().hex(16));
        return Reply.ok(o);
    }

    /**
     * Always answers 200, with or without a valid token; clearing the token makes session() fail
     * for it afterwards.
     */
    static Reply logout(Req r) {
        Account a = session(r);
        if (a != null) {
            a.token = "";
        }
        return Reply.ok(message("Signed out."));
    }

    // ---- registration ---------------------------------------------------------------------------

    /** The checks before an SMS code is sent for a new account; null when all pass. */
    private static Reply checkNewUser(Req r) {
        // Checks run in order and the first failure is the answer: email form, duplicate email
        // (409), password length, confirmation, duplicate phone.
        String email = r.str("email");
        String pwd = r.str("password");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Reply.error(400, "Please enter a valid email address.");
        }
        if (st().byEmail(email) != null) {
            return Reply.error(409, "This email address is already registered.");
        }
        if (pwd.length() < 6) {
            return Reply.error(400, "The password must be at least 6 characters long.");
        }
        // A request without confirm_password skips the comparison; one with it must match exactly.
        if (r.get("confirm_password") != null && !pwd.equals(r.str("confirm_password"))) {
            return Reply.error(400, "The passwords do not match.");
        }
        String phone = r.str("phone");
        if (!phone.isEmpty() && st().byPhone(phone) != null) {
            return Reply.error(409, "This phone number is already registered.");
        }
        return null;
    }

    /**
     * Runs the same checks as registration but creates nothing.
     */
    static Reply validateUser(Req r) {
        Reply bad = checkNewUser(r);
        return bad != null ? bad : Reply.ok(message("ok"));
    }

    static Reply validatePhone(Req r) {
        String phone = r.str("phone");
        // Fewer than five characters after State.digits, e.g. "+1 23" giving "123", is rejected
        // before the duplicate check.
        if (State.digits(phone).length() < 5) {
            return Reply.error(400, "Please enter a valid phone number.");
        }
        if (st().byPhone(phone) != null) {
            return Reply.error(409, "This phone number is already registered.");
        }
        return Reply.ok(message("ok"));
    }

    /** A code is needed when one was sent for the phone or the location sends SMS at all. */
    private static boolean codeOk(Req r, String phone) {
        String code = r.str("ver_code");
        // A code that useSmsCode accepts passes first.
        if (st().useSmsCode(phone, code)) {
            return true;
        }
        // Without such a code, the request passes only when its location (sitecode or else
        // location_code) is known, its sms_ability setting is not "1", and no code is pending for
        // the phone; an unknown location always fails here.
        Location l = st().locationBySrc(r.str("sitecode", "location_code"));
        boolean smsOff = l != null && !"1".equals(l.setting("sms_ability"));
        return smsOff && StandInServer.smsCode(phone) == null;
    }

    /**
     * Overwrites all these fields; phone is stored as State.digits gives it, and country code and
     * language default to "1" when not sent.
     */
    private static void fill(Account a, Req r) {
        a.email = r.str("email");
        a.password = r.str("password");
        a.phone = State.digits(r.str("phone"));
        a.countryCode = r.str("country_code").isEmpty() ? "1" : r.str("country_code");
        a.firstName = r.str("first_name");
        a.lastName = r.str("last_name");
        a.src = r.str("sitecode", "location_code");
        a.language = r.str("language").isEmpty() ? "1" : r.str("language");
    }

    /**
     * Creates the account without signing it in: the answer carries no token, so the app must call
     * login afterwards.
     */
    static Reply registerWithPhone(Req r) {
        Reply bad = checkNewUser(r);
        if (bad != null) {
            return bad;
        }
        if (!codeOk(r, r.str("phone"))) {
            return Reply.error(400, "The verification code is not correct.");
        }
        Account a = st().newAccount();
        fill(a, r);
        StandInServer.log("registered " + a.email + " as user " + a.userId);
        return Reply.ok(message("Registration successful."));
    }

    /**
     * Unlike registerWithPhone there is no email-form or password check, and a code is asked for
     * only when a phone is given.
     */
    static Reply thirdPartyRegister(Req r) {
        String phone = r.str("phone");
        if (!phone.isEmpty() && st().byPhone(phone) != null) {
            return Reply.error(409, "This phone number is already registered.");
        }
        if (st().byEmail(r.str("email")) != null) {
            return Reply.error(409, "This email address is already registered.");
        }
        if (!phone.isEmpty() && !codeOk(r, phone)) {
            return Reply.error(400, "The verification code is not correct.");
        }
        Account a = st().newAccount();
        fill(a, r);
        a.thirdSource = r.str("source");
        // The id comes from userid or else user_id, the name under which thirdLogin's "206" answer
        // sent it.
        a.thirdId = r.str("userid", "user_id");
        // Signs the new account in at once, so the answer carries its token.
        st().signIn(a);
        JsonObject o = accountJson(a, "200");
        // Adds "autorefill" next to auto_refill with the same value.
        o.addProperty("autorefill", a.autoRefill ? "1" : "0");
        return Reply.ok(o);
    }

    static Reply bindUserPhone(Req r) {
        // The first hit wins: user id, then the request's session, then email.
        Account a = st().byId(r.str("user_id", "userid"));
        if (a == null) {
            a = session(r);
        }
        if (a == null) {
            a = st().byEmail(r.str("email"));
        }
        if (a == null) {
            return Reply.error(404, "Account not found.");
        }
        String phone = r.str("phone");
        Account other = st().byPhone(phone);
        // A phone already on this same account may be bound again; only another account's phone is
        // refused.
        if (other != null && other != a) {
            return Reply.error(409, "This phone number is already registered.");
        }
        if (!codeOk(r, phone)) {
            return Reply.error(400, "The verification code is not correct.");
        }
        a.phone = State.digits(phone);
        // The country code is kept when the request sends none.
        if (!r.str("country_code").isEmpty()) {
            a.countryCode = r.str("country_code");
        }
        return Reply.ok(message("Phone number saved."));
    }

    // ---- SMS codes --------------------------------------------------------------------------------

    /** Sends a code to a phone. An empty phone is the app's probe of the SMS service. */
    static Reply smsVerify(Req r) {
        String phone = r.str("phone");
        Location l = keyed(r);
        // An empty phone sends nothing: without a valid key the answer is "open", otherwise the
        // location's own sms_status.
        if (phone.isEmpty()) {
            JsonObject o = new JsonObject();
            o.addProperty("message", "SMS service");
            o.addProperty("sms_status", l == null ? "open" : l.json.get("sms_status").getAsString());
            return Reply.ok(o);
        }
        if (State.digits(phone).length() < 5) {
            return Reply.error(400, "Please enter a valid phone number.");
        }
        // Unlike sendSmsCode, the phone need not belong to any account, as registration needs.
        st().newSmsCode(phone);
        return Reply.ok(message("A verification code was sent to " + phone + "."));
    }

    /** Sends a code to the phone of an existing account (password reset). */
    static Reply sendSmsCode(Req r) {
        String phone = r.str("phone");
        // Only a phone of an existing account gets a code.
        if (st().byPhone(phone) == null) {
            return Reply.error(400, "No account uses this phone number.");
        }
        st().newSmsCode(phone);
        return Reply.ok(message("A verification code was sent to " + phone + "."));
    }

    static Reply checkSmsCode(Req r) {
        String phone = r.str("phone");
        String code = r.str("code");
        // Compares with StandInServer.smsCode under the state lock rather than calling useSmsCode,
        // as codeOk and resetPassword do.
        synchronized (st()) {
            String want = StandInServer.smsCode(phone);
            if (want == null || !want.equals(code)) {
                return Reply.error(400, "The verification code is not correct.");
            }
        }
        return Reply.ok(message("The code is correct."));
    }

    static Reply resetPassword(Req r) {
        String phone = r.str("phone");
        Account a = st().byPhone(phone);
        if (a == null) {
            return Reply.error(400, "No account uses this phone number.");
        }
        String pwd = r.str("password");
        // The password is checked before the code, so a rejected password never reaches
        // useSmsCode.
        if (pwd.length() < 6 || !pwd.equals(r.str("confirm_password"))) {
            return Reply.error(400, "The passwords do not match or are too short.");
        }
        if (!st().useSmsCode(phone, r.str("ver_code"))) {
            return Reply.error(400, "The verification code is not correct.");
        }
        a.password = pwd;
        return Reply.ok(message("Your password was changed."));
    }

    // ---- password recovery ------------------------------------------------------------------------

    static Reply sendForgotCode(Req r) {
        JsonObject o = new JsonObject();
        // Any send_type other than "phone" takes the email path, which only logs and sends no
        // mail.
        if ("phone".equals(r.str("send_type"))) {
            String phone = r.str("phone");
            if (st().byPhone(phone) == null) {
                return Reply.error(404, "No account uses this phone number.");
            }
            st().newSmsCode(phone);
            o.addProperty("status", "200");
            o.addProperty("message", "A verification code was sent to " + phone + ".");
            return Reply.ok(o);
        }
        String email = r.str("email");
        if (st().byEmail(email) == null) {
            return Reply.error(404, "No account uses this email address.");
        }
        StandInServer.log("password reset mail for " + email);
        o.addProperty("status", "200");
        o.addProperty("message", "We sent a link to reset your password to " + email + ".");
        return Reply.ok(o);
    }

    static Reply confirmPhoneCode(Req r) {
        String phone = r.str("mobile");
        // The phone comes from "mobile" and the code from "verify_code"; an unknown phone fails
        // before useSmsCode is called.
        if (st().byPhone(phone) == null || !st().useSmsCode(phone, r.str("verify_code"))) {
            return Reply.error(400, "The verification code is not correct.");
        }
        // The random token maps to the phone's digits and is what updateForgotPassword must get
        // back as encrypted_data.
        String token = st().hex(16);
        synchronized (st()) {
            st().resetTokens.put(token, State.digits(phone));
        }
        JsonObject o = new JsonObject();
        o.addProperty("data", token);
        return Reply.ok(o);
    }

    static Reply updateForgotPassword(Req r) {
        String token = r.str("encrypted_data");
        String phone;
        synchronized (st()) {
            phone = st().resetTokens.get(token);
        }
        Account a = phone == null ? null : st().byPhone(phone);
        // Needs a known token, an account that still has that phone, and a "mobile" whose digits
        // equal the stored phone.
        if (a == null || !phone.equals(State.digits(r.str("mobile")))) {
            return Reply.error(400, "This reset request is not valid any more.");
        }
        String pwd = r.str("new_password");
        JsonObject o = new JsonObject();
        // A bad password is an HTTP success with "400" in the body, and the token is kept so the
        // user can try again.
        if (pwd.length() < 6 || !pwd.equals(r.str("confirm_password"))) {
            o.addProperty("status", "400");
            o.addProperty("message", "The passwords do not match or are too short.");
            return Reply.ok(o);
        }
        a.password = pwd;
        // Removed only after a change, so each token changes the password once.
        synchronized (st()) {
            st().resetTokens.remove(token);
        }
        o.addProperty("status", "200");
        o.addProperty("message", "Your password was changed.");
        return Reply.ok(o);
    }

    // ---- languages and ads ------------------------------------------------------------------------

    static Reply languages(Req r) {
        // The list is the API key's location's, and a valid key is required.
        Location l = keyed(r);
        if (l == null) {
            return Reply.error(403, "Invalid API key.");
        }
        JsonObject o = new JsonObject();
        o.add("data", l.json.get("languages").deepCopy());
        return Reply.ok(o);
    }

    static Reply selectLanguage(Req r) {
        // Only checks that the account exists; nothing is stored and the answer is an empty
        // object.
        if (st().byId(r.str("user_id")) == null) {
            return Reply.error(404, "Account not found.");
        }
        return Reply.ok(new JsonObject());
    }

    static Reply ads(Req r) {
        // The uln location wins, then the API key's; the stored ads are copied before status is
        // added to them.
        Location l = st().locationByUln(r.str("uln"));
        if (l == null) {
            l = keyed(r);
        }
        if (l == null) {
            return Reply.error(404, "Location not found.");
        }
        JsonObject o = l.json.getAsJsonObject("ads").deepCopy();
        o.addProperty("status", 200);
        return Reply.ok(o);
    }

    // ---- sub-accounts -----------------------------------------------------------------------------

    private static JsonObject subJson(Account sub, String nickname) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", sub.userId);
        o.addProperty("phone", sub.phone);
        // An empty email is sent as the string "null", not as JSON null as card_no is.
        o.addProperty("email", sub.email.isEmpty() ? "null" : sub.email);
        o.addProperty("nickname", nickname);
        o.addProperty("status", 1);
        return o;
    }

    static Reply subAccounts(Req r) {
        Account a = session(r);
        if (a == null) {
            return expired();
        }
        JsonArray data = new JsonArray();
        synchronized (st()) {
            // Nicknames are keyed by the sub-account's user id; ids whose account is no longer
            // found are left out.
            for (java.util.Map.Entry<String, String> e : a.subNicknames.entrySet()) {
                Account sub = st().byId(e.getKey());
                if (sub != null) {
                    data.add(subJson(sub, e.getValue()));
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.add("data", data);
        return Reply.ok(o);
    }

    static Reply addSubAccount(Req r) {
        Account a = session(r);
        if (a == null) {
            return expired();
        }
        String nickname = r.str("nickname");
        String phone = r.str("phone");
        // The sub-account is looked up by phone when one is given, otherwise by email.
        Account sub = phone.isEmpty() ? st().byEmail(r.str("email")) : st().byPhone(phone);
        // A missing nickname is reported before an unknown account.
        if (nickname.isEmpty()) {
            return Reply.error(400, "Please enter a nickname.");
        }
        if (sub == null) {
            return Reply.error(400, "No account uses this " + (phone.isEmpty() ? "email address." : "phone number."));
        }
        // The checks and the put share one lock, so two requests cannot both pass the duplicate
        // checks and link twice.
        synchronized (st()) {
            // An account cannot be its own sub-account or be linked twice.
            if (sub == a || a.subNicknames.containsKey(sub.userId)) {
                return Reply.error(400, "This account is already linked.");
            }
            if (a.subNicknames.containsValue(nickname)) {
                return Reply.error(400, "This nickname is already used.");
            }
            a.subNicknames.put(sub.userId, nickname);
        }
        return Reply.ok(message("Sub-account added."));
    }

    static Reply modifySubAccount(Req r) {
        Account a = session(r);
        if (a == null) {
            return expired();
        }
        String id = r.str("sub_id");
        String nickname = r.str("sub_nickname");
        synchronized (st()) {
            if (!a.subNicknames.containsKey(id)) {
                return Reply.error(404, "Sub-account not found.");
            }
            // Another sub-account's nickname is refused, but keeping the same one for the same id
            // is allowed.
            for (java.util.Map.Entry<String, String> e : a.subNicknames.entrySet()) {
                if (!e.getKey().equals(id) && e.getValue().equals(nickname)) {
                    return Reply.error(409, "This nickname is already used.");
                }
            }
            // Checked after the duplicate loop, so the order of errors is 404, then 409, then 400.
            if (nickname.isEmpty()) {
                return Reply.error(400, "Please enter a nickname.");
            }
            a.subNicknames.put(id, nickname);
        }
        return Reply.ok(message("Nickname changed."));
    }

    static Reply deleteSubAccount(Req r) {
        Account a = session(r);
        if (a == null) {
            return expired();
        }
        synchronized (st()) {
            // Map.remove gives null when the id was not linked.
            if (a.subNicknames.remove(r.str("sub_id")) == null) {
                return Reply.error(404, "Sub-account not found.");
            }
        }
        return Reply.ok(message("Sub-account removed."));
    }

    /** The older bonus claim: a phone's SMS code, once per account. */
    static Reply updateUserBonus(Req r) {
        Account a = session(r);
        if (a == null) {
            return expired();
        }
        synchronized (st()) {
            // The claimed flag is checked first, so once claimed no code is used up; the code is
            // checked against the phone in the request, not the account's phone.
            if (a.bonusClaimed) {
                return Reply.error(400, "The bonus has already been claimed.");
            }
            if (!st().useSmsCode(r.str("phone"), r.str("ver_code"))) {
                return Reply.error(400, "The verification code is not correct.");
            }
            a.bonusClaimed = true;
        }
        return Reply.ok(message("Your bonus has been claimed."));
    }
}
