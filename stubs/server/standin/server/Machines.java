/*
 * Stand-in for the laundry operator's server (not the real server): machines, cycles and the
 * card-reader uploads. Machines come from seed.json; a paid start (Payments.machineOffline)
 * puts its machine in use for the machine's cycle minutes.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.server.Http.Reply;
import standin.server.Http.Req;
import standin.server.State.Account;
import standin.server.State.Cycle;
import standin.server.State.Location;

final class Machines {

    private Machines() {
    }

    private static State st() {
        return StandInServer.state;
    }

    /** Records a started cycle; a seeded machine with this Bluetooth name is in use until it ends. */
    static void startCycle(String accountNo, String uln, String bluetooth, long amount) {
        Cycle c = new Cycle();
        c.accountNo = accountNo;
        c.uln = uln;
        c.machine = bluetooth;
        c.amount = amount;
        c.startedAt = System.currentTimeMillis();
        int minutes = 30;
        Location l = st().locationByUln(uln);
        if (l != null) {
            for (JsonElement e : l.json.getAsJsonArray("machines")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("bluetooth").getAsString().equals(bluetooth)) {
                    minutes = m.get("minutes").getAsInt();
                }
            }
        }
        c.endsAt = c.startedAt + minutes * 60_000L;
        synchronized (st()) {
            st().cycles.add(c);
        }
        StandInServer.log("cycle started on " + uln + "/" + bluetooth + " for " + amount);
    }

    /** "In Use" while a cycle of the machine runs, else "Available". */
    static String status(String uln, JsonObject machine) {
        long now = System.currentTimeMillis();
        synchronized (st()) {
            for (Cycle c : st().cycles) {
                if (c.endsAt > now && machine.get("bluetooth").getAsString().equals(c.machine)
                        && (c.uln.isEmpty() || c.uln.equals(uln))) {
                    return "In Use";
                }
            }
        }
        return "Available";
    }

    static Reply machineType(Req r) {
        if (Accounts.session(r) == null) {
            return Accounts.expired();
        }
        Location l = st().locationByUln(r.str("uln"));
        JsonObject m = l == null ? null : st().machine(l, r.str("room_id"), r.str("label_id"), r.str("device_type"));
        if (m == null) {
            return Reply.error(404, "Machine not found.");
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("machine_type", m.get("machine_type").getAsInt());
        o.addProperty("price", m.get("price").getAsString());
        return Reply.ok(o);
    }

    /** A token for the reader uploads that follow. */
    static Reply currentToken(Req r) {
        Account a = Accounts.session(r);
        if (a == null) {
            return Accounts.expired();
        }
        String token = st().hex(8);
        synchronized (st()) {
            st().readerTokens.put(token, a.userId);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status_code", 200);
        o.addProperty("status", 200);
        o.addProperty("token", token);
        return Reply.ok(o);
    }

    private static boolean readerToken(Req r) {
        synchronized (st()) {
            return st().readerTokens.containsKey(r.str("reader_token"));
        }
    }

    static Reply readerData(Req r) {
        if (!readerToken(r)) {
            return Accounts.expired();
        }
        st().upload("reader " + r.str("uln") + "/" + r.str("room_number") + "/" + r.str("machine_number")
                + " serial " + r.str("serial_number") + " firmware " + r.str("firmware"));
        return Reply.ok(Accounts.message("ok"));
    }

    static Reply readerTransaction(Req r) {
        if (!readerToken(r)) {
            return Accounts.expired();
        }
        st().upload("transaction " + r.str("uln") + "/" + r.str("room_number") + "/" + r.str("machine_number")
                + " user " + r.str("user_id") + " price " + r.str("vendor_price"));
        return Reply.ok(Accounts.message("ok"));
    }

    static Reply coinCollection(Req r) {
        String hex = r.str("data");
        if (!hex.matches("[0-9A-Fa-f]+")) {
            return Reply.error(400, "The coin collection record is not hex.");
        }
        st().upload("coins " + hex);
        return Reply.ok(Accounts.message("ok"));
    }

    static Reply vcAbnormal(Req r) {
        String list = r.str("data");
        if (list.isEmpty()) {
            return Reply.error(400, "No records.");
        }
        for (String one : list.split(",")) {
            st().upload("abnormal " + one.trim());
        }
        return Reply.ok(Accounts.message("ok"));
    }

    /** A report of a broken machine: kept as "uln/machine/problem/name/phone/email". */
    static Reply serviceRequest(Req r) {
        String machine = r.str("machine_id");
        String problem = r.str("problem");
        if (machine.isEmpty() || problem.isEmpty()) {
            return Reply.error(400, "Please give the machine and the problem.");
        }
        synchronized (st()) {
            st().serviceRequests.add(r.str("uln") + "/" + machine + "/" + problem + "/" + r.str("name")
                    + "/" + r.str("phone") + "/" + r.str("email"));
        }
        return Reply.ok(Accounts.message("Your service request has been sent."));
    }
}
