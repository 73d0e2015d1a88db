/*
 * Stand-in for the laundry operator's server (not the real server): the small web pages the
 * app's web screens load (payment, card binding, refill, forgotten password, room status,
 * refund, my account, and a plain page for any other page path). A payment made here stays
 * pending until a test's own StandInServer.markPaid call.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.server.Http.Reply;
import standin.server.Http.Req;
import standin.server.State.Account;
import standin.server.State.Location;
import standin.server.State.Payment;

final class WebPages {

    private WebPages() {
    }

    private static State st() {
        return StandInServer.state;
    }

    static Reply html(String title, String body) {
        return Reply.html(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + Http.esc(title)
                + "</title></head><body><h1>" + Http.esc(title) + "</h1>" + body + "</body></html>");
    }

    private static String hidden(String name, String value) {
        return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + Http.esc(value) + "\">";
    }

    private static Reply signedOut() {
        return Reply.html(401, "<!DOCTYPE html><html><body><h1>Signed out</h1>"
                + "<p>Your session has expired. Please sign in again in the app.</p></body></html>");
    }

    /** The refill form of an account: amount in whole units, posted to /tenant/refill_account. */
    private static String refillForm(Account a) {
        return "<p>Account " + Http.esc(a.accountNo) + ", balance " + Http.esc(Accounts.money(a.balance))
                + " (hundredths)</p><form method=\"post\" action=\"/tenant/refill_account\">"
                + hidden("token", a.token) + "<label>Amount <input name=\"amount\" id=\"amount\"></label>"
                + "<button type=\"submit\">Pay</button></form>";
    }

    /** The signed web refill (query trans_conditions, encryption_data of {user_id, token, url}). */
    static Reply mobileAuth(Req r) {
        JsonObject payload = Crypto.open(r.str("encryption_data"), r.str("trans_conditions"));
        if (payload == null) {
            return Reply.html(400, "<!DOCTYPE html><html><body><h1>Invalid request</h1>"
                    + "<p>The request could not be verified.</p></body></html>");
        }
        Account a = st().byToken(Payments.str(payload, "token"));
        if (a == null) {
            return signedOut();
        }
        return html("Add funds", refillForm(a));
    }

    /** Form post {user_id, token, url}: signs the page in and goes on to url. */
    static Reply mobileAccess(Req r) {
        Account a = Accounts.session(r);
        if (a == null) {
            return signedOut();
        }
        String url = r.str("url");
        if (url.isEmpty()) {
            return html("Add funds", refillForm(a));
        }
        String next = url + (url.contains("?") ? "&" : "?") + "token=" + a.token;
        return html("Signed in", "<p><a id=\"next\" href=\"" + Http.esc(next) + "\">Continue</a></p>"
                + "<script>location.replace(document.getElementById('next').href);</script>");
    }

    /** Card binding: a posted card number waits (pending) for its verification. */
    static Reply cardBinding(Req r) {
        Account a = Accounts.session(r);
        if (a == null) {
            return signedOut();
        }
        String card = State.digits(r.str("card_number"));
        if ("POST".equals(r.method) && card.length() >= 12) {
            Payment p = st().newPayment("card", a, 0, 0, null);
            p.detail = card;
            return html("Card verification", "<p id=\"status\">pending</p><p>Payment " + Http.esc(p.id)
                    + ": the card ending " + Http.esc(card.substring(card.length() - 4)) + " is being verified.</p>"
                    + "<p><a href=\"#back_to_Prirozo\">Back</a></p>");
        }
        String error = "POST".equals(r.method) ? "<p id=\"error\">Please enter a valid card number.</p>" : "";
        String current = a.cardNo.isEmpty() ? "No card" : "Card ending " + a.cardNo.substring(a.cardNo.length() - 4);
        return html("Credit card", "<p>" + Http.esc(current) + "</p>" + error
                + "<form method=\"post\" action=\"/usbind\">" + hidden("token", a.token)
                + "<label>Card number <input name=\"card_number\"></label><button type=\"submit\">Save</button></form>"
                + "<p><a href=\"#back_to_Prirozo\">Back</a></p>");
    }

    /** The refill page: a posted amount opens a pending payment. */
    static Reply refillAccount(Req r) {
        Account a = Accounts.session(r);
        if (a == null) {
            return signedOut();
        }
        if ("POST".equals(r.method)) {
            long amount = Payments.hundredths(r.str("amount"), true);
            if (amount <= 0) {
                return html("Add funds", "<p id=\"error\">Please enter a valid amount.</p>" + refillForm(a));
            }
            Payment p = st().newPayment("refill", a, amount, 0, null);
            return paymentPage(p);
        }
        return html("Add funds", refillForm(a));
    }

    static Reply forgotPassword(Req r) {
        if ("POST".equals(r.method)) {
            String email = r.str("email");
            if (st().byEmail(email) == null) {
                return html("Forgot password", "<p id=\"error\">No account uses this email address.</p>");
            }
            // The reset is only logged, and no mail goes out, although the page below says that a
            // link was sent.
            StandInServer.log("password reset mail for " + email);
            return html("Forgot password", "<p id=\"status\">We sent a link to reset your password to "
                    + Http.esc(email) + ".</p>");
        }
        return html("Forgot password", "<form method=\"post\" action=\"/auth/forgot_password\">"
                + "<label>Email <input name=\"email\"></label><button type=\"submit\">Send</button></form>");
    }

    static Reply backHome(Req r) {
        return html("Payment", "<p>You can go back to the app.</p><p><a href=\"home#back_to_Prirozo\">Home</a></p>");
    }

    static Reply payment(Req r) {
        Payment p;
        synchronized (st()) {
            p = st().payments.get(r.str("id"));
        }
        if (p == null) {
            return Reply.html(404, "<!DOCTYPE html><html><body><h1>Not found</h1></body></html>");
        }
        return paymentPage(p);
    }

    private static Reply paymentPage(Payment p) {
        return html("Payment " + p.id, "<p id=\"status\">" + (p.paid ? "paid" : "pending") + "</p><p>Amount "
                + Http.esc(Accounts.money(p.amount)) + " (hundredths) for account " + Http.esc(p.accountNo)
                + ".</p><p><a href=\"home#back_to_Prirozo\">Back to the app</a></p>");
    }

    /** The machines of the signed-in user's location with their rooms, prices and state. */
    static Reply rooms(Req r) {
        Account a = Accounts.session(r);
        if (a == null) {
            return signedOut();
        }
        Location l = st().locationBySrc(a.src);
        StringBuilder sb = new StringBuilder("<table><tr><th>Room</th><th>Machine</th><th>Type</th>"
                + "<th>Price</th><th>State</th></tr>");
        for (JsonElement e : l.json.getAsJsonArray("machines")) {
            JsonObject m = e.getAsJsonObject();
            String room = m.get("room_id").getAsString();
            for (JsonElement roomElement : l.json.getAsJsonArray("rooms")) {
                JsonObject o = roomElement.getAsJsonObject();
                if (o.get("room_id_true").getAsString().equals(m.get("room_id").getAsString())) {
                    room = o.get("room_name").getAsString();
                }
            }
            sb.append("<tr><td>").append(Http.esc(room))
                    .append("</td><td>").append(Http.esc(m.get("label_id").getAsString()))
                    .append("</td><td>").append(m.get("dryer").getAsBoolean() ? "Dryer" : "Washer")
                    .append("</td><td>").append(Http.esc(m.get("price").getAsString()))
                    .append("</td><td>").append(Machines.status(l.uln(), m)).append("</td></tr>");
        }
        return html("Rooms of " + l.setting("location_name"), sb.append("</table>").toString());
    }

    /** The refund form: amount and card both given, the refund is kept as submitted. */
    static Reply refund(Req r) {
        Account a = Accounts.session(r);
        if (a == null) {
            return signedOut();
        }
        String error = "";
        if ("POST".equals(r.method)) {
            long amount = Payments.hundredths(r.str("amount"), true);
            String card = State.digits(r.str("card_number"));
            if (amount > 0 && !card.isEmpty()) {
                State.Refund f = new State.Refund();
                f.accountNo = a.accountNo;
                f.amount = amount;
                f.card = card;
                synchronized (st()) {
                    st().refunds.add(f);
                }
                return html("Refund", "<p id=\"status\">Your refund request was submitted.</p>"
                        + "<p><a href=\"#back_to_Prirozo\">Back</a></p>");
            }
            error = "<p id=\"error\">Please enter the amount and the card number.</p>";
        }
        return html("Refund", error + "<form method=\"post\" action=\"/refund\">" + hidden("token", a.token)
                + "<label>Amount <input name=\"amount\"></label><label>Card number <input name=\"card_number\"></label>"
                + "<button type=\"submit\">Request refund</button></form>");
    }

    /** The account, its balance and its card, with a link to the card page. */
    static Reply myAccount(Req r) {
        Account a = Accounts.session(r);
        if (a == null) {
            return signedOut();
        }
        String card = a.cardNo.isEmpty() ? "No card" : "Card ending " + a.cardNo.substring(a.cardNo.length() - 4);
        return html("My account", "<p>" + Http.esc(a.firstName + " " + a.lastName) + "</p><p>" + Http.esc(a.email)
                + " " + Http.esc(a.phone) + "</p><p>Account " + Http.esc(a.accountNo) + ", balance "
                + Http.esc(Accounts.money(a.balance)) + " (hundredths)</p><p>" + Http.esc(card)
                + " <a href=\"/usbind?token=" + Http.esc(a.token) + "\">Credit card</a></p>");
    }

    /** Any other page path (help, refer, terms, privacy, ...): a plain page named after it. */
    static Reply page(Req r) {
        String path = r.path.replaceAll("^/+|/+$", "");
        String title = path.isEmpty() ? "Laundry" : path.replace('/', ' ').replace('_', ' ');
        return html(title, "<p>" + Http.esc(title) + "</p>");
    }
}
