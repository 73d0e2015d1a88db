/*
 * Stand-in for the laundry operator's server (not the real server): balances and payments.
 * Add funds, card binding, e-wallets and virtual accounts only ever answer pending/unpaid here;
 * StandInServer.markPaid (a test's own call) is the one way a payment becomes paid. A machine
 * start is paid from the balance the account already holds.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import standin.server.Http.Reply;
import standin.server.Http.Req;
import standin.server.State.Account;
import standin.server.State.Location;
import standin.server.State.Payment;

final class Payments {

    private Payments() {
    }

    private static State st() {
        return StandInServer.state;
    }

    /** "20.00" or "2000"-style amounts: a decimal point means whole units, else hundredths. */
    static long hundredths(String amount, boolean plainIsUnits) {
        try {
            BigDecimal d = new BigDecimal(amount.trim());
            return amount.contains(".") || plainIsUnits ? d.movePointRight(2).longValue() : d.longValue();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static Location home(Account a) {
        Location l = st().locationBySrc(a.src);
        return l != null ? l : st().locations.values().iterator().next();
    }

    // ---- add funds and auto-refill ------------------------------------------------------------

    static Reply addFundsList(Req r) {
        Account a = Accounts.session(r);
        if (a == null) {
            return Accounts.expired();
        }
        JsonObject seed = home(a).json.getAsJsonObject("add_funds");
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.add("add_funds_list", seed.get("list").deepCopy());
        o.addProperty("currency_symbol", seed.get("currency_symbol").getAsString());
        o.addProperty("hide_input_amount", seed.get("hide_input_amount").getAsString());
        o.addProperty("refill_account_minumum", seed.get("minimum").getAsString());
        o.addProperty("refill_account_maxumum", seed.get("maximum").getAsString());
        o.addProperty("credit_fee", seed.get("credit_fee").getAsString());
        o.addProperty("target_country", seed.get("target_country").getAsString());
        o.addProperty("business_type", seed.get("business_type").getAsString());
        JsonObject inner = new JsonObject();
        inner.addProperty("auto_status", a.autoRefill ? "1" : "0");
        inner.addProperty("auto_amount", String.valueOf(a.autoAmount));
        inner.addProperty("auto_threshold", String.valueOf(a.autoThreshold));
        JsonObject auto = new JsonObject();
        auto.addProperty("show_auto_refill", "1");
        auto.add("auto_refill", inner);
        o.add("auto_refill", auto);
        return Reply.ok(o);
    }

    /** Auto-refill charges the stored card, so it needs one (409 otherwise). */
    static Reply setAutoRefill(Req r) {
        Account a = Accounts.session(r);
        if (a == null) {
            return Accounts.expired();
        }
        boolean on = "1".equals(r.str("auto_status"));
        JsonObject o = new JsonObject();
        if (on && a.cardNo.isEmpty()) {
            o.addProperty("status", 409);
            o.addProperty("message", "Please add a credit card before turning on auto-refill.");
            return Reply.ok(o);
        }
        if (on) {
            long amount = hundredths(r.str("auto_amount"), true);
            long threshold = hundredths(r.str("auto_threshold"), true);
            if (amount <= 0 || threshold < 0) {
                o.addProperty("status", 400);
                o.addProperty("message", "Please enter a valid amount and threshold.");
                return Reply.ok(o);
            }
            a.autoAmount = amount;
            a.autoThreshold = threshold;
        }
        a.autoRefill = on;
        o.addProperty("status", 200);
        o.addProperty("message", on ? "Auto-refill is on." : "Auto-refill is off.");
        return Reply.ok(o);
    }

    /**
     * Asked after a start: with auto-refill on and the balance under its threshold, the stored card
     * is charged the refill amount, a payment pending like the others (202); else nothing is due (400).
     */
    static Reply autoRefill(Req r) {
        Account a = Accounts.session(r);
        if (a == null) {
            return Accounts.expired();
        }
        if (!a.autoRefill || a.balance >= a.autoThreshold) {
            return Reply.error(400, "No auto-refill is due.");
        }
        Payment p = st().newPayment("refill", a, a.autoAmount, 0, null);
        return Reply.error(202, "The auto-refill " + p.id + " is pending.");
    }

    /**
     * The signed refill: an amount within the location's add-funds minimum and maximum opens a
     * pending payment and answers "303" with its web page; any other is refused with a message.
     */
    static Reply refillConfirm(Req r) {
        Account a = Accounts.session(r);
        if (a == null) {
            return Accounts.expired();
        }
        JsonObject payload = Crypto.open(r.str("encryption_data"), r.str("trans_conditions"));
        JsonObject o = new JsonObject();
        if (payload == null) {
            o.addProperty("status", "400");
            o.addProperty("message", "The payment request could not be verified.");
            return Reply.ok(o);
        }
        long amount = hundredths(str(payload, "amount"), true);
        if (amount <= 0 || !a.accountNo.equals(str(payload, "account_number"))) {
            o.addProperty("status", "400");
            o.addProperty("message", "The payment request is not valid.");
            return Reply.ok(o);
        }
        JsonObject funds = home(a).json.getAsJsonObject("add_funds");
        long min = hundredths(funds.get("minimum").getAsString(), false);
        long max = hundredths(funds.get("maximum").getAsString(), false);
        if (amount < min || amount > max) {
            String symbol = funds.get("currency_symbol").getAsString();
            o.addProperty("status", "400");
            o.addProperty("message", "Please add between " + symbol + BigDecimal.valueOf(min, 2)
                    + " and " + symbol + BigDecimal.valueOf(max, 2) + ".");
            return Reply.ok(o);
        }
        long bonus = bonusFor(home(a), amount);
        Payment p = st().newPayment("refill", a, amount, bonus, null);
        JsonObject data = new JsonObject();
        data.addProperty("url", r.baseUrl + "/pay/" + p.id);
        o.addProperty("status", "303");
        o.addProperty("message", "Please complete the payment.");
        o.add("data", data);
        return Reply.ok(o);
    }

    /** The bonus of the seed's add-funds option with this amount (whole units there). */
    static long bonusFor(Location l, long amount) {
        for (JsonElement e : l.json.getAsJsonObject("add_funds").getAsJsonArray("list")) {
            JsonObject opt = e.getAsJsonObject();
            if (hundredths(opt.get("Amount").getAsString(), false) == amount) {
                return hundredths(opt.get("Bonus").getAsString(), true);
            }
        }
        return 0;
    }

    // ---- e-wallets ----------------------------------------------------------------------------

    static Reply createEwallet(Req r) {
        Account a = Accounts.session(r);
        if (a == null) {
            return Accounts.expired();
        }
        String type = r.str("ewallet_type");
        long amount = hundredths(r.str("amount"), true);
        JsonObject raw = new JsonObject();
        if (amount <= 0 || !type.matches("DANA|LINKAJA|SHOPEEPAY|OVO")) {
            raw.addProperty("error_code", "INVALID_REQUEST");
            raw.addProperty("failure_code", "INVALID_REQUEST");
            raw.addProperty("message", amount <= 0 ? "The amount is not valid." : "Unknown e-wallet " + type + ".");
            return wrapped(raw);
        }
        Payment p = st().newPayment("ewallet", a, amount, 0, null);
        p.detail = type;
        raw.addProperty("reference_id", p.id);
        raw.addProperty("status", "PENDING");
        if (!"OVO".equals(type)) {
            JsonObject actions = new JsonObject();
            String url = r.baseUrl + "/pay/" + p.id;
            actions.addProperty("SHOPEEPAY".equals(type) ? "mobile_deeplink_checkout_url" : "mobile_web_checkout_url", url);
            raw.add("actions", actions);
        }
        return wrapped(raw);
    }

    static Reply checkEwallet(Req r) {
        Account a = Accounts.session(r);
        if (a == null) {
            return Accounts.expired();
        }
        String id = r.str("reference_id", "external_id");
        Payment p;
        synchronized (st()) {
            p = st().payments.get(id);
        }
        JsonObject raw = new JsonObject();
        if (p == null || !p.accountNo.equals(a.accountNo)) {
            raw.addProperty("error_code", "NOT_FOUND");
            raw.addProperty("message", "No such e-wallet payment.");
        } else {
            raw.addProperty("reference_id", p.id);
            raw.addProperty("status", p.paid ? "SUCCEEDED" : "PENDING");
        }
        return wrapped(raw);
    }

    private static Reply wrapped(JsonObject raw) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.add("raw_resp", raw);
        return Reply.ok(o);
    }

    // ---- virtual accounts -----------------------------------------------------------------------

    static Reply paymentType(Req r) {
        Account a = Accounts.session(r);
        if (a == null) {
            return Accounts.expired();
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("message", home(a).json.get("payment_type").getAsString());
        return Reply.ok(o);
    }

    private static String vaNumber() {
        return "8808" + String.format(Locale.US, "%08d", st().random.nextInt(100_000_000));
    }

    static Reply createVaBca(Req r) {
        Account a = Accounts.session(r);
        if (a == null) {
            return Accounts.expired();
        }
        long amount = hundredths(r.str("amount"), true);
        JsonObject o = new JsonObject();
        if (amount <= 0) {
            o.addProperty("error_code", "INVALID_AMOUNT");
            o.addProperty("message", "The amount is not valid.");
            return Reply.ok(o);
        }
        Payment p = st().newPayment("va", a, amount, 0, null);
        p.detail = vaNumber();
        o.addProperty("status", 200);
        o.addProperty("raw_resp", p.detail);
        return Reply.ok(o);
    }

    static Reply createVa(Req r) {
        Account a = Accounts.session(r);
        if (a == null) {
            return Accounts.expired();
        }
        long amount = hundredths(r.str("amount"), true);
        String id = r.str("transaction_id");
        JsonObject raw = new JsonObject();
        if (amount <= 0 || r.str("bank_code").isEmpty()) {
            raw.addProperty("error_code", "INVALID_REQUEST");
            raw.addProperty("message", "The bank or the amount is not valid.");
            return wrapped(raw);
        }
        Payment p = st().newPayment("va", a, amount, 0, id);
        p.detail = vaNumber();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        raw.addProperty("external_id", p.id);
        raw.addProperty("account_number", p.detail);
        raw.addProperty("bank_code", r.str("bank_code"));
        raw.addProperty("expiration_date", f.format(new Date(System.currentTimeMillis() + 24L * 3600_000)));
        return wrapped(raw);
    }

    static Reply checkVa(Req r) {
        JsonObject paid = new JsonObject();
        synchronized (st()) {
            for (String id : r.str("transaction_ids").split(",")) {
                Payment p = st().payments.get(id.trim());
                if (p != null) {
                    paid.addProperty(p.id, p.paid ? "1" : "0");
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.add("message", paid);
        return Reply.ok(o);
    }

    // ---- machine start from the balance -----------------------------------------------------------

    /** The signed deduction of a machine start: from the user's (or main account's) balance. */
    static Reply machineOffline(Req r) {
        Account a = Accounts.session(r);
        if (a == null) {
            return Accounts.expired();
        }
        JsonObject payload = Crypto.open(r.str("encryption_data"), r.str("trans_conditions"));
        if (payload == null) {
            return Reply.error(400, "The payment request could not be verified.");
        }
        Account payer = a;
        String mainId = r.str("main_id");
        if (!mainId.isEmpty()) {
            payer = st().byId(mainId);
            if (payer == null || !payer.subNicknames.containsKey(a.userId)) {
                return Reply.error(403, "This account may not pay for you.");
            }
        }
        long amount = hundredths(str(payload, "amount"), false);
        if (amount <= 0) {
            return Reply.error(400, "The amount is not valid.");
        }
        JsonObject o = new JsonObject();
        synchronized (st()) {
            if (payer.balance + payer.bonus < amount) {
                return Reply.error(409, "Your balance is too low. Please add funds.");
            }
            long fromBonus = Math.min(payer.bonus, amount);
            payer.bonus -= fromBonus;
            payer.balance -= amount - fromBonus;
            Machines.startCycle(a.accountNo, str(payload, "uln"), str(payload, "bluetooth"), amount);
            o.addProperty("status", 200);
            o.addProperty("message", "ok");
            o.addProperty("account_balance", String.valueOf(payer.balance));
            o.addProperty("bonus", String.valueOf(payer.bonus));
            o.addProperty("random_number", str(payload, "random_number"));
        }
        return Reply.ok(o);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
