/*
 * Decrypts Base64 text with AES under the key held in the object: encrypt uses CBC with a fixed IV
 * and zero-byte padding, and decrypt uses ECB with PKCS5 padding. Both decode the Base64 first,
 * then decrypt, and turn any exception into an empty string.
 */
package com.lanletro.baselibrary.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object Base64Utils {
    // 密钥
    private val key = "AES_KEY_16_BYTES"

    /**
     * 以 AES/CBC 模式解密 base64 编码的内容
     * @param input base64 编码的密文
     * @return 解密后的 UTF-8 字符串，失败时返回空字符串
     */
    fun encrypt(input: String): String {

        var result: ByteArray?
        result = try {
            // AES needs 16, 24 or 32 key bytes, otherwise cipher.init throws and the catch turns
            // the call into an empty result.
            val raw = key.toByteArray()
            val secretKey: SecretKey = SecretKeySpec(raw, "AES")
            val iv = "1234561234561234"
            val h = iv.toByteArray()
            // CBC takes a 16-byte IV, so input must have been encrypted with this same key and IV
            // to decrypt correctly.
            val ivSpec = IvParameterSpec(h)
            // 算法/模式/补码方式
            val cipher: Cipher = Cipher.getInstance("AES/CBC/ZeroBytePadding")
            // 使用密钥和向量初始化为解密模式
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec)
            // 得到解密字节
            cipher.doFinal(Base64.decode(input,Base64.DEFAULT))
        } catch (e: java.lang.Exception) {
            println(e.toString())
            null
        }

        // A null result from the catch becomes an empty byte array, so the caller gets an empty
        // string rather than null.
        return String(result ?: ByteArray(0), Charsets.UTF_8)
    }

    /**
     * 解密
     * @param input String 密文
     * @return String
     */
    fun decrypt(input: String): String {
        var result: ByteArray?
        result = try {

            val raw = key.toByteArray()
            val secretKey: SecretKey = SecretKeySpec(raw, "AES")
            // ECB uses no IV, so init takes only the key.
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, secretKey)
            cipher.doFinal(Base64.decode(input,Base64.DEFAULT))
        } catch (e: Exception) {
            println(e.toString())
            null
        }
        return String(result ?: ByteArray(0), Charsets.UTF_8)
    }
}
