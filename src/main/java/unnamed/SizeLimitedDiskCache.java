/*
 * Keeps a directory of cached files within maxSize units, as measured by the subclass's sizeOf,
 * and evicts the file with the smallest recorded access time first. put2, get, clear, evictOldest
 * and an indexing thread started by the constructor all share the accessTimes map and the
 * currentSize counter.
 */
package unnamed;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Cache limited by total cache size. If cache size exceeds specified limit then file with the most oldest last usage
 * date will be deleted.
 */
public abstract class SizeLimitedDiskCache extends DiskCache {

	public static final int NO_ENTRY = -1;

	public final Map<File, Long> accessTimes = Collections.synchronizedMap(new HashMap<File, Long>());
	public final int maxSize;
	public final AtomicInteger currentSize;

	public SizeLimitedDiskCache(File file, int maxSize) {
		this(file, StorageFactory.createDefaultStorageStrategy(), maxSize);
	}

	public static Map getAccessTimes(SizeLimitedDiskCache cache) {
		return cache.accessTimes;
	}

	public static AtomicInteger getCurrentSize(SizeLimitedDiskCache cache) {
		return cache.currentSize;
	}

	@Override
	public void put2(String key, File fileToCache) {
		int sizeOfFileToCache = this.sizeOf(fileToCache);
		int freedSpace;

		// evict the least recently used files until the new one fits
		for(int curCacheSize = currentSize.get(); curCacheSize + sizeOfFileToCache > maxSize; curCacheSize = currentSize.addAndGet(-freedSpace)) {
			freedSpace = this.evictOldest();
			if(freedSpace == -1) {
				break;
			}
		}

		currentSize.addAndGet(sizeOfFileToCache);
		Long now = Long.valueOf(System.currentTimeMillis());
		fileToCache.setLastModified(now.longValue());
		this.accessTimes.put(fileToCache, now);
	}

	@Override
	public void clear() {
		this.accessTimes.clear();
		this.currentSize.set(0);
		super.clear();
	}

	public final void indexExistingFiles() {
		(new Thread(new Runnable() {
			@Override
			public void run() {
				File[] files = SizeLimitedDiskCache.this.cacheDir.listFiles();
				if(files != null) {
					int totalSize = 0;

					for(File file : files) {
						totalSize += SizeLimitedDiskCache.this.sizeOf(file);
						SizeLimitedDiskCache.getAccessTimes(SizeLimitedDiskCache.this).put(file, Long.valueOf(file.lastModified()));
					}

					SizeLimitedDiskCache.getCurrentSize(SizeLimitedDiskCache.this).set(totalSize);
				}

			}
		})).start();
	}

	public final int evictOldest() {
		if(this.accessTimes.isEmpty()) {
			return -1;
		}
		Set<Map.Entry<File, Long>> entries = this.accessTimes.entrySet();
		File oldest;
		// Iterating a Collections.synchronizedMap view requires holding the map's own lock.
		synchronized(this.accessTimes) {
			oldest = null;
			Long minimum = null;
			for(Map.Entry<File, Long> entry : entries) {
				if(oldest == null) {
					oldest = entry.getKey();
					minimum = entry.getValue();
					continue;
				}
				Long lastValue = entry.getValue();
				if(lastValue.longValue() < minimum.longValue()) {
					oldest = entry.getKey();
					minimum = lastValue;
				}
			}
		}

		if(oldest != null) {
			if(oldest.exists()) {
				// The size is read before deleting, while the file still exists.
				int oldestSize = this.sizeOf(oldest);
				if(oldest.delete()) {
					this.accessTimes.remove(oldest);
				}

				return oldestSize;
			}

			this.accessTimes.remove(oldest);
		}

		return 0;
	}

	@Override
	public File get(String key) {
		File file = super.get(key);
		Long now = Long.valueOf(System.currentTimeMillis());
		// Stamps both the file's modification time and the map. Indexing reads lastModified, so
		// both sources give the same age.
		file.setLastModified(now.longValue());
		this.accessTimes.put(file, now);
		return file;
	}

	public SizeLimitedDiskCache(File file, StorageStrategy storageStrategy, int maxSize) {
		super(file, storageStrategy);
		this.maxSize = maxSize;
		currentSize = new AtomicInteger();
		indexExistingFiles();
	}

	public abstract int sizeOf(File file);
}
