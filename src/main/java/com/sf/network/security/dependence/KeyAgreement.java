/*
 * Holds one EC key pair for the whole process and uses it for both halves of the exchange.
 * getECDHPublicKey gives the client key to send, and checkServerDHPublicKeySignature checks the
 * server's answer against its certificate. getAESPasswordAndSalt then derives the secret that
 * AESCryption hashes into its key, and it does no signature check of its own.
 */
package com.sf.network.security.dependence;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * ECDH key exchange of the push connection: the client's P-256 key pair, the check of the server's
 * signed public key against the server certificate, and the shared secret for AESCryption.
 * Keys travel as Base64 of their X.509 encoding.
 */
public final class KeyAgreement {

    /**
     * volatile lets threads that read the field outside the lock see a fully built instance.
     */
    private static volatile KeyAgreement instance;

    private final KeyPair keyPair;

    private KeyAgreement() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        // The pair is made once and kept, so every call in the process sends and uses the same
        // public key.
        keyPair = generator.generateKeyPair();
    }

    public static KeyAgreement getInstance() throws GeneralSecurityException {
        // The second test inside the lock stops two threads from each creating a key pair.
        if (instance == null) {
            synchronized (KeyAgreement.class) {
                if (instance == null) {
                    instance = new KeyAgreement();
                }
            }
        }
        return instance;
    }

    public String getECDHPublicKey() {
        return Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.NO_WRAP);
    }

    /**
     * Whether signature (Base64) is the certificate key's SHA-256 signature of serverPublicKey.
     *
     * @param cert the server certificate, PEM or Base64 DER
     */
    public boolean checkServerDHPublicKeySignature(String serverPublicKey, String signature, String cert)
            throws GeneralSecurityException {
        // Removes PEM lines such as -----BEGIN CERTIFICATE----- and all whitespace, leaving the
        // Base64 of the DER.
        String body = cert.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.decode(body, Base64.DEFAULT)));
        PublicKey key = certificate.getPublicKey();
        // An EC certificate key needs ECDSA, and any other algorithm is treated as RSA.
        Signature verifier = Signature.getInstance("EC".equals(key.getAlgorithm()) ? "SHA256withECDSA" : "SHA256withRSA");
        verifier.initVerify(key);
        // The signed data is the Base64 text of the server key as UTF-8, not its decoded bytes.
        verifier.update(serverPublicKey.getBytes(StandardCharsets.UTF_8));
        // A malformed signature may throw SignatureException instead of returning false.
        return verifier.verify(Base64.decode(signature, Base64.NO_WRAP));
    }

    /**
     * The ECDH secret shared with the holder of serverPublicKey, as Base64.
     */
    public String getAESPasswordAndSalt(String serverPublicKey) throws GeneralSecurityException {
        // The server key must be the Base64 of an X.509 EC public key, the same encoding this
        // class sends.
        PublicKey serverKey = KeyFactory.getInstance("EC")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(serverPublicKey, Base64.NO_WRAP)));
        javax.crypto.KeyAgreement agreement = javax.crypto.KeyAgreement.getInstance("ECDH");
        agreement.init(keyPair.getPrivate());
        agreement.doPhase(serverKey, true);
        // For P-256 the raw secret is 32 bytes, which Base64 turns into 44 characters.
        return Base64.encodeToString(agreement.generateSecret(), Base64.NO_WRAP);
    }

    public static String readInputStreamToString(InputStream inputStream) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // The bytes are gathered first and decoded once, so a multi-byte character that is
            // split across two 4096-byte reads stays whole.
            while ((n = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // The stream is closed on success and on failure, so the caller hands it over.
            inputStream.close();
        }
    }
}
