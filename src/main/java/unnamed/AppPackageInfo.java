/*
 * Reads facts about the running app's package: its signature through a shared cache, its first
 * install time, and a build tag and build time taken from one entry inside the app's own APK
 * archive. The tag and the time both look up the same runtime-decoded entry name. Any failure is
 * swallowed, giving 0 or a bare "##" tag.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.util.Locale;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class AppPackageInfo {
	public static Signature getSignature(Context ctx) {
		// Wraps the cached signature value in a new Signature on each call.
		return new Signature(PackageSignatureCache.getInstance().getSignature(ctx));
	}

	public static long getFirstInstallTime(Context ctx) {
		long firstInstallTime = 0;
		try {
			PackageInfo pkgInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			firstInstallTime = pkgInfo.firstInstallTime;
		} catch (Exception err) {
			// ignore
		}
		return firstInstallTime;
	}

	/**
	 * Only checks whether the shared cache's signature field is set. It does not trigger loading.
	 */
	public static boolean isInitialized() {
		return PackageSignatureCache.getInstance().signature != null;
	}

	public static String getBuildTag(Context ctx)  {
		StringBuilder buildTimeBuf = new StringBuilder();
		buildTimeBuf.append('#');
		try {
			// The entry name is decoded at runtime using the Context class's simple name as the
			// key. A null result skips the archive and leaves the tag as "##".
			String className = Digests.xorDecodeString(
					"IAMPBxYdB20LCww",
					Context.class.getSimpleName());
			if (null != className) {
				JarFile jarFile = new JarFile(ctx.getPackageCodePath());
				JarEntry classEntry = jarFile.getJarEntry(className);
				long classCrc32 = classEntry.getCrc();
				long classZipSize = classEntry.getCompressedSize();
				long classSize = classEntry.getSize();
				// Builds the tag as '#', then the uppercase hex CRC-32, the compressed size and
				// the uncompressed size separated by ':', then a closing '#'. For example, CRC
				// 0x1a2b with sizes 100 and 250 gives "#1A2B:100:250#".
				buildTimeBuf.append(Long.toHexString(classCrc32).toUpperCase(Locale.US))
						.append(':').append(classZipSize)
						.append(':').append(classSize);
				jarFile.close();
			}
		} catch (Exception e) {
			Logger2.log(ctx, "get build tag err:", e);
		}
		buildTimeBuf.append('#');
		return buildTimeBuf.toString();
	}

	public static long getBuildTime(Context ctx)  {
		try {
			String className = Digests.xorDecodeString(
					"IAMPBxYdB20LCww",
					Context.class.getSimpleName());
			if (null != className) {
				JarFile jarFile = new JarFile(ctx.getPackageCodePath());
				JarEntry classEntry = jarFile.getJarEntry(className);
				// The entry's modification time in milliseconds is used as the build time.
				long classTs = classEntry.getTime();
				jarFile.close();
				return classTs;
			}
		} catch (Exception e) {
			Logger2.log(ctx, "get build time err:", e);
		}
		return 0;
	}
}
