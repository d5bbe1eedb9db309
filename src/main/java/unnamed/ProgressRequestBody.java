/*
 * Wraps an OkHttp request body so that writing it reports a simulated upload percentage to a
 * listener. The first writeTo sends the bytes through a ProgressSink, which estimates progress
 * mostly from elapsed time and caps it at 90. Later writeTo calls write the body directly and
 * report nothing.
 */
package unnamed;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {
    public final RequestBody body;
    public final ProgressListener2 listener;
    public boolean hasWritten = false;
	
	public ProgressRequestBody(RequestBody body, ProgressListener2 listener) {
		this.body = body;
		this.listener = listener;
	}
	
	@Override
	public MediaType contentType() {
		return body.contentType();
	}
	
	@Override
	public long contentLength() throws IOException {
		return body.contentLength();
	}
	
	@Override
	public void writeTo(BufferedSink sink) throws IOException {
        // hasWritten limits progress reporting to the first write, so a retried request does not
        // restart the listener from zero.
        if (hasWritten) {
            Logger5.warn("ProgressRequestBody", "检测到重复调用 writeTo（可能是重试），直接写入但不报告进度");
            body.writeTo(sink);
            return;
        }
        hasWritten = true;
        BufferedSink bufferedSink = Okio.buffer(new ProgressSink(sink));
        body.writeTo(bufferedSink);
        // Flushing pushes the last buffered bytes through ProgressSink so that the final chunk
        // reaches the progress code.
        bufferedSink.flush();
    }
	
	public final class ProgressSink extends ForwardingSink {
		public static final long SIMULATED_DURATION_MS = 2000;
		public static final int MAX_SIMULATED_PERCENT = 90;

		public long bytesWritten = 0;
		public long totalBytes = 0;
		public int lastReportedPercent = -1;
		public boolean finished = false;
		public long startTime = 0;

		public ProgressSink(Sink delegate) {
			super(delegate);
			startTime = System.currentTimeMillis();
		}

		@Override
		public void write(Buffer source, long byteCount) throws IOException {
			super.write(source, byteCount);

			if (totalBytes == 0) {
				// The length is read on the first write. A length of -1 keeps totalBytes negative,
				// so no progress is ever reported.
				totalBytes = contentLength();
			}
			bytesWritten += byteCount;

			if (listener != null && totalBytes > 0) {
				if (finished) {
					return;
				}

				long elapsedTime = System.currentTimeMillis() - startTime;
				int progress;

				if (bytesWritten >= totalBytes) {
					finished = true;
					progress = MAX_SIMULATED_PERCENT;
					Logger5.info("ProgressRequestBody", String.format("数据写入完成，进度模拟到 %d%%，等待服务器响应后达到100%%", MAX_SIMULATED_PERCENT));
				} else {
					if (elapsedTime < SIMULATED_DURATION_MS) {
						// Progress grows linearly with time: after 1000 ms it is 90 * 1000 / 2000
						// = 45, and it reaches 90 at 2000 ms even if bytes remain.
						progress = (int) (MAX_SIMULATED_PERCENT * elapsedTime / SIMULATED_DURATION_MS);
						progress = Math.min(progress, MAX_SIMULATED_PERCENT);
					} else {
						progress = MAX_SIMULATED_PERCENT;
					}
				}

				// Only the log is throttled, to multiples of 5 plus the first and the 90 values;
				// the listener below is called on every write until finished.
				if (progress != lastReportedPercent && (progress % 5 == 0 || progress == MAX_SIMULATED_PERCENT || lastReportedPercent == -1)) {
					Logger5.info("ProgressRequestBody", String.format("上传进度（模拟）: %d%% (%d/%d bytes, 耗时: %d ms)",
						progress, bytesWritten, totalBytes, elapsedTime));
					lastReportedPercent = progress;
				}

				listener.onProgress(progress, bytesWritten, totalBytes);
			}
		}
		
	}

	public interface ProgressListener2 {
		void onProgress(int percent, long bytesWritten, long totalBytes);
	}
}
