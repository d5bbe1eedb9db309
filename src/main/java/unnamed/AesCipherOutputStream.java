/*
 * Splits written bytes into 16-byte AES blocks: writes are held in a 16-byte buffer, and the
 * inherited write only receives whole blocks until finish flushes the partial block that is left.
 * initializeCipher builds AesParams from the password and the ZipParameters key strength, then
 * writes the salt and password verifier through writeHeaders before any entry data. finish must
 * run after all data writes, because it appends the cipher's final MAC after the last buffered
 * bytes and only then calls the superclass finish.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;

/**
 * OutputStream based on Aes
 */
public class AesCipherOutputStream extends EncryptedOutputStream<AesParams> {

    public byte[] buffer = new byte[16]; //AES 分组长度的字节数
    public int bufferLength = 0;  //缓冲区中待写入的字节数

    public AesCipherOutputStream(ZipOutputContext zipOutputContext, ZipParameters zipParameters, char[] password) throws IOException, ZipException {
        super(zipOutputContext, zipParameters, password);
    }


    @Override
    public void finish() throws IOException {
        // The leftover partial block is written before the MAC, so the MAC follows all entry data.
        if (bufferLength != 0) {
            super.write(buffer, 0, bufferLength); //将缓冲区剩余数据写入输出流
            bufferLength = 0;
        }
        //写入加密器的结尾校验数据
        writeHeaders(getCipher().getFinalMac());
        super.finish(); //完成当前entry
    }

    @Override
    public AesParams initializeCipher(OutputStream outputStream, ZipParameters zipParameters, char[] password) throws IOException, ZipException {
        AesParams aesParam = new AesParams(password, zipParameters.getAesKeyStrength());
        writeHeaderBytes(aesParam); //写头部盐数据到流中
        return aesParam;
    }

    public final void writeHeaderBytes(AesParams aesParams) throws IOException {
        writeHeaders(aesParams.getSalt()); //写入盐值
        writeHeaders(aesParams.getPasswordVerifier()); //写入密码校验值
    }


    @Override
    public void write(int bval) throws IOException { //一次写一个字节数据
        byte[] bytes = new byte[1];
        bytes[0] = (byte) bval;
        write(bytes);
    }

    @Override
    public void write(byte[] bytes) throws IOException { //一次写一byte数组
        write(bytes, 0, bytes.length);
    }

    @Override
    public void write(byte[] bytes, int off, int len) throws IOException {
        // Takes this path only when the bytes cannot fill the free space. For example, with
        // bufferLength 10 and len 5, the 5 bytes are appended and bufferLength becomes 15, while
        // len 6 fills the block and goes to the flush path below.
        if (16 - bufferLength > len) {
            System.arraycopy(bytes, off, buffer, bufferLength, len); //将byte[]数据复制到当前buffer中
            bufferLength += len; //修改当前buffer的长度
            return;
        }

        System.arraycopy(bytes, off, buffer, bufferLength, 16 - bufferLength);
        byte[] encryptedBytes = buffer;
        super.write(encryptedBytes, 0, encryptedBytes.length); //写入流中
        int totalBytesRead = 16 - bufferLength;
        len = len - totalBytesRead;
        bufferLength = 0;
        // Example: with bufferLength 10 and len 40, 6 bytes complete and flush a block, leaving
        // len 34. The last 2 bytes (34 % 16) go to the buffer start, and the 32 bytes starting at
        // off + 6 are written as two whole blocks.
        if (len != 0 && len % 16 != 0) { //剩余数据中不足16字节的部分留在缓冲区
            System.arraycopy(bytes, off + totalBytesRead + len - len % 16, buffer, 0, len % 16);
            bufferLength = len % 16; //设置新的bufferLength因为余数
            len = len - len % 16;
        }

        super.write(bytes, off + totalBytesRead, len); //按整块写入
    }
}
