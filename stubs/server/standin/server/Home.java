/*
 * Stand-in for the laundry operator's server (not the real server): what the home screen and the
 * drawer's screens read — wallets and balances, account flags, new messages, room status and
 * histories — computed from the in-memory State.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import standin.server.Http.Reply;
import standin.server.Http.Req;
import standin.server.State.Account;
import standin.server.State.Cycle;
import standin.server.State.Location;
import standin.server.State.Message;
import standin.server.State.Payment;
import standin.server.State.Refund;

final class Home {

    private Home() {
    }

    private static State st() {
        return StandInServer.state;
    }

    private static JsonObject wallet(String name, String type, long balance, long bonus) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("transType", type);
        o.addProperty("accountBalance", Accounts.money(balance));
        o.addProperty("balance", Accounts.money(balance));
        o.addProperty("bonus", Accounts.money(bonus));
        o.addProperty("status", "success");
        return o;
    }

    /** The account's own wallet (type "1"), then the other wallets it holds. */
    static Reply balance(Req r) {
        Account a = Accounts.session(r);
        if (a == null) {
            return Accounts.expired();
        }
        JsonArray data = new JsonArray();
        synchronized (st()) {
            data.add(wallet("Laundry Card", "1", a.balance, a.bonus));
            for (Map.Entry<String, Long> w : a.wallets.entrySet()) {
                data.add(wallet("Wallet " + w.getKey(), w.getKey(), w.getValue(), 0));
            }
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        return Reply.ok(o);
    }

    static Reply accountInfo(Req r) {
        Account a = Accounts.session(r);
        if (a == null) {
            return Accounts.expired();
        }
        JsonObject loc = st().locationBySrc(a.src).json.getAsJsonObject("location");
        JsonObject o = new JsonObject();
        o.addProperty("hide_refund", loc.get("hide_refund").getAsString());
        o.addProperty("referral_ability", loc.get("referal_ability").getAsString());
        o.addProperty("user_level", a.userLevel);
        o.addProperty("auto_refill", a.autoRefill ? "1" : "0");
        return Reply.ok(o);
    }

    /** The location's messages updated after update_time. */
    static Reply newMessages(Req r) {
        Account a = Accounts.session(r);
        if (a == null) {
            return Accounts.expired();
        }
        String after = r.str("update_time");
        JsonArray msgs = new JsonArray();
        for (Message m : st().messages(st().locationBySrc(a.src))) {
            if (m.updatedTime.compareTo(after) > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("title", m.title);
                o.addProperty("body", m.body);
                o.addProperty("datetime", m.updatedTime);
                msgs.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.add("msgs", msgs);
        return Reply.ok(o);
    }

    /** The washers and dryers of a room, each "In Use" or "Available". */
    static Reply roomStatus(Req r) {
        Account a = Accounts.session(r);
        if (a == null) {
            return Accounts.expired();
        }
        Location l = st().locationBySrc(a.src);
        String uln = l.json.getAsJsonObject("location").get("uln").getAsString();
        // The app asks by the room's id; the machines stand under the room id their readers report.
        String room = r.str("room_id");
        for (JsonElement e : l.json.getAsJsonArray("rooms")) {
            if (e.getAsJsonObject().get("room_id").getAsString().equals(room)) {
                room = e.getAsJsonObject().get("room_id_true").getAsString();
            }
        }
        JsonArray washers = new JsonArray();
        JsonArray dryers = new JsonArray();
        for (JsonElement e : l.json.getAsJsonArray("machines")) {
            JsonObject m = e.getAsJsonObject();
            if (!m.get("room_id").getAsString().equals(room)) {
                continue;
            }
            boolean dryer = m.get("dryer").getAsBoolean();
            JsonObject o = new JsonObject();
            o.addProperty(dryer ? "dryerName" : "washerName", m.get("label_id").getAsString());
            o.addProperty(dryer ? "dryerStatus" : "washerStatus", Machines.status(uln, m));
            (dryer ? dryers : washers).add(o);
        }
        JsonObject o = new JsonObject();
        o.add("washers", washers);
        o.add("dryers", dryers);
        return Reply.ok(o);
    }

    /** transaction: the account's paid refills; usage: the cycles it started; refund: those it asked for. */
    static Reply history(Req r) {
        Account a = Accounts.session(r);
        if (a == null) {
            return Accounts.expired();
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        JsonArray rows = new JsonArray();
        String type = r.str("type");
        synchronized (st()) {
            if ("transaction".equals(type)) {
                for (Payment p : st().payments.values()) {
                    if (p.paid && p.accountNo.equals(a.accountNo) && !"card".equals(p.kind)) {
                        JsonObject o = new JsonObject();
                        o.addProperty("date", day.format(new Date(p.at)));
                        o.addProperty("money", shown(a, p.amount));
                        o.addProperty("card", a.cardNo);
                        rows.add(o);
                    }
                }
            } else if ("usage".equals(type)) {
                for (Cycle c : st().cycles) {
                    if (a.accountNo.equals(c.accountNo)) {
                        JsonObject o = new JsonObject();
                        o.addProperty("date", day.format(new Date(c.startedAt)));
                        o.addProperty("money", Accounts.money(c.amount));
                        rows.add(o);
                    }
                }
            } else if ("refund".equals(type)) {
                for (Refund f : st().refunds) {
                    if (f.accountNo.equals(a.accountNo)) {
                        JsonObject o = new JsonObject();
                        o.addProperty("date", day.format(new Date(f.at)));
                        o.addProperty("money", shown(a, f.amount));
                        o.addProperty("bankCard", f.card);
                        o.addProperty("status", "0");
                        rows.add(o);
                    }
                }
            }
        }
        return Reply.ok(rows);
    }

    /** Refund and transaction rows carry their money as the account's location shows it (its display settings). */
    private static String shown(Account a, long hundredths) {
        JsonObject d = Payments.home(a).json.getAsJsonObject("display");
        String separator = d.get("thousand_separator").getAsString();
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        symbols.setGroupingSeparator(separator.charAt(0));
        symbols.setDecimalSeparator(".".equals(separator) ? ',' : '.');
        String pattern = d.get("decimal_point_display").getAsInt() == 1 ? "#,##0.00" : "#,##0";
        return d.get("currency_symbol").getAsString() + new DecimalFormat(pattern, symbols).format(BigDecimal.valueOf(hundredths, 2));
    }
}
