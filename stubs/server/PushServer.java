// Part of the backend stand-in (stubs/server): the push channel's TCP side, speaking the SDK's MQTT-style frames with a codec of its own.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Listens on 127.0.0.1 at the port of the system property leafnet.push.port (default 18083; a
 * free port when that one is taken, written back to the property). A device first gets a
 * channel id, then logs in with it (connect): the answer carries this server's P-256 key, signed
 * with the key of the certificate the app holds as the asset push_server.crt, and both sides
 * derive the AES key (SHA-256 of the Base64 ECDH secret). A logged-in channel binds an alias and
 * tags and starts or stops its pushes. push(alias, text) sends text, encrypted, as an alias
 * message (type 1) to every started channel of that alias; a message stays pending until the
 * device confirms it and goes again on a resend request. Return codes are those the SDK knows.
 * <p>
 * Frames (as com.sf.sgs.access.protocol writes them): a first byte with the type in its high
 * nibble, the remaining length in 7-bit groups (least significant first), then the body;
 * numbers big-endian, strings as a two-byte (Ex: four-byte) length and UTF-8 bytes.
 * connect (1): id long, appId int, deviceType byte, channelId, publicKey, validateKeyMsg, json
 * Ex; connect ack (2): id, code int, json Ex; ping (12) and its answer (13): no body; push
 * service (15): sub-type byte, id long, then per sub-type: channel id request (1) appId int,
 * deviceInfo Ex; alias (3) alias; tags (5) tags Ex; start (7), stop (9), resend (13) nothing;
 * confirm (11) "id:status,..." Ex; the answers (request + 1) code int, json Ex; push (15)
 * messageType byte, source int, content Ex.
 */
public final class PushServer {

    public static final String PORT_PROPERTY = "leafnet.push.port";
    public static final int DEFAULT_PORT = 18083;

    static final String CERTIFICATE_ID = "push_server";
    /** PKCS#8 of the EC key of the certificate in the app's assets (push_server.crt). */
    private static final String CERTIFICATE_KEY = "MIGHAgEAMBMGByqGSM49AgEGCCqGSM49AwEHBG0wawIBAQQgdZLnWOzZuRe6r47pl/5hB67uKKSBXsbXR5yie7Ftmw+hRANCAARwE7Z9QNiHXIfOKFopYeIijmj+oKC6SwOBGCCMNP56AoGzxDahW5Gf4Cx5nvkUehUWV6XpgzpjU0ofcxeqV3p7";

    private static final int CONNECT = 1;
    private static final int CONNACK = 2;
    private static final int PINGREQ = 12;
    private static final int PINGRESP = 13;
    private static final int EXPAND = 15;

    private static final int GEN_CHANNEL_ID = 1;
    private static final int BIND_ALIAS = 3;
    private static final int BIND_TAGS = 5;
    private static final int START = 7;
    private static final int STOP = 9;
    private static final int CONFIRM = 11;
    private static final int START_RESEND = 13;
    private static final int PUSH_MESSAGE = 15;

    private static final int OK = 0;
    private static final int NOT_LOGGED_IN = 1020001;
    private static final int APPID_IS_NULL = 1020100;
    private static final int APPID_IS_INVALID = 1020102;
    private static final int PUBLICKEY_IS_NULL = 1020103;
    private static final int ALIAS_FORMAT_ERROR = 1022004;
    private static final int CHANNEL_ID_IS_NOT_EXIST = 1022006;
    private static final int GEN_CHANNELID_APPID_IS_EMPTY = 1022007;
    private static final int GEN_CHANNELID_DEVICEINFO_IS_EMPTY = 1022008;
    private static final byte TYPE_ALIAS_MESSAGE = 1;

    private static PushServer instance;

    private final ServerSocket socket;
    private final KeyPair exchangeKeys;
    private final PrivateKey certificateKey;
    private final AtomicLong messageIds = new AtomicLong(System.currentTimeMillis());
    private final Map<String, Channel> channels = new LinkedHashMap<>();

    private static final class Channel {
        final String id;
        final int appId;
        String alias;
        final Set<String> tags = new LinkedHashSet<>();
        boolean started;
        final Map<Long, String> pending = new LinkedHashMap<>();
        Session session;

        Channel(String id, int appId) {
            this.id = id;
            this.appId = appId;
        }
    }

    private static final class Session {
        final Socket connection;
        Channel channel;
        SecretKeySpec key;

        Session(Socket connection) {
            this.connection = connection;
        }

        synchronized void send(byte[] frame) {
            try {
                OutputStream out = connection.getOutputStream();
                out.write(frame);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                connection.close();
            } catch (IOException e) {
                // closing anyway
            }
        }
    }

    private PushServer(ServerSocket socket) throws GeneralSecurityException {
        this.socket = socket;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        exchangeKeys = generator.generateKeyPair();
        certificateKey = KeyFactory.getInstance("EC")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(CERTIFICATE_KEY)));
    }

    /** Starts the push side with the HTTP server. */
    static void register(StubServer server) {
        start();
    }

    /** Starts the push listener once (later calls return the running one). */
    public static synchronized PushServer start() {
        if (instance == null) {
            int port = Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT);
            try {
                ServerSocket listener;
                try {
                    listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
                } catch (BindException e) {
                    listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
                }
                System.setProperty(PORT_PROPERTY, String.valueOf(listener.getLocalPort()));
                instance = new PushServer(listener);
            } catch (IOException | GeneralSecurityException e) {
                throw new IllegalStateException("push server cannot start", e);
            }
            daemon("push-server", instance::acceptLoop);
        }
        return instance;
    }

    /** The port the push listener is on (started if needed). */
    public static int port() {
        return start().socket.getLocalPort();
    }

    /**
     * Sends text to every channel bound to alias (at once to those online and started, later to
     * the others). Returns the message id, or -1 when no channel has that alias.
     */
    public synchronized long push(String alias, String text) {
        long id = messageIds.incrementAndGet();
        boolean any = false;
        for (Channel channel : channels.values()) {
            if (alias.equals(channel.alias)) {
                any = true;
                channel.pending.put(id, text);
                deliver(channel);
            }
        }
        return any ? id : -1;
    }

    /** Whether a logged-in, started channel has alias. */
    public synchronized boolean isReceiving(String alias) {
        for (Channel channel : channels.values()) {
            if (alias.equals(channel.alias) && channel.started && channel.session != null) {
                return true;
            }
        }
        return false;
    }

    /** The tags of the channels bound to alias. */
    public synchronized Set<String> tagsOf(String alias) {
        Set<String> tags = new LinkedHashSet<>();
        for (Channel channel : channels.values()) {
            if (alias.equals(channel.alias)) {
                tags.addAll(channel.tags);
            }
        }
        return tags;
    }

    private static void daemon(String name, Runnable body) {
        Thread thread = new Thread(body, name);
        thread.setDaemon(true);
        thread.start();
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket connection = socket.accept();
                daemon("push-session", () -> serve(new Session(connection)));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Session session) {
        try {
            DataInputStream in = new DataInputStream(session.connection.getInputStream());
            while (true) {
                int first = in.readUnsignedByte();
                int length = 0;
                for (int multiplier = 1, digit = 0x80, i = 0; (digit & 0x80) != 0; multiplier *= 128, i++) {
                    if (i == 4) {
                        throw new IOException("length field too long");
                    }
                    digit = in.readUnsignedByte();
                    length += (digit & 0x7f) * multiplier;
                }
                byte[] body = new byte[length];
                in.readFully(body);
                handle(session, first >> 4, ByteBuffer.wrap(body));
            }
        } catch (IOException | RuntimeException e) {
            // the device went away or sent what is no frame
        } finally {
            synchronized (this) {
                if (session.channel != null && session.channel.session == session) {
                    session.channel.session = null;
                }
            }
            session.close();
        }
    }

    private synchronized void handle(Session session, int type, ByteBuffer body) {
        if (type == PINGREQ) {
            session.send(frame(PINGRESP, new byte[0]));
            return;
        }
        if (type == CONNECT) {
            connect(session, body);
            return;
        }
        if (type != EXPAND) {
            return;
        }
        int subType = body.get();
        long id = body.getLong();
        if (subType == GEN_CHANNEL_ID) {
            int appId = body.getInt();
            String deviceInfo = textEx(body);
            if (appId == 0) {
                session.send(ack(subType, id, GEN_CHANNELID_APPID_IS_EMPTY, "{}"));
            } else if (deviceInfo.isEmpty()) {
                session.send(ack(subType, id, GEN_CHANNELID_DEVICEINFO_IS_EMPTY, "{}"));
            } else {
                Channel channel = new Channel(UUID.randomUUID().toString().replace("-", ""), appId);
                channels.put(channel.id, channel);
                JsonObject result = new JsonObject();
                result.addProperty("channelId", channel.id);
                session.send(ack(subType, id, OK, result.toString()));
            }
            return;
        }
        Channel channel = session.channel;
        if (channel == null) {
            if (subType != START_RESEND) {
                session.send(ack(subType, id, NOT_LOGGED_IN, subType == CONFIRM ? "[]" : "{}"));
            }
            return;
        }
        switch (subType) {
            case BIND_ALIAS:
                String alias = text(body).trim();
                if (alias.isEmpty()) {
                    session.send(ack(subType, id, ALIAS_FORMAT_ERROR, "{}"));
                } else {
                    channel.alias = alias;
                    channel.started = true;
                    session.send(ack(subType, id, OK, "{}"));
                    deliver(channel);
                }
                break;
            case BIND_TAGS:
                channel.tags.clear();
                for (String tag : textEx(body).split(",")) {
                    if (!tag.trim().isEmpty()) {
                        channel.tags.add(tag.trim());
                    }
                }
                session.send(ack(subType, id, OK, "{}"));
                break;
            case START:
                channel.started = true;
                session.send(ack(subType, id, OK, "{}"));
                deliver(channel);
                break;
            case STOP:
                channel.started = false;
                session.send(ack(subType, id, OK, "{}"));
                break;
            case START_RESEND:
                // sent without waiting for an answer
                deliver(channel);
                break;
            case CONFIRM:
                JsonArray taken = new JsonArray();
                for (String entry : textEx(body).split(",")) {
                    String[] idAndStatus = entry.split(":");
                    if (idAndStatus.length == 2) {
                        channel.pending.remove(Long.parseLong(idAndStatus[0].trim()));
                        taken.add(entry);
                    }
                }
                session.send(ack(subType, id, OK, taken.toString()));
                break;
            default:
                break;
        }
    }

    /** Log-in of a channel: checks it, then answers the key exchange. */
    private void connect(Session session, ByteBuffer body) {
        long id = body.getLong();
        int appId = body.getInt();
        body.get(); // device type
        Channel channel = channels.get(text(body));
        String publicKey = text(body);
        int code = appId == 0 ? APPID_IS_NULL
                : channel == null ? CHANNEL_ID_IS_NOT_EXIST
                : channel.appId != appId ? APPID_IS_INVALID
                : publicKey.isEmpty() ? PUBLICKEY_IS_NULL : OK;
        JsonObject result = new JsonObject();
        if (code == OK) {
            try {
                PublicKey devicePublic = KeyFactory.getInstance("EC")
                        .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey)));
                KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
                agreement.init(exchangeKeys.getPrivate());
                agreement.doPhase(devicePublic, true);
                String secret = Base64.getEncoder().encodeToString(agreement.generateSecret());
                session.key = new SecretKeySpec(MessageDigest.getInstance("SHA-256")
                        .digest(secret.getBytes(StandardCharsets.UTF_8)), "AES");

                String serverPublicKey = Base64.getEncoder().encodeToString(exchangeKeys.getPublic().getEncoded());
                Signature signer = Signature.getInstance("SHA256withECDSA");
                signer.initSign(certificateKey);
                signer.update(serverPublicKey.getBytes(StandardCharsets.UTF_8));
                result.addProperty("certificateId", CERTIFICATE_ID);
                result.addProperty("channelId", channel.id);
                result.addProperty("serverPublicKey", serverPublicKey);
                result.addProperty("signature", Base64.getEncoder().encodeToString(signer.sign()));
                result.addProperty("state", channel.started ? "1" : "0");
                if (channel.session != null && channel.session != session) {
                    channel.session.close();
                }
                channel.session = session;
                session.channel = channel;
            } catch (GeneralSecurityException | IllegalArgumentException e) {
                code = PUBLICKEY_IS_NULL;
            }
        }
        final int returnCode = code;
        session.send(frame(CONNACK, body(out -> {
            out.writeLong(id);
            out.writeInt(returnCode);
            writeTextEx(out, result.toString());
        })));
    }

    /** Sends the channel's pending messages when it is logged in and started. */
    private void deliver(Channel channel) {
        Session session = channel.session;
        if (session == null || !channel.started) {
            return;
        }
        for (Map.Entry<Long, String> message : new ArrayList<>(channel.pending.entrySet())) {
            String content = encrypt(session.key, message.getValue());
            session.send(frame(EXPAND, body(out -> {
                out.writeByte(PUSH_MESSAGE);
                out.writeLong(message.getKey());
                out.writeByte(TYPE_ALIAS_MESSAGE);
                out.writeInt(0);
                writeTextEx(out, content);
            })));
        }
    }

    /** AES/CBC: Base64 of a random IV followed by the cipher text (as the SDK's AESCryption). */
    private static String encrypt(SecretKeySpec key, String text) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- the codec ----

    private interface BodyWriter {
        void write(DataOutputStream out) throws IOException;
    }

    private static byte[] body(BodyWriter writer) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            writer.write(new DataOutputStream(bytes));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** The answer (sub-type request + 1) to the push-service request subType with id. */
    private static byte[] ack(int subType, long id, int code, String json) {
        return frame(EXPAND, body(out -> {
            out.writeByte(subType + 1);
            out.writeLong(id);
            out.writeInt(code);
            writeTextEx(out, json);
        }));
    }

    private static byte[] frame(int type, byte[] body) {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(type << 4);
        int length = body.length;
        do {
            int digit = length % 128;
            length /= 128;
            frame.write(length > 0 ? digit | 0x80 : digit);
        } while (length > 0);
        frame.write(body, 0, body.length);
        return frame.toByteArray();
    }

    private static void writeTextEx(DataOutputStream out, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    private static String text(ByteBuffer body) {
        byte[] bytes = new byte[body.getShort()];
        body.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static String textEx(ByteBuffer body) {
        byte[] bytes = new byte[body.getInt()];
        body.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
