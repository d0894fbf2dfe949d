// Stand-in for the Baidu OCR SDK (its cloud service is not reachable here): recognises text for
// real by handing the image on to Debian's tesseract (chi_sim + eng), on a worker thread.
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.WordSimple;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs tesseract on the image, reading all of stdout first and then stderr. A missing file gives
 * IMAGE_NOT_FOUND. A nonzero exit (with stderr as the message), a failed start or an interrupt
 * gives RECOGNIZE_FAILED. getInstance ignores its context and returns one shared instance, and
 * detectDirection only adds --psm 1.
 */
public class OCR {

    private static OCR instance;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /** One word entry per non-blank line that tesseract reads; the listener is called on the worker thread. */
    public void recognizeGeneralBasic(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        new Thread(() -> {
            File image = params.getImageFile();
            if (image == null || !image.isFile()) {
                listener.onError(new OCRError(OCRError.IMAGE_NOT_FOUND, "image file not found: " + image));
                return;
            }
            List<String> command = new ArrayList<>();
            command.add("tesseract");
            command.add(image.getAbsolutePath());
            command.add("stdout");
            command.add("-l");
            command.add("chi_sim+eng");
            if (params.isDetectDirection()) {
                // Page segmentation with orientation detection.
                command.add("--psm");
                command.add("1");
            }
            try {
                Process process = new ProcessBuilder(command).redirectErrorStream(false).start();
                process.getOutputStream().close();
                String text = readAll(process.getInputStream());
                String errors = readAll(process.getErrorStream());
                int exit = process.waitFor();
                if (exit != 0) {
                    listener.onError(new OCRError(OCRError.RECOGNIZE_FAILED, "tesseract exited " + exit + ": " + errors.trim()));
                    return;
                }
                List<WordSimple> words = new ArrayList<>();
                for (String line : text.split("\\R")) {
                    if (!line.trim().isEmpty()) {
                        words.add(new WordSimple(line.trim()));
                    }
                }
                listener.onResult(new GeneralResult(words));
            } catch (IOException e) {
                listener.onError(new OCRError(OCRError.RECOGNIZE_FAILED, "tesseract could not run: " + e.getMessage()));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                listener.onError(new OCRError(OCRError.RECOGNIZE_FAILED, "interrupted"));
            }
        }, "ocr").start();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
