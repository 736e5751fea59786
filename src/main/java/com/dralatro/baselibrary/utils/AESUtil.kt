/*
 * Encrypts and decrypts strings with AES in CBC mode, using the secret string's bytes as the key.
 * encrypt returns the encoded form of a random 16-byte IV followed by the ciphertext, and decrypt
 * expects that same layout, so the two must stay paired. keyIdentifierMap holds secrets looked up
 * by a request header value, as DecryptionInterceptor does.
 */
package com.dralatro.baselibrary.utils

import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 *
 * AES/CBC/PKCS5PADDING
 *
 */
object AESUtil {

    const val Key_Identifier_Name = "X_Secret_Key_Identifier"

    @JvmStatic
    val keyIdentifierMap = mutableMapOf<String?, String>()

    /**
     * 通过字符串生成密钥
     */
    @JvmStatic
    fun generateKey(secret: String): SecretKey {
        // Cipher.init accepts only 16, 24 or 32 key bytes, so a secret of any other byte length
        // fails there.
        val key = secret.toByteArray()
        return SecretKeySpec(key, "AES")
    }

    /**
     * 通过字符串生成 IV 取字符串的前 16 位
     */
    @JvmStatic
    fun generateIv(secret: String): IvParameterSpec {
        // Throws if secret is shorter than 16 characters.
        val iv = secret.substring(0, 16).toByteArray(StandardCharsets.UTF_8)
        return IvParameterSpec(iv)
    }

    @JvmStatic
    fun generateIv(iv: ByteArray): IvParameterSpec {
        return IvParameterSpec(iv)
    }


    /**
     * 合并两个 byte[]
     */
    @JvmStatic
    fun concatenateByteArrays(arr1: ByteArray, arr2: ByteArray): ByteArray {
        val buffer = ByteBuffer.allocate(arr1.size + arr2.size)
        buffer.put(arr1)
        buffer.put(arr2)

        return buffer.array()
    }

    @JvmStatic
    @Throws(Exception::class)
    fun encrypt(plainText: String, secret: String): String {
        val key = generateKey(secret)
        val ivBytes = ByteArray(16)
        SecureRandom().nextBytes(ivBytes)
        val iv = generateIv(ivBytes)

        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key, iv)
        val cipherText = cipher.doFinal(plainText.toByteArray(StandardCharsets.UTF_8))

        return JMBase64.encode(concatenateByteArrays(iv.iv, cipherText))
    }

    @JvmStatic
    @Throws(Exception::class)
    fun decrypt(encryptedText: String, secret: String): String {

        // The URL-safe characters - and _ are mapped back to + and / before decoding, so input in
        // either alphabet is accepted.
        val decodeBytes = JMBase64.decode(encryptedText.replace("-", "+").replace("_", "/"))

        // Decoded input shorter than 16 bytes makes copyOfRange throw.
        val iv = decodeBytes.copyOfRange(0, 16)

        val message = decodeBytes.copyOfRange(16, decodeBytes.size)

        val key = generateKey(secret)

        val ivParameterSpec = generateIv(iv)

        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")

        cipher.init(Cipher.DECRYPT_MODE, key, ivParameterSpec)

        val cipherText = cipher.doFinal(message)

        return String(cipherText, StandardCharsets.UTF_8)
    }

}
