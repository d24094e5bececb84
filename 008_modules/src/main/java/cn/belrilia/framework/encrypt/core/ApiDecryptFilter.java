/*
 * Decrypts encrypted API request bodies before the rest of the filter chain sees them.
 * doFilterInternal checks the header, reads the whole body once and decrypts it with the shared
 * FieldEncryptor. It then passes the request on wrapped in DecryptedRequest, whose stream, reader
 * and lengths all come from the plain bytes.
 */
package cn.belrilia.framework.encrypt.core;

import jakarta.servlet.FilterChain;
import jakarta.servlet.ReadListener;
import jakarta.servlet.ServletException;
import jakarta.servlet.ServletInputStream;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletRequestWrapper;
import jakarta.servlet.http.HttpServletResponse;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.springframework.web.filter.OncePerRequestFilter;

/**
 * For a request with the header {@value #HEADER}{@code : true}, reads the body as the cipher text
 * that {@link FieldEncryptor} writes and passes the request on with the plain text as its body.
 * Other requests pass unchanged.
 */
public class ApiDecryptFilter extends OncePerRequestFilter {

    public static final String HEADER = "X-Api-Encrypt";

    private final FieldEncryptor encryptor;

    public ApiDecryptFilter(FieldEncryptor encryptor) {
        this.encryptor = encryptor;
    }

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        // A missing header gives null, which equalsIgnoreCase treats as unequal, so such requests
        // pass untouched; any casing of true turns decryption on.
        if (!"true".equalsIgnoreCase(request.getHeader(HEADER))) {
            chain.doFilter(request, response);
            return;
        }
        // The original stream is used up here, so from this point the request may only go on
        // wrapped. Trimming drops surrounding whitespace and newlines before decryption.
        String cipher = new String(request.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        // decrypt returns text that is not cipher text of this key unchanged, so such a body
        // reaches the handler as its trimmed original; an empty body stays empty.
        byte[] plain = encryptor.decrypt(cipher).getBytes(StandardCharsets.UTF_8);
        chain.doFilter(new DecryptedRequest(request, plain), response);
    }

    private static final class DecryptedRequest extends HttpServletRequestWrapper {

        private final byte[] body;

        DecryptedRequest(HttpServletRequest request, byte[] body) {
            super(request);
            this.body = body;
        }

        @Override
        public ServletInputStream getInputStream() {
            // Builds a fresh stream over the same bytes on each call, so every caller reads the
            // body from its start.
            ByteArrayInputStream in = new ByteArrayInputStream(body);
            return new ServletInputStream() {
                @Override
                public boolean isFinished() {
                    return in.available() == 0;
                }

                @Override
                public boolean isReady() {
                    return true;
                }

                @Override
                public void setReadListener(ReadListener listener) {
                    // Only blocking reads are supported; isReady is always true because the bytes
                    // are already in memory.
                    throw new UnsupportedOperationException("the decrypted body is read synchronously");
                }

                @Override
                public int read() {
                    return in.read();
                }
            };
        }

        @Override
        public BufferedReader getReader() {
            return new BufferedReader(new InputStreamReader(getInputStream(), StandardCharsets.UTF_8));
        }

        @Override
        public int getContentLength() {
            // Reports the length of the decrypted bytes, not the length the client sent.
            return body.length;
        }

        @Override
        public long getContentLengthLong() {
            return body.length;
        }
    }
}
