/*
 * Writes a square PNG QR code that encodes the given invitation code straight into the HTTP
 * response. Write failures become ServiceException.
 */
package com.dalsario.utils;

import cn.hutool.extra.qrcode.QrCodeUtil;
import cn.hutool.extra.qrcode.QrConfig;

import com.ruoyi.common.exception.ServiceException;

import java.io.IOException;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletResponse;

/**
 * 推广海报
 */
public class SenInfoCheckUtil {

    /**
     * Width and height of the QR image, in pixels.
     */
    private static final int SIZE = 430;

    /**
     * Writes the promotion poster, a PNG QR code carrying the invitation code, to the response.
     */
    public static void getPoster(String invitationCode, HttpServletResponse response) {
        // The content type is set before any bytes are written, while the headers can still
        // change.
        response.setContentType("image/png");
        try {
            ImageIO.write(QrCodeUtil.generate(invitationCode, new QrConfig(SIZE, SIZE)), "png", response.getOutputStream());
            response.flushBuffer();
        } catch (IOException e) {
            // An IOException from writing or flushing becomes ServiceException carrying the
            // original message.
            throw new ServiceException("生成海报失败: " + e.getMessage());
        }
    }
}
