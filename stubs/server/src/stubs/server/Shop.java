package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Part of the backend stand-in: the shop. Keeps the product catalogue (seed "products"), the
 * invoices made through CreateInvoice, and each user's score, wallet and purchases (on the user
 * object). The payment gateway is a stand-in that never takes a payment: an invoice stays unpaid
 * until {@link #markPaid(int, JsonObject)} is called (only tests do), except one that score
 * covers in full, which is paid at once. Invoice lines' Type is the app's ProductType value.
 */
class Shop {
    static final int WALLET = 0, ACCESS_GROUP = 2, SCORE = 4, TILE = 6;

    /** One invoice: its owner, lines, the money asked for, the score money taken and its state. */
    static class Invoice {
        int id;
        String mobile;
        String atu;
        JsonArray lines;
        long payable;
        long scoreMoney;
        long scoreUsed;
        boolean paid;
    }

    private final JsonObject seed;
    final List<Invoice> invoices = new ArrayList<>();
    private int lastInvoiceId = 5000;
    private int lastWalletId = 0;

    Shop(JsonObject seed) {
        this.seed = seed;
    }

    private int scoreEquivalent() {
        JsonObject setting = seed.getAsJsonObject("setting");
        return setting.has("scoreEquivalent") ? setting.get("scoreEquivalent").getAsInt() : 0;
    }

    private JsonObject catalogue(String identity) {
        if (seed.has("products"))
            for (JsonElement p : seed.getAsJsonArray("products"))
                if (p.getAsJsonObject().get("ShoppingId").getAsString().equals(identity)) return p.getAsJsonObject();
        return null;
    }

    /** The reply to CreateInvoice for a signed-in user; the body is RequestInvoiceDetail's JSON. */
    JsonObject createInvoice(JsonObject user, String body) {
        JsonObject request;
        try {
            request = JsonParser.parseString(body == null ? "" : body).getAsJsonObject();
        } catch (RuntimeException e) {
            return SchoolServer.reply("0", "bad invoice request");
        }
        JsonArray asked = request.has("Products") ? request.getAsJsonArray("Products") : new JsonArray();
        if (asked.size() == 0) return SchoolServer.reply("0", "the cart is empty");
        JsonArray lines = new JsonArray();
        long total = 0, scoreAllowed = 0;
        for (JsonElement e : asked) {
            JsonObject line = e.getAsJsonObject();
            int type = line.has("Type") ? line.get("Type").getAsInt() : -1;
            int count = line.has("Count") ? line.get("Count").getAsInt() : 0;
            String identity = line.has("Identity") ? line.get("Identity").getAsString() : "";
            long price;
            int percent = 0;
            if (count <= 0) return SchoolServer.reply("0", "count must be positive");
            if (type == WALLET) {
                price = line.has("Price") ? line.get("Price").getAsLong() : 0;
                if (price <= 0) return SchoolServer.reply("0", "amount must be positive");
            } else if (type == SCORE) {
                price = scoreEquivalent();
                if (price <= 0) return SchoolServer.reply("0", "score is not sold");
            } else if (type == TILE || type == ACCESS_GROUP) {
                JsonObject product = catalogue(identity);
                if (product == null) return SchoolServer.reply("0", "unknown product " + identity);
                price = product.get("ShoppingPrice").getAsLong();
                // the share of the price that score may pay is the one the app's cart showed
                percent = line.has("PercentageOfPoints") ? line.get("PercentageOfPoints").getAsInt() : 0;
                count = 1;
            } else {
                return SchoolServer.reply("0", "unknown product type " + type);
            }
            total += price * count;
            scoreAllowed += price * percent / 100 * count;
            JsonObject out = new JsonObject();
            out.addProperty("price", price);
            out.addProperty("identity", identity);
            out.addProperty("type", type);
            out.addProperty("count", count);
            out.addProperty("tileId", line.has("Id") ? line.get("Id").getAsInt() : 0);
            lines.add(out);
        }
        Invoice invoice = new Invoice();
        invoice.id = ++lastInvoiceId;
        invoice.mobile = user.get("mobile").getAsString();
        invoice.atu = UUID.randomUUID().toString().replace("-", "");
        invoice.lines = lines;
        boolean useScore = request.has("UseScore") && request.get("UseScore").getAsBoolean();
        if (useScore) {
            int equivalent = scoreEquivalent();
            long held = user.get("score").getAsLong() * equivalent;
            if (equivalent <= 0 || held / 10 <= 0) return SchoolServer.reply("0", "not enough score");
            invoice.scoreUsed = Math.min(scoreAllowed, held) / equivalent;
            invoice.scoreMoney = invoice.scoreUsed * equivalent;
        }
        invoice.payable = total - invoice.scoreMoney;
        invoices.add(invoice);
        if (invoice.payable == 0) settle(invoice, user);
        JsonObject data = new JsonObject();
        data.addProperty("invoiceId", invoice.id);
        data.addProperty("price", String.valueOf(invoice.payable));
        data.addProperty("atu", invoice.atu);
        data.addProperty("percentageOfPoints", invoice.scoreMoney);
        JsonArray products = new JsonArray();
        for (JsonElement l : lines) {
            JsonObject p = new JsonObject();
            p.addProperty("price", l.getAsJsonObject().get("price").getAsLong());
            p.addProperty("identity", l.getAsJsonObject().get("identity").getAsString());
            products.add(p);
        }
        data.add("products", products);
        JsonObject reply = SchoolServer.reply("1", invoice.paid ? "paid with score" : "invoice created");
        reply.add("data", data);
        return reply;
    }

    /** The ids of the tiles the user has bought (sync's "price": the tiles the app opens without a price). */
    JsonArray boughtTiles(JsonObject user) {
        JsonArray tiles = new JsonArray();
        if (user.has("purchases"))
            for (JsonElement identity : user.getAsJsonArray("purchases")) {
                JsonObject product = catalogue(identity.getAsString());
                if (product != null && product.get("TileId").getAsInt() != 0) tiles.add(product.get("TileId").getAsInt());
            }
        return tiles;
    }

    Invoice byAtu(String atu) {
        for (Invoice invoice : invoices) if (invoice.atu.equals(atu)) return invoice;
        return null;
    }

    /** The gateway stand-in's page for an invoice: it takes no payment, so the invoice stays as it is. */
    String paymentPage(String atu) {
        Invoice invoice = atu == null ? null : byAtu(atu);
        if (invoice == null) return null;
        String state = invoice.paid ? "This invoice is paid." : "Payment gateway stand-in: no payment is taken here; the invoice stays unpaid.";
        return "<html><body><h3>Invoice " + invoice.id + "</h3><p>Amount: " + invoice.payable + " Rial</p><p>" + state + "</p></body></html>";
    }

    /** Marks an unpaid invoice paid and applies it to its user; false if there is none such. */
    boolean markPaid(int invoiceId, JsonObject user) {
        for (Invoice invoice : invoices)
            if (invoice.id == invoiceId && !invoice.paid && user != null) {
                settle(invoice, user);
                return true;
            }
        return false;
    }

    /** A paid invoice: the score it used is spent, bought score added, top-ups go to the wallet, items to the purchases. */
    private void settle(Invoice invoice, JsonObject user) {
        invoice.paid = true;
        long score = user.get("score").getAsLong() - invoice.scoreUsed;
        if (!user.has("wallet")) user.add("wallet", new JsonArray());
        if (!user.has("purchases")) user.add("purchases", new JsonArray());
        for (JsonElement e : invoice.lines) {
            JsonObject line = e.getAsJsonObject();
            int type = line.get("type").getAsInt();
            if (type == SCORE) score += line.get("count").getAsLong();
            else if (type == WALLET) user.getAsJsonArray("wallet").add(walletEntry("Wallet top-up", line.get("price").getAsLong(), true));
            else user.getAsJsonArray("purchases").add(line.get("identity").getAsString());
        }
        user.addProperty("score", score);
    }

    private JsonObject walletEntry(String title, long amount, boolean deposit) {
        LocalDateTime now = LocalDateTime.now();
        JsonObject entry = new JsonObject();
        entry.addProperty("id", ++lastWalletId);
        entry.addProperty("title", title);
        entry.addProperty("date", now.format(DateTimeFormatter.ofPattern("yyyy/MM/dd")));
        entry.addProperty("time", now.format(DateTimeFormatter.ofPattern("HH:mm")));
        entry.addProperty("amount", String.valueOf(amount));
        entry.addProperty("state", deposit);
        return entry;
    }

    /** The user's wallet history, newest first, as the hub's GetWalletHistory sends it. */
    JsonArray walletHistory(JsonObject user) {
        JsonArray history = new JsonArray();
        if (user != null && user.has("wallet")) {
            JsonArray wallet = user.getAsJsonArray("wallet");
            for (int i = wallet.size() - 1; i >= 0; i--) history.add(wallet.get(i));
        }
        return history;
    }
}
