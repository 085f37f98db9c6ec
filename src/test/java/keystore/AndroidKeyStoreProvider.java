// Stand-in for the device's key store ("AndroidKeyStore"), which the JVM under Robolectric lacks: the
// secret keys that KeyGenerator makes for an alias are kept in memory for the process, and the
// KeyStore finds them by alias. Registered for every test JVM by the surefire listener below
// (app/pom.xml), so secure storage (Scytale) runs as on a device.
package keystore;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * Registered under the name AndroidKeyStore, it maps the KeyStore type AndroidKeyStore and the AES
 * key generator to the nested classes below, which share the static KEYS map.
 */
public final class AndroidKeyStoreProvider extends Provider {
    /**
     * Static, so every generator and store instance sees the same entries for the whole JVM. As a
     * ConcurrentHashMap, it needs no extra locking across threads and throws NullPointerException
     * for a null alias or key.
     */
    private static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    public AndroidKeyStoreProvider() {
        super("AndroidKeyStore", "1.0", "Keys in memory, by alias");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
    }

    /** Registers the provider when the test run starts. */
    public static final class Register extends RunListener {
        @Override
        public void testRunStarted(Description description) {
            // The null check keeps the provider from being added twice in one JVM. addProvider
            // places it after the providers already installed.
            if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(new AndroidKeyStoreProvider());
        }
    }

    public static final class AesGenerator extends KeyGeneratorSpi {
        private String alias;
        /**
         * Used when no init call gives a positive size.
         */
        private int size = 256;

        @Override
        protected void engineInit(SecureRandom random) {}

        @Override
        protected void engineInit(int keySize, SecureRandom random) { size = keySize; }

        /** The spec is Android's KeyGenParameterSpec, of the sandbox's class loader: read by reflection. */
        @Override
        protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) {
            try {
                // A missing method or a failed invoke becomes an IllegalArgumentException. A size
                // of 0 or below leaves the current size in place.
                alias = (String) spec.getClass().getMethod("getKeystoreAlias").invoke(spec);
                int keySize = (Integer) spec.getClass().getMethod("getKeySize").invoke(spec);
                if (keySize > 0) size = keySize;
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                // The actual key comes from SunJCE, named explicitly, so the request is not routed
                // back to this provider's own AES generator.
                KeyGenerator generator = KeyGenerator.getInstance("AES", "SunJCE");
                generator.init(size);
                SecretKey key = generator.generateKey();
                // Only a generator that has an alias stores its key. Generating again for the same
                // alias replaces the earlier key.
                if (alias != null) KEYS.put(alias, key);
                return key;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class Store extends KeyStoreSpi {
        /**
         * The password is ignored, and an unknown alias gives null.
         */
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        /**
         * There are no certificates. The chain, the certificate and the creation date are always
         * null, and certificate entries are refused below.
         */
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        /**
         * Imported keys go into the same map as generated ones, and the chain and password are
         * ignored.
         */
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        /**
         * Enumerates the live key set. ConcurrentHashMap's iterator is weakly consistent, so keys
         * added while enumerating may or may not appear.
         */
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * Store and load do nothing. Keys persist only in memory, and the load(null) call that
         * KeyStore requires before use leaves them untouched.
         */
        @Override public void engineStore(OutputStream stream, char[] password) {}
        @Override public void engineLoad(InputStream stream, char[] password) {}
    }
}
