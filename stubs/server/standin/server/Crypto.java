/*
 * Stand-in for the laundry operator's server (not the real server): opens the app's signed
 * requests (add funds, machine payment, web refill). trans_conditions is RSA-encrypted with the app's
 * AppConfig.USER_PUBLIC_KEY and holds "FF" + unix seconds + the 24-character tail of
 * Encrypt.encryString's result; encryption_data is that result without its tail. The private
 * key is stubs/server/keys/user_private_key.pem (or -Dstandin.key). The scheme is that of the
 * app's utils.Encrypt: AES-192/ECB/PKCS5 with the tail as key, RSA/ECB/PKCS1, Base64 text.
 */
package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class Crypto {

    /** How old a signed request may be, in seconds. */
    private static final long MAX_AGE = 600;

    private static PrivateKey key;

    private Crypto() {
    }

    private static synchronized PrivateKey privateKey() throws Exception {
        if (key == null) {
            String given = System.getProperty("standin.key");
            File f = given != null ? new File(given) : keyFile();
            String pem = new String(Files.readAllBytes(f.toPath()), StandardCharsets.US_ASCII);
            String body = pem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(body)));
        }
        return key;
    }

    private static File keyFile() {
        File beside = State.besideThis("seed.json").getParentFile();
        return new File(beside.getParentFile().getParentFile(), "keys/user_private_key.pem");
    }

    /** The JSON payload of a signed request, or null when it does not verify. */
    static JsonObject open(String encryptionData, String transConditions) {
        if (encryptionData.isEmpty() || transConditions.isEmpty()) {
            return null;
        }
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, privateKey());
            String plain = new String(rsa.doFinal(Base64.getDecoder().decode(base64(transConditions))),
                    StandardCharsets.UTF_8);
            if (!plain.startsWith("FF") || plain.length() < 2 + 24 + 1) {
                return null;
            }
            String tail = plain.substring(plain.length() - 24);
            long seconds = Long.parseLong(plain.substring(2, plain.length() - 24));
            if (Math.abs(System.currentTimeMillis() / 1000 - seconds) > MAX_AGE) {
                StandInServer.log("signed request too old: " + seconds);
                return null;
            }
            return JsonParser.parseString(aesOpen(encryptionData, tail)).getAsJsonObject();
        } catch (Exception e) {
            StandInServer.log("signed request does not verify: " + e);
            return null;
        }
    }

    /** Base64 text as sent; in a raw query (the web refill URL) its '+' arrive as spaces. */
    private static String base64(String s) {
        return s.replace(' ', '+').replaceAll("\\s", "");
    }

    /** Encrypt.encryString's AES step undone: the tail is the key. */
    private static String aesOpen(String data, String tail) throws Exception {
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(tail.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(aes.doFinal(Base64.getDecoder().decode(base64(data))), StandardCharsets.UTF_8);
    }
}
