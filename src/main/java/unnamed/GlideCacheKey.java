/*
 * Combines a source key and a signature key into one Glide key. Both write into the same digest,
 * source first, then signature. equals and hashCode compare the same two keys, so lookups by
 * equality agree with the digest.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * The key Glide files a source's data under in its disk cache: the source key, then the signature.
 */
public class GlideCacheKey implements Key {
    private final Key sourceKey;
    private final Key signature;

    public GlideCacheKey(Key sourceKey, Key signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        sourceKey.updateDiskCacheKey(messageDigest);
        signature.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GlideCacheKey) {
            GlideCacheKey other = (GlideCacheKey) o;
            return sourceKey.equals(other.sourceKey) && signature.equals(other.signature);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the two hashes with the usual factor of 31; both keys must be non-null, because
        // nothing here checks them.
        return 31 * sourceKey.hashCode() + signature.hashCode();
    }
}
