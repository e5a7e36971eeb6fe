/*
 * The key text decodes to X.509 bytes for an RSA public key, and the UTF-8 bytes of the signed
 * data are checked against the base64-decoded signature.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks a purchase's signed data against the app's base64 RSA public key (SHA1withRSA).
 */
final class SignatureVerifier {
	static boolean verify(String base64PublicKey, String signedData, String signature) {
		// Any null or empty argument fails at once, before any key work.
		if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData)
				|| TextUtils.isEmpty(signature)) {
			return false;
		}
		try {
			byte[] key = Base64.decode(base64PublicKey, Base64.DEFAULT);
			PublicKey publicKey = KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(key));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(publicKey);
			sig.update(signedData.getBytes("UTF-8"));
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			Logger2.log(BaseApplication.getInstance(), "IAB: verify", e);
			return false;
		}
	}
}
