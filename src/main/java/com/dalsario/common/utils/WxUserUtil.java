package com.dalsario.common.utils;

import com.ruoyi.common.exception.ServiceException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 微信小程序用户数据解密
 */
public class WxUserUtil {

    /**
     * Decrypts the data WeChat hands the mini program (AES-128-CBC, PKCS#7 padding; data, session
     * key and iv in Base64) into its JSON text, for example the bound phone number.
     */
    public static String decryptS5(String encryptedData, String key, String iv) {
        try {
            // Java's PKCS5Padding name covers PKCS#7 for AES's 16-byte blocks.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The key and iv must each decode to 16 bytes.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(key), "AES"),
                    new IvParameterSpec(Base64.getDecoder().decode(iv)));
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            // Bad Base64, a wrong key and bad padding all end in this one message asking the user
            // to authorize again.
            throw new ServiceException("解密失败，请重新授权");
        }
    }
}
