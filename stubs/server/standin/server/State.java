/*
 * Stand-in for the laundry operator's server (not the real server): its in-memory state.
 * Locations, machines and the demo account come from seed.json beside this file; accounts,
 * sessions, SMS codes, sub-accounts, payments and cycles are made by the requests.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class State {

    /** A location of the seed: its code (SRC), vendor, API key and its settings as JSON. */
    static final class Location {
        String src;
        String vendorId;
        String apiKey;
        JsonObject json;

        String uln() {
            return json.getAsJsonObject("location").get("uln").getAsString();
        }

        String setting(String key) {
            JsonElement e = json.getAsJsonObject("location").get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }
    }

    /** A user account. Money is kept in hundredths. */
    static final class Account {
        String userId;
        String accountNo;
        String email = "";
        String phone = "";
        String countryCode = "1";
        String password = "";
        String firstName = "";
        String lastName = "";
        String src = "";
        String token = "";
        String thirdSource = "";
        String thirdId = "";
        String cardNo = "";
        long balance;
        long bonus;
        boolean bonusClaimed;
        String userLevel = "0";
        String language = "1";
        boolean autoRefill;
        long autoAmount;
        long autoThreshold;
        final Map<String, String> subNicknames = new LinkedHashMap<>();
        /** Other wallets (trans type to balance in hundredths); a test's own call adds one. */
        final Map<String, Long> wallets = new LinkedHashMap<>();
    }

    /** A payment: pending until a test's own call marks it paid. */
    static final class Payment {
        String id;
        String kind;
        String accountNo;
        long amount;
        long bonus;
        String detail = "";
        boolean paid;
        long at = System.currentTimeMillis();
    }

    /** A refund asked for on the refund page; it stays submitted. */
    static final class Refund {
        String accountNo;
        String card;
        long amount;
        long at = System.currentTimeMillis();
    }

    /** A message of a location's announcements. */
    static final class Message {
        String id;
        String title;
        String body;
        String updatedTime;
    }

    /** A started machine cycle. */
    static final class Cycle {
        String accountNo;
        String uln;
        String machine;
        long amount;
        long startedAt;
        long endsAt;
    }

    final Map<String, Location> locations = new LinkedHashMap<>();
    final List<Account> accounts = new ArrayList<>();
    final Map<String, String> smsCodes = new LinkedHashMap<>();
    final Map<String, String> resetTokens = new LinkedHashMap<>();
    final Map<String, Payment> payments = new LinkedHashMap<>();
    final List<Cycle> cycles = new ArrayList<>();
    final List<Refund> refunds = new ArrayList<>();
    final List<String> serviceRequests = new ArrayList<>();
    final Map<String, String> readerTokens = new LinkedHashMap<>();
    final SecureRandom random = new SecureRandom();
    private int nextUser = 1000;
    private int nextPayment = 1;

    /** Loads the seed file: a path given by -Dstandin.seed, else seed.json beside this class. */
    static State load() {
        State s = new State();
        JsonObject seed = JsonParser.parseString(readSeed()).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("locations")) {
            JsonObject o = e.getAsJsonObject();
            Location l = new Location();
            l.src = o.get("src").getAsString();
            l.vendorId = o.get("vendor_id").getAsString();
            l.apiKey = o.get("api_key").getAsString();
            l.json = o;
            s.locations.put(l.src, l);
        }
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = s.newAccount();
            a.email = o.get("email").getAsString();
            a.phone = digits(o.get("phone").getAsString());
            a.countryCode = o.get("country_code").getAsString();
            a.password = o.get("password").getAsString();
            a.firstName = o.get("first_name").getAsString();
            a.lastName = o.get("last_name").getAsString();
            a.src = o.get("src").getAsString();
            a.balance = o.get("balance").getAsLong();
            a.bonus = o.get("bonus").getAsLong();
        }
        return s;
    }

    private static String readSeed() {
        String given = System.getProperty("standin.seed");
        try {
            if (given != null) {
                return new String(Files.readAllBytes(new File(given).toPath()), StandardCharsets.UTF_8);
            }
            try (InputStream in = State.class.getResourceAsStream("seed.json")) {
                if (in != null) {
                    return new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
            return new String(Files.readAllBytes(besideThis("seed.json").toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server: cannot read its seed file", e);
        }
    }

    /** A file in this class's source folder, looked for from the working directory upwards. */
    static File besideThis(String name) {
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while (dir != null) {
            File f = new File(dir, "stubs/server/standin/server/" + name);
            if (f.exists()) {
                return f;
            }
            dir = dir.getParentFile();
        }
        return new File("stubs/server/standin/server/" + name);
    }

    synchronized Account newAccount() {
        Account a = new Account();
        int n = nextUser++;
        a.userId = String.valueOf(n);
        a.accountNo = String.format(Locale.US, "%08d", n);
        accounts.add(a);
        return a;
    }

    synchronized Location locationBySrc(String src) {
        return src == null ? null : locations.get(src.trim());
    }

    synchronized Location locationByVendor(String vendorId) {
        for (Location l : locations.values()) {
            if (l.vendorId.equals(vendorId)) {
                return l;
            }
        }
        return null;
    }

    synchronized Location locationByKey(String apiKey) {
        for (Location l : locations.values()) {
            if (l.apiKey.equals(apiKey)) {
                return l;
            }
        }
        return null;
    }

    synchronized Location locationByUln(String uln) {
        for (Location l : locations.values()) {
            if (l.uln().equals(uln) || l.src.equals(uln)) {
                return l;
            }
        }
        return null;
    }

    /** The account signing in with an email or a phone number. */
    synchronized Account byLogin(String login) {
        if (login == null || login.trim().isEmpty()) {
            return null;
        }
        String l = login.trim();
        for (Account a : accounts) {
            if (a.email.equalsIgnoreCase(l) || (!a.phone.isEmpty() && a.phone.equals(digits(l)))) {
                return a;
            }
        }
        return null;
    }

    synchronized Account byEmail(String email) {
        for (Account a : accounts) {
            if (!a.email.isEmpty() && a.email.equalsIgnoreCase(email == null ? "" : email.trim())) {
                return a;
            }
        }
        return null;
    }

    synchronized Account byPhone(String phone) {
        String d = digits(phone);
        for (Account a : accounts) {
            if (!d.isEmpty() && a.phone.equals(d)) {
                return a;
            }
        }
        return null;
    }

    synchronized Account byToken(String token) {
        for (Account a : accounts) {
            if (!a.token.isEmpty() && a.token.equals(token)) {
                return a;
            }
        }
        return null;
    }

    synchronized Account byId(String id) {
        for (Account a : accounts) {
            if (a.userId.equals(id) || a.accountNo.equals(id)) {
                return a;
            }
        }
        return null;
    }

    synchronized Account byThirdParty(String source, String thirdId) {
        for (Account a : accounts) {
            if (!a.thirdId.isEmpty() && a.thirdId.equals(thirdId) && a.thirdSource.equals(source)) {
                return a;
            }
        }
        return null;
    }

    /** Starts a session: a new token. */
    synchronized String signIn(Account a) {
        a.token = hex(16);
        return a.token;
    }

    /** Makes an SMS code for a phone, logs it, and keeps it for the check. */
    synchronized String newSmsCode(String phone) {
        // Four digits: the app's code screens take exactly four (SmsCodeActivity, VerificationCodeView).
        String code = String.format(Locale.US, "%04d", random.nextInt(10_000));
        smsCodes.put(digits(phone), code);
        // The code is only written to the server log, where a tester can read it; unlike a real
        // SMS service, nothing is sent to the phone.
        StandInServer.log("SMS code for " + phone + ": " + code);
        return code;
    }

    /** True when the code is the last one made for the phone; a used code is gone. */
    synchronized boolean useSmsCode(String phone, String code) {
        String want = smsCodes.get(digits(phone));
        if (want != null && want.equals(code == null ? "" : code.trim())) {
            smsCodes.remove(digits(phone));
            return true;
        }
        return false;
    }

    synchronized Payment newPayment(String kind, Account a, long amount, long bonus, String id) {
        Payment p = new Payment();
        Payment given = payments.get(id); // a paid payment stays: its id, sent again, gets a new one
        p.id = id != null && !id.isEmpty() && (given == null || !given.paid) ? id : kind + "-" + (nextPayment++);
        p.kind = kind;
        p.accountNo = a == null ? "" : a.accountNo;
        p.amount = amount;
        p.bonus = bonus;
        payments.put(p.id, p);
        StandInServer.log("payment " + p.id + " (" + kind + ", " + amount + ") is pending");
        return p;
    }

    /** Marks a payment paid: a refill credits the account, a card payment stores the card. */
    synchronized boolean markPaid(String id) {
        Payment p = payments.get(id);
        if (p == null) {
            for (Payment q : payments.values()) {
                if (q.detail.equals(id)) {
                    p = q;
                }
            }
        }
        if (p == null || p.paid) {
            return false;
        }
        p.paid = true;
        Account a = byId(p.accountNo);
        if (a != null) {
            if ("card".equals(p.kind)) {
                a.cardNo = p.detail;
            } else {
                a.balance += p.amount;
                a.bonus += p.bonus;
            }
        }
        StandInServer.log("payment " + p.id + " is paid");
        return true;
    }

    synchronized List<Message> messages(Location l) {
        List<Message> out = new ArrayList<>();
        if (l == null) {
            return out;
        }
        JsonArray arr = l.json.getAsJsonArray("messages");
        for (JsonElement e : arr) {
            JsonObject o = e.getAsJsonObject();
            Message m = new Message();
            m.id = o.get("id").getAsString();
            m.title = o.get("title").getAsString();
            m.body = o.get("body").getAsString();
            m.updatedTime = o.get("updated_time").getAsString();
            out.add(m);
        }
        return out;
    }

    synchronized JsonObject machine(Location l, String roomId, String labelId, String deviceType) {
        for (JsonElement e : l.json.getAsJsonArray("machines")) {
            JsonObject m = e.getAsJsonObject();
            boolean dryer = m.get("dryer").getAsBoolean();
            if (m.get("room_id").getAsString().equals(roomId) && m.get("label_id").getAsString().equals(labelId)
                    && (deviceType == null || deviceType.isEmpty() || dryer == "1".equals(deviceType))) {
                return m;
            }
        }
        return null;
    }

    synchronized void upload(String what) {
        StandInServer.log("upload " + what);
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format(Locale.US, "%02x", x));
        }
        return sb.toString();
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }
}
