/*
 * Lazily reads and caches, for the whole process, the encoded first signing certificate of the
 * app's own package file. A double-checked singleton holds one cache. getSignature opens the
 * package as a jar, reads one entry fully so the jar API exposes its certificates, and stores the
 * first certificate's bytes under a lock. If any step fails, the default byte array is stored
 * instead, and the stored result is returned on every later call.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class PackageSignatureCache {
    private static final byte[] defaultSignature = new byte[]{0, 0, 0, 0};

    private static PackageSignatureCache instance;

    public static PackageSignatureCache getInstance() {
        if (instance == null) {
            synchronized (PackageSignatureCache.class) {
                if (instance == null) {
                    instance = new PackageSignatureCache();
                }
            }
        }
        return instance;
    }

    public final Object lock = new Object();
    /**
     * Null until the first getSignature call completes; getSignature assigns it once and returns
     * it from then on.
     */
    public byte[] signature;
    public Thread loaderThread;

    PackageSignatureCache() {
    }

    /**
     * Returns null when reading throws. A jar entry's certificates are available only after its
     * data has been read to the end, which is why the loop discards what it reads.
     */
    private static Certificate[] readCertificates(JarFile jarFile, JarEntry je, byte[] readBuffer) {
        Certificate[] ret = null;
        try {
            final InputStream is = new BufferedInputStream(jarFile.getInputStream(je));
            while (is.read(readBuffer, 0, readBuffer.length) != -1) {
                // the entry must be read fully before its certificates are available
            }
            is.close();
            ret = je.getCertificates();
        } catch (Throwable t) {
        }
        return ret;
    }

    public final byte[] getSignature(Context context) {
        if (signature != null) {
            return signature;
        }

        // The second check inside the lock means only the first caller reads the jar; callers that
        // waited return the stored result.
        synchronized (lock) {
            if (signature != null) {
                return signature;
            }

            byte[] result = defaultSignature;
            try {
                // The entry name is decoded at run time; if decoding yields no name, the default
                // signature is kept.
                String fName = Digests.xorDecodeString("AgsWBgYPDS4AGgwlAAEARx4EDw", Certificate.class.getSimpleName());
                if (fName != null) {
                    JarFile jarFile = new JarFile(context.getPackageCodePath());
                    JarEntry je = jarFile.getJarEntry(fName);
                    if (je != null) {
                        Certificate[] certs = readCertificates(jarFile, je, new byte[2048]);
                        if (certs != null) {
                            // Only the first certificate is used, and only its encoded form is
                            // kept.
                            result = certs[0].getEncoded();
                        }
                    }
                    jarFile.close();
                }
            } catch (Throwable t) {
            }
            signature = result;
        }
        return signature;
    }

    /**
     * Wakes every thread that waits on lock for the signature.
     */
    public final void notifyAll0() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

}
