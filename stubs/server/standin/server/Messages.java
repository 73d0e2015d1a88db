/*
 * Stand-in for the laundry operator's server (not the real server): a location's announcements,
 * taken from seed.json, newest first.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

import standin.server.Http.Reply;
import standin.server.Http.Req;
import standin.server.State.Account;
import standin.server.State.Location;
import standin.server.State.Message;

final class Messages {

    private Messages() {
    }

    private static State st() {
        return StandInServer.state;
    }

    private static List<Message> newestFirst(Location l) {
        List<Message> all = st().messages(l);
        Collections.reverse(all);
        return all;
    }

    private static JsonObject json(Message m) {
        JsonObject o = new JsonObject();
        o.addProperty("msg_id", m.id);
        o.addProperty("title", m.title);
        o.addProperty("updated_time", m.updatedTime);
        o.addProperty("body", m.body);
        return o;
    }

    /** A page of messages; 403 for a wrong API key, 401 for a lapsed session, 400 past the end. */
    static Reply history(Req r) {
        Location l = Accounts.keyed(r);
        if (l == null) {
            return Reply.error(403, "Invalid API key.");
        }
        Account a = Accounts.session(r);
        if (a == null) {
            return Accounts.expired();
        }
        Location home = st().locationBySrc(a.src);
        List<Message> all = newestFirst(home != null ? home : l);
        int offset = Math.max(0, r.num(0, "offset"));
        int size = Math.max(1, r.num(20, "page_size"));
        if (offset >= all.size()) {
            return Reply.error(400, "No messages found.");
        }
        JsonArray msgs = new JsonArray();
        for (Message m : all.subList(offset, Math.min(all.size(), offset + size))) {
            msgs.add(json(m));
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.add("msgs", msgs);
        return Reply.ok(o);
    }

    static Reply detail(Req r) {
        if (Accounts.session(r) == null) {
            return Accounts.expired();
        }
        String id = r.str("msg_id");
        for (Location l : st().locations.values()) {
            for (Message m : st().messages(l)) {
                if (m.id.equals(id)) {
                    return Reply.ok(json(m));
                }
            }
        }
        return Reply.error(404, "Message not found.");
    }
}
