/*
 * Decrypts Base64 text with AES in ECB mode under a fixed key and returns the plaintext, or an
 * empty string when any step throws.
 */
package app.util

import android.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object AesUtil {

    const val key = "REPLACE_ME_KEY16"

    fun decrypt(input: String): String {
        var output: ByteArray? = null
        try {
            val skey = SecretKeySpec(key.toByteArray(), "AES")
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, skey)
            output = cipher.doFinal(Base64.decode(input, Base64.DEFAULT))
        } catch (e: Exception) {
            println(e.toString())
        }

        // An exception leaves output null, so failures yield an empty string instead of
        // propagating.
        if (output == null) {
            output = byteArrayOf()
        }
        return String(output)
    }
}
