/*
 * Turns a source video into an AES-128 encrypted HLS stream with a poster frame by running ffmpeg
 * twice as a child process. transcodeToM3u8 first writes a random key and a key-info file into the
 * target folder, then grabs the poster, then encodes. run drains each process's output and turns a
 * nonzero exit code into an IOException. The key-info file is deleted whatever the outcome, while
 * the key file stays next to the playlist.
 */
package cn.belrilia.modules.uploader.m3u8;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

/**
 * 调用 ffmpeg 把视频转为 AES-128 加密的 m3u8：在目标目录生成 index.m3u8、ts 分片、封面 poster.jpg 和密钥文件 key
 */
@Slf4j
public class FFmpegUtils {

    private FFmpegUtils() {
    }

    public static void transcodeToM3u8(String source, String destFolder, TranscodeConfig config) throws IOException, InterruptedException {
        // The source must be an existing regular file; the target folder is created when it is
        // missing.
        if (!new File(source).isFile()) {
            throw new IllegalArgumentException("文件不存在：" + source);
        }
        File dest = new File(destFolder);
        if (!dest.isDirectory() && !dest.mkdirs()) {
            throw new IOException("无法创建目录：" + destFolder);
        }
        // 密钥文件 key 与 m3u8 同目录，播放列表里以相对路径 key 引用
        byte[] aesKey = new byte[16];
        // 16 random bytes make the 128-bit key.
        new SecureRandom().nextBytes(aesKey);
        File keyFile = new File(dest, "key");
        Files.write(keyFile.toPath(), aesKey);
        File keyInfo = new File(dest, "key_info");
        // In ffmpeg's key-info format, the first line is the URI written into the playlist and the
        // second is the path ffmpeg reads the key from.
        Files.write(keyInfo.toPath(), ("key\n" + keyFile.getAbsolutePath() + "\n").getBytes(StandardCharsets.UTF_8));
        try {
            // Saves one frame taken at the poster time as poster.jpg.
            run(List.of("ffmpeg", "-y", "-ss", config.getPoster(), "-i", source, "-vframes", "1",
                    new File(dest, "poster.jpg").getAbsolutePath()));
            List<String> command = new ArrayList<>(List.of("ffmpeg", "-y", "-i", source));
            // Empty cut times add no option; -ss and -to placed after -i trim the output.
            if (!config.getCutStart().isEmpty()) {
                command.addAll(List.of("-ss", config.getCutStart()));
            }
            if (!config.getCutEnd().isEmpty()) {
                command.addAll(List.of("-to", config.getCutEnd()));
            }
            // Segments last tsSeconds each and are numbered index_00000.ts, index_00001.ts and so
            // on.
            command.addAll(List.of("-c:v", "libx264", "-c:a", "aac", "-f", "hls", "-hls_time", config.getTsSeconds(),
                    "-hls_playlist_type", "vod", "-hls_key_info_file", keyInfo.getAbsolutePath(),
                    "-hls_segment_filename", new File(dest, "index_%05d.ts").getAbsolutePath(),
                    new File(dest, "index.m3u8").getAbsolutePath()));
            run(command);
        } finally {
            Files.deleteIfExists(keyInfo.toPath());
        }
    }

    private static void run(List<String> command) throws IOException, InterruptedException {
        // Merging stderr into stdout leaves a single stream to drain.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        try (InputStream out = process.getInputStream()) {
            byte[] buffer = new byte[8192];
            while (out.read(buffer) != -1) {
                // 读完输出，避免 ffmpeg 因缓冲区满而阻塞
            }
        }
        // A nonzero exit code raises an IOException that carries the whole command line.
        int code = process.waitFor();
        if (code != 0) {
            throw new IOException("ffmpeg 执行失败，退出码 " + code + "：" + String.join(" ", command));
        }
    }
}
