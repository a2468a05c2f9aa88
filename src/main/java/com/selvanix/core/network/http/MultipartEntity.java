/*
 * Streams an HTTP multipart/form-data body straight into a connection's output. configure sets the
 * Content-Type with the fixed boundary and turns on chunked streaming. writeTo then emits each
 * text parameter as its own part, followed either by one file part and the closing delimiter or by
 * the closing delimiter alone. Text goes through a UTF-8 BufferedWriter while file bytes go
 * straight to the raw stream, so the writer is flushed before raw bytes are written. Subclasses
 * decide whether a file part exists and where its bytes come from.
 */
package com.selvanix.core.network.http;

import android.util.Pair;

import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Abstract {@link PostStreamEntity} that uses the HTTP multipart
 * protocol. {@link FileMultipartEntity} provides the file source.
 */
public abstract class MultipartEntity implements PostStreamEntity {

    /**
     * The same constant goes into the Content-Type header and into each delimiter line, so parts
     * stay separable only while no parameter value or file content contains this sequence.
     */
    private final static String FORM_BOUNDARY_STR = "xiamiandroidFormBoundary9dzdk";

    private final String fileName;
    private final String contentType;
    /**
     * Not final, so addParam can create the list when the constructor was given null.
     */
    private List<Pair<String, String>> params;

    public MultipartEntity(String fileName, String contentType, List<Pair<String, String>> params) {
        this.fileName = fileName;
        this.contentType = contentType;
        this.params = params;
    }

    /**
     * 写入参数信息
     * 
     * @param out
     * @throws IOException
     */
    public void writeParams(BufferedWriter out) throws IOException {
        // With no params nothing is written, and the body starts directly at the file part or at
        // the closing delimiter.
        if (params == null) {
            return;
        }

        Iterator<Pair<String, String>> iter = params.iterator();
        while (iter.hasNext()) {
            Pair<String, String> entry = iter.next();
            // Each param becomes one part: the delimiter, these headers, a blank line, then the
            // value and CRLF. The name and value are written verbatim.
            String disposition = "Content-Type: text/plain; charset=utf-8\r\n" + "Content-Disposition: form-data; " + "name=\"" + entry.first + "\"\r\n";
            out.append("--" + FORM_BOUNDARY_STR + "\r\n").append(disposition).append("\r\n");
            out.append(entry.second).append("\r\n").flush();
        }
    }

    @Override
    public void addParam(Pair<String, String> entry) {
        // The list is created even when the entry is null, but null entries are never added.
        if (params == null) {
            params = new ArrayList<Pair<String, String>>();
        }
        if (entry != null) {
            params.add(entry);
        }
    }

    /**
     * 配置connection，决定是否使用流模式
     * 
     * @param conn
     */
    @Override
    public void configure(HttpURLConnection conn) {
        // Set before any body bytes are sent; the boundary named here is the one every delimiter
        // in writeTo uses.
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + FORM_BOUNDARY_STR);
        if (useChuncked()) {
            // Chunks are 1024 * 1024 bytes (1 MiB). Chunked mode lets the body be sent without
            // knowing its total length first.
            conn.setChunkedStreamingMode(1024 * 1024);
        }
    }

    @Override
    public boolean useChuncked() {
        return true;
    }

    /**
     * 写入文件部分：头、文件内容和结尾
     * 
     * @param out
     * @param realOut
     * @throws IOException
     */
    public void writeBody(BufferedWriter out, OutputStream realOut) throws IOException {
        InputStream in = null;
        try {
            // writeFileHeader flushes the writer, so the header text reaches realOut before any
            // raw file bytes; without that flush, buffered header text would land after the file
            // data.
            writeFileHeader(out);
            in = openStream();
            int offset = 0;
            byte[] buffer = new byte[4096];
            int read;
            // offset counts the bytes sent so far and is passed to readChunk for subclasses. The
            // default readChunk ignores it and reads from the stream's current position.
            while ((read = readChunk(in, buffer, offset)) != -1) {
                realOut.write(buffer, 0, read);
                realOut.flush();
                offset += read;
            }
            out.flush();
            // The footer's leading CRLF ends the file content, and its "--boundary--" line ends
            // the whole body.
            writeFileFooter(out);
        } finally {
            // The file stream is closed even when writing fails; the writer and realOut are left
            // open for the caller.
            if (in != null) {
                in.close();
            }
        }

    }

    /**
     * Hook that returns the number of bytes read, or -1 at end of stream. For example, a
     * 10000-byte file whose stream fills the buffer gives reads of 4096, 4096 and 1808, then -1.
     */
    protected int readChunk(InputStream in, byte[] buffer, int offset) throws IOException {
        return in.read(buffer);
    }

    private void writeFileHeader(BufferedWriter out) throws IOException {
        String disposition = "Content-Type: " + contentType + "\r\n"

        + "Content-Disposition: form-data; " + "name=\"filedata\"; " + "filename=\"" + fileName + "\"\r\n";
        out.append("--" + FORM_BOUNDARY_STR + "\r\n").append(disposition).append("\r\n").flush();
    }

    private void writeFileFooter(BufferedWriter out) throws IOException {
        out.append("\r\n").append("--").append(FORM_BOUNDARY_STR).append("--").append("\r\n").flush();
    }

    /**
     * 调用writeParams和writeBody
     */
    @Override
    public void writeTo(OutputStream realOut) throws IOException {
        // The same DataOutputStream is later handed to writeBody as the raw stream, so text and
        // file bytes share one underlying stream.
        DataOutputStream out = new DataOutputStream(realOut);
        // Params must come before the file part because the footer written after the file closes
        // the whole multipart body. With no file, the closing boundary follows the params.
        BufferedWriter bwr = new BufferedWriter(new OutputStreamWriter(out, "utf-8"));
        writeParams(bwr);
        // only if has file
        if (hasFile()) {
            writeBody(bwr, out);
        } else {
            // With no file, this terminating delimiter is all that follows the params; an entity
            // with neither params nor a file sends only this line.
            bwr.append("--").append(FORM_BOUNDARY_STR).append("--").append("\r\n").flush();
        }
    }

    /**
     * whether a file part is written
     * 
     * @return
     */
    public abstract boolean hasFile();

    /**
     * provide stream for source file
     * 
     * @return
     * @throws IOException
     */
    protected abstract InputStream openStream() throws IOException;

}
